/*
 * Sign-in tests through the launcher LoginActivity. A good sign-in reaches MainActivity and is
 * remembered in SharedPrefManager, so a relaunch skips the form. An empty field or a refused
 * password leaves the login screen in place and stores nothing.
 */
package com.example.dell.falconmessengerchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.example.dell.falconmessengerchat.activities.LoginActivity;
import com.example.dell.falconmessengerchat.activities.MainActivity;
import com.example.dell.falconmessengerchat.javaclass.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppDriver {

    @Test
    public void launcherSignsInAndStaysSignedIn() throws Exception {
        MainActivity main = signIn("ann", "annpw");

        // The stored e-mail is compared in the form id gives, not as typed. The picture is a full
        // address under the test server, because the server prefixes its relative files/ paths
        // with its own URL.
        assertEquals(id("ann@example.com"), SharedPrefManager.getLoggedInEmail());
        assertEquals(server.url() + "/files/alice.png", SharedPrefManager.getLoggedInPic());
        // Row 0 of main_recycler_view is the only conversation row, the same row ListsTest expects
        // in the chats list.
        assertEquals("Ben | This text is long enough | 5 minutes ago", rows(main.findViewById(R.id.main_recycler_view)).get(0));

        // Started again, the launcher goes straight on
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // setup runs the activity through create, start and resume, so finishing and starting
        // MainActivity must already have happened within that lifecycle.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldOrRefusalKeepsTheLoginScreen() throws Exception {
        // An empty password is caught on the form itself, as an error on the password field.
        Activity login = launchAndSignIn("ann", "");
        assertEquals("Please enter your password", ((TextView) login.findViewById(R.id.login_password)).getError().toString());
        // The pause and the idle leave time for a server answer, so a toast from one would already
        // show when the null check runs.
        Thread.sleep(300);
        shadowOf(login.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        Activity refused = launchAndSignIn("ann", "wrong");
        // A refused sign-in shows the server's own message in a toast, which arrives
        // asynchronously and is therefore polled.
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // A refusal leaves no session: the launcher stays open, nothing is started and
        // SharedPrefManager reports no login.
        assertFalse(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertFalse(SharedPrefManager.isLoggedIn());
    }
}
