package com.example.dell.falconmessengerchat;

import static com.example.dell.falconmessengerchat.AppDriver.next;
import static com.example.dell.falconmessengerchat.AppDriver.rows;
import static com.example.dell.falconmessengerchat.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import chatserver.ChatServer;

/**
 * Starts the app (README): the stand-in server with stubs/chatserver/data.json, the manifest's
 * launcher activity, a sign-in with -Dusername and -Dpassword, then prints the main screen's
 * three lists. Not a test: surefire runs it only when named with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ChatServer server = AppDriver.startServer("stubs/chatserver/data.json");
        System.out.println("Stand-in server at " + server.url());

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName());

        ((EditText) login.findViewById(R.id.login_username)).setText(System.getProperty("username", ""));
        ((EditText) login.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.login_button).performClick();
        try {
            waitFor("sign-in", () -> login.isFinishing());
        } catch (AssertionError e) {
            TextView user = login.findViewById(R.id.login_username);
            TextView password = login.findViewById(R.id.login_password);
            System.out.println("Not signed in: " + (user.getError() != null ? user.getError()
                    : password.getError() != null ? password.getError() : ShadowToast.getTextOfLatestToast()));
            server.stop();
            return;
        }
        Activity main = next(login);
        System.out.println("Signed in; " + main.getClass().getSimpleName() + " shows:");

        RecyclerView list = main.findViewById(R.id.main_recycler_view);
        int[] buttons = {R.id.main_chats, R.id.main_users, R.id.main_keys};
        for (int button : buttons) {
            RecyclerView.Adapter shown = list.getAdapter();
            main.findViewById(button).performClick();
            waitFor("the list", () -> list.getAdapter() != shown);
            System.out.println(((TextView) main.findViewById(button)).getText() + ":");
            for (String row : rows(list)) {
                System.out.println("  " + row);
            }
        }
        server.stop();
    }
}
