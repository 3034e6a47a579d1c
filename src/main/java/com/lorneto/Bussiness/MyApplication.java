package com.lorneto.Bussiness;

import android.app.Application;
import android.content.Context;

import d.u.a_2;

import e.l.b.r.j_2;

/**
 * Application class
 */
public class MyApplication extends Application{

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called in attachBaseContext, so it runs before onCreate and before any other component
        // starts.
        a_2.b(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final j_2 database = j_2.c();
        database.a(true);
    }
}
