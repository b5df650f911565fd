/*
 * Shows the activity_test layout and logs a null String under tag "111"; String.valueOf turns the
 * null into the text "null" instead of throwing.
 */
package com.example.penn.gtjhome.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.example.penn.gtjhome.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        String string = null;
        Log.d("111", String.valueOf(string));
    }
}
