/*
 * Runs one sign-in by hand and reports the outcome on standard output. Success is judged by
 * whether the login screen finishes within waitFor's ten seconds. After that, the main screen is
 * built from the intent the login started, and each list button is tapped in turn so that its rows
 * print under the button's label.
 */
package com.example.dell.falconmessengerchat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.dell.falconmessengerchat.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app (README): the stand-in server with stubs/chatserver/data.json, the manifest's
 * launcher activity, a sign-in with -Dusername and -Dpassword, then prints the main screen's
 * three lists. Not a test: surefire runs it only when named with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends AppDriver {

    @Override
    protected String dataFile() {
        return "stubs/chatserver/data.json";
    }

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server at " + server.url());
        // Missing properties fall back to empty strings, so a run with none still reaches the
        // sign-in form.
        Activity login = launchAndSignIn(System.getProperty("username", ""), System.getProperty("password", ""));
        System.out.println("Started " + login.getClass().getSimpleName());
        try {
            waitFor("sign-in", () -> login.isFinishing());
        } catch (AssertionError e) {
            TextView user = login.findViewById(R.id.login_username);
            TextView password = login.findViewById(R.id.login_password);
            // Reports the username field's error first, then the password field's, and otherwise
            // the last toast shown.
            System.out.println("Not signed in: " + (user.getError() != null ? user.getError()
                    : password.getError() != null ? password.getError() : ShadowToast.getTextOfLatestToast()));
            return;
        }
        MainActivity main = next(login);
        System.out.println("Signed in; " + main.getClass().getSimpleName() + " shows:");
        // Each tap waits for a new adapter, so every list printed is the one this button loaded.
        for (int button : new int[] {R.id.main_chats, R.id.main_users, R.id.main_keys}) {
            RecyclerView list = showList(main, button);
            System.out.println(((TextView) main.findViewById(button)).getText() + ":");
            for (String row : rows(list)) {
                System.out.println("  " + row);
            }
        }
    }
}
