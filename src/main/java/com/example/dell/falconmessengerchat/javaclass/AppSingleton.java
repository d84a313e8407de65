/*
 * Holds the single request queue that every network call in the app goes through, created once on
 * first use.
 */
package com.example.dell.falconmessengerchat.javaclass;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * One request queue for the whole app.
 */
public class AppSingleton {

    private static AppSingleton mAppSingletonInstance;
    private final RequestQueue mRequestQueue = new RequestQueue();

    /**
     * The context is not used; synchronized so two threads cannot both create the instance.
     */
    public static synchronized AppSingleton getInstance(Context context) {
        if (mAppSingletonInstance == null) {
            mAppSingletonInstance = new AppSingleton();
        }
        return mAppSingletonInstance;
    }

    public void addToRequestQueue(Request req, String tag) {
        req.setTag(tag);
        mRequestQueue.add(req);
    }

}
