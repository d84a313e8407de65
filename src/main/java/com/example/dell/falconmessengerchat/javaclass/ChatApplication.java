/*
 * Gives SharedPrefManager its context when the process starts, before any screen reads the
 * signed-in user.
 */
package com.example.dell.falconmessengerchat.javaclass;

import android.app.Application;

public class ChatApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefManager.init(this);
    }

}
