/*
 * Keeps the running Application in a static field and opens the greenDAO database once in
 * onCreate. The static getters below work only after the system has created the app. Every DAO
 * query in DBGreenDao goes through the one session held here.
 */
package com.example.andres.municiudadano;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.example.andres.municiudadano.model.DaoMaster;
import com.example.andres.municiudadano.model.DaoSession;

import timber.log.Timber;

/**
 * The running app: static access to its Resources, its SharedPreferences and the greenDAO session.
 */
public class App extends Application {
    private static App sInstance;
    private static DaoSession sDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Timber.plant(new Timber.DebugTree());
        // The one session caches loaded entities, so callers share the same objects until the
        // cache is cleared.
        sDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "municiudadano.db").getWritableDb()).newSession();
    }

    public static Resources getsResources() {
        return sInstance.getResources();
    }

    public static SharedPreferences getSharedPreferences() {
        return sInstance.getSharedPreferences("municiudadano", MODE_PRIVATE);
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
