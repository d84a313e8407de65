/*
 * Stores the signed-in user's email and picture in one private preferences file; a stored email is
 * what counts as signed in.
 */
package com.example.dell.falconmessengerchat.javaclass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user across restarts. ChatApplication hands it the application context
 * when the process starts, so the getters need none.
 */
public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "chatsharedpref";
    private static final String KEY_EMAIL = "keyemail";
    private static final String KEY_PROFILE_IMAGE = "keyprofileimage";

    /**
     * Null until init runs, and every getter needs it, so nothing here may be called before the
     * application starts.
     */
    private static Context mCtx;

    public static void init(Context context) {
        mCtx = context.getApplicationContext();
    }

    /**
     * Both values are written in one edit, so readers never see one without the other; apply saves
     * them in the background.
     */
    public static void userLogin(String email, String profileImage) {
        preferences().edit()
                .putString(KEY_EMAIL, email)
                .putString(KEY_PROFILE_IMAGE, profileImage)
                .apply();
    }

    public static boolean isLoggedIn() {
        return getLoggedInEmail() != null;
    }

    public static String getLoggedInEmail() {
        return preferences().getString(KEY_EMAIL, null);
    }

    public static String getLoggedInPic() {
        return preferences().getString(KEY_PROFILE_IMAGE, null);
    }

    private static SharedPreferences preferences() {
        return mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

}
