/*
 * Robolectric tests of the user_info profile screen, reached by tapping a chat's header. It is
 * opened for a contact, for a group reached by its key, and for a user with neither a first name
 * nor media. A further test checks that each screen in front marks the signed-in user online and
 * that pausing it marks them offline. Profile texts are read from fixed view ids, while gallery
 * and group content arrive from the server and are polled. The online test asks the server
 * directly through post instead of reading the app.
 */
package com.example.dell.falconmessengerchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.falconmessengerchat.activities.ChatActivity;
import com.example.dell.falconmessengerchat.activities.MainActivity;
import com.example.dell.falconmessengerchat.activities.user_info;
import com.example.dell.falconmessengerchat.javaclass.SharedPrefManager;
import com.example.dell.falconmessengerchat.javaclass.URLs;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppDriver {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static user_info profileFrom(ChatActivity chat) throws Exception {
        // Tapping the header starts the profile screen, which the caller receives typed as
        // user_info.
        chat.findViewById(R.id.chat_header).performClick();
        return next(chat);
    }

    @Test
    public void contactProfileShowsTheContactAndTheChatsMedia() throws Exception {
        user_info profile = profileFrom(open(signIn("ann", "annpw"), R.id.main_users, 1));

        assertEquals("Ben", text(profile, R.id.textView));
        // The status is shown wrapped in double quotes.
        assertEquals("\"Welcome to my Profile!\"", text(profile, R.id.textView2));
        assertEquals("ben", text(profile, R.id.textView7));
        // The e-mail appears in plain form, although the server keeps e-mails encrypted.
        assertEquals("ben@example.com", text(profile, R.id.textView9));
        // A one-to-one chat hides the group-member list and textView10.
        assertEquals(View.GONE, profile.findViewById(R.id.group_member_RV).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.textView10).getVisibility());

        RecyclerView gallery = profile.findViewById(R.id.recycler_view);
        // This chat has two media items: an image first, then the audio whose player tag below is
        // its full address on the test server.
        waitFor("the gallery", () -> gallery.getAdapter().getItemCount() == 2);
        ImageView image = row(gallery, 0).findViewById(R.id.gallery_image);
        waitFor("the picture", () -> image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        assertEquals(server.url() + "/files/voice.wav", row(gallery, 1).findViewById(R.id.gallery_voice_player).getTag());
    }

    @Test
    public void groupProfileShowsTheMembersAndTheGroupsMedia() throws Exception {
        MainActivity main = signIn("ann", "annpw");
        // The group chat is opened by entering its key on row 1 of the keys list.
        tapKey(main, 1, "teamkey");
        user_info profile = profileFrom(next(main));

        assertEquals("Team", text(profile, R.id.textView));
        assertEquals("\"Welcome to our Group!\"", text(profile, R.id.textView2));
        // The four contact-detail fields are hidden for a group.
        for (int id : new int[] {R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9}) {
            assertEquals(View.GONE, profile.findViewById(id).getVisibility());
        }
        ImageView picture = profile.findViewById(R.id.imageView);
        waitFor("the group picture", () -> picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // Members come in the group's stored order. The third has no first name, so it is listed
        // under its username here, while ListsTest's users list shows no name for it.
        assertEquals(Arrays.asList("Ann | Hi all", "Ben | Welcome to my Profile!", "cid | Welcome to my Profile!"),
                rows(profile.findViewById(R.id.group_member_RV)));
        RecyclerView gallery = profile.findViewById(R.id.recycler_view);
        waitFor("the gallery", () -> gallery.getAdapter().getItemCount() == 1);
    }

    @Test
    public void withoutFirstNameStatusOrMediaTheProfileFallsBack() throws Exception {
        // Cleared first, so the wait below can only pass on this test's gallery answer.
        user_info.messageid = null;
        user_info profile = profileFrom(open(signIn("ann", "annpw"), R.id.main_users, 2));

        assertEquals("cid", text(profile, R.id.textView));
        assertEquals("\"Welcome to my Profile!\"", text(profile, R.id.textView2));
        // For a chat without media the server answers with one row whose msg_id is "1". Seeing
        // that value in user_info.messageid shows the answer has arrived, after which the gallery
        // must still be empty.
        waitFor("the gallery's answer", () -> "1".equals(user_info.messageid));
        assertEquals(0, ((RecyclerView) profile.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * Polls the server's user list and reads the online status of its first user, the signed-in
     * one. The lambda cannot throw checked exceptions, so failures are rethrown as AssertionError.
     */
    private void waitForAnn(String onlinestatus) throws InterruptedException {
        waitFor("ann online " + onlinestatus, () -> {
            try {
                JSONArray users = new JSONArray(post(URLs.URL_FOR_USER_LIST, "from_email", id("ann@example.com")));
                return users.getJSONObject(0).getString(URLs.USER_ONLINE_STATUS).equals(onlinestatus);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void youAreOnlineWhileAScreenIsInFront() throws Exception {
        // The login goes straight through SharedPrefManager, without the login screen, and
        // ActivityController lets the test pause each screen itself.
        SharedPrefManager.userLogin(id("ann@example.com"), "null");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitForAnn("true");

        row(showList(main.get(), R.id.main_users), 1).performClick();
        // The intent is taken instead of launched, so main can be paused before the chat is built
        // from it; between a pause and the next setup the user must read as offline.
        Intent toChat = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        waitForAnn("false");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup();
        waitForAnn("true");

        chat.get().findViewById(R.id.chat_header).performClick();
        Intent toProfile = shadowOf(chat.get()).getNextStartedActivity();
        chat.pause();
        waitForAnn("false");
        ActivityController<user_info> profile = Robolectric.buildActivity(user_info.class, toProfile).setup();
        waitForAnn("true");
        profile.pause();
        waitForAnn("false");
    }
}
