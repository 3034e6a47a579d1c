/*
 * Sets up the process before any activity starts by installing MultiDex and turning on Firebase
 * Realtime Database disk persistence.
 */
package com.lorneto.Bussiness;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.firebase.database.FirebaseDatabase;

/**
 * Application class
 */
public class MyApplication extends Application{

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Persistence must be enabled before the database instance is used anywhere else, so it is
        // done when the application is created.
        database.setPersistenceEnabled(true);
    }
}
