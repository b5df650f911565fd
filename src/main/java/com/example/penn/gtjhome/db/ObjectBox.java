package com.example.penn.gtjhome.db;

import android.content.Context;

import com.example.penn.gtjhome.db.entity.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * Holds the app's one BoxStore. JZHomeApplication calls init once at start; every other class
 * reaches the boxes through get().boxFor(...).
 */
public class ObjectBox {

    private static BoxStore boxStore;

    /**
     * Opens the store once per process; the app's data sources keep the store they were first
     * given, so a second Application in the same process (Robolectric's, per test) reuses it.
     */
    public static void init(Context context) {
        if (boxStore == null) {
            boxStore = MyObjectBox.builder()
                    .androidContext(context.getApplicationContext())
                    .build();
        }
    }

    public static BoxStore get() {
        return boxStore;
    }
}
