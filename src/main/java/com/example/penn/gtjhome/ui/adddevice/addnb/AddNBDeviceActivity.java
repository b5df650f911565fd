/*
 * Shows the activity_add_nbdevice2 layout; it reads no extras and sets no listeners or results.
 */
package com.example.penn.gtjhome.ui.adddevice.addnb;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.penn.gtjhome.R;

public class AddNBDeviceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_nbdevice2);
    }
}
