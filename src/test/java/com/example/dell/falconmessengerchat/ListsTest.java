/*
 * Robolectric tests that sign in through the AppDriver helpers and then check the main screen's
 * users, chats and keys lists. They cover the rows each list renders, the user search filter, and
 * which activity a tapped row or an entered key starts. Opening a chat is judged by the static
 * ChatActivity fields chattype, lockstatus and fakeuser, which are read straight after the start.
 * Anything filled in the background, such as pictures, filtered counts or chat messages, is polled
 * with waitFor rather than asserted at once.
 */
package com.example.dell.falconmessengerchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.falconmessengerchat.activities.ChatActivity;
import com.example.dell.falconmessengerchat.activities.MainActivity;
import com.example.dell.falconmessengerchat.activities.ProfileActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppDriver {

    @Test
    public void usersListShowsEveryUser() throws Exception {
        MainActivity main = signIn("ann", "annpw");
        RecyclerView list = showList(main, R.id.main_users);

        // The third expected row has a status but no name text; it is the user that ProfileTest
        // shows under its username because it has no first name.
        assertEquals(Arrays.asList("Ann | Hi all", "Ben | Welcome to my Profile!", "Welcome to my Profile!"), rows(list));
        // One row has the online marker hidden and the other has it shown, so a binding that set
        // the same visibility on every row would fail.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.user_online).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.user_online).getVisibility());
        ImageView picture = row(list, 1).findViewById(R.id.user_image);
        // Picasso fills the view off the main thread, so the drawable is polled, and it is matched
        // by simple class name rather than by type.
        waitFor("Ben's picture", () -> picture.getDrawable() != null && picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        ImageView noPicture = row(list, 2).findViewById(R.id.user_image);
        // A user without a picture keeps the app's bundled user drawable, and the Robolectric
        // shadow reports which resource that drawable was created from.
        assertEquals(R.drawable.user, shadowOf(noPicture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchKeepsFirstNamesContainingTheTextAndClearingBringsAllBack() throws Exception {
        MainActivity main = signIn("ann", "annpw");
        RecyclerView list = showList(main, R.id.main_users);
        rows(list);
        EditText search = main.findViewById(R.id.main_search);
        assertEquals(View.VISIBLE, search.getVisibility());

        // The mixed case is on purpose: "eN" must still match the second user's first name and no
        // other, so one of the three rows remains.
        search.setText("eN");
        // The adapter count is polled because the filtered list may be published after setText
        // returns.
        waitFor("the filter", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Ben | Welcome to my Profile!"), rows(list));

        // Clearing the field must bring back all three rows, not just stop filtering further.
        search.setText("");
        waitFor("the whole list", () -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void tappingAnotherUserOpensTheChatAndYourselfYourProfile() throws Exception {
        MainActivity main = signIn("ann", "annpw");

        // Row 1 is another user, so the tap opens a one-to-one chat with no key entered, marked as
        // a user chat and unSecure.
        ChatActivity chat = open(main, R.id.main_users, 1);
        assertEquals("Ben", ((TextView) chat.findViewById(R.id.chat_user_name)).getText().toString());
        assertEquals("user", ChatActivity.chattype);
        assertEquals("unSecure", ChatActivity.lockstatus);

        // The same main screen is reused, and row 0 is the signed-in user, whose tap leads to a
        // profile instead of a chat.
        ProfileActivity profile = open(main, R.id.main_users, 0);
        // The expected string lists the first name, username and status in layout order.
        assertEquals("Ann | ann | Hi all", texts(profile.findViewById(android.R.id.content)));
        ImageView cover = profile.findViewById(R.id.profile_cover_image);
        // The cover arrives through Picasso after the screen is set up, so it is polled.
        waitFor("the cover picture", () -> cover.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void chatsListShowsConversationsAndOpensOne() throws Exception {
        MainActivity main = signIn("ann", "annpw");
        RecyclerView list = showList(main, R.id.main_chats);
        // The chats list has one row per conversation, holding the other user's name, the newest
        // message and its age; this user has only one conversation in the data.
        assertEquals(Arrays.asList("Ben | This text is long enough | 5 minutes ago"), rows(list));

        row(list, 0).performClick();
        ChatActivity chat = next(main);
        assertEquals("Ben", ((TextView) chat.findViewById(R.id.chat_user_name)).getText().toString());
        RecyclerView messages = chat.findViewById(R.id.chat_recycler_view);
        // Seven is the full message count of that conversation. The messages load after the chat
        // opens, so the count is polled.
        waitFor("the messages", () -> messages.getAdapter().getItemCount() == 7);
    }

    @Test
    public void aGroupKeyOpensTheGroupChatSecured() throws Exception {
        MainActivity main = signIn("ann", "annpw");
        // Row 0 is a key for a one-to-one chat and row 1 is the group key used below.
        assertEquals(Arrays.asList("Ben | Chat with ben", "Team | Group chat"), rows(showList(main, R.id.main_keys)));

        // Entering the group's stored key opens the group chat as Secure with fakeuser "1", the
        // same value the right key gives a user chat in the next test.
        tapKey(main, 1, "teamkey");
        ChatActivity chat = next(main);
        assertEquals("Team", ((TextView) chat.findViewById(R.id.chat_user_name)).getText().toString());
        assertEquals("group", ChatActivity.chattype);
        assertEquals("Secure", ChatActivity.lockstatus);
        assertEquals("1", ChatActivity.fakeuser);
    }

    @Test
    public void theRightKeyOpensAsTheRealUserAnyOtherAsAFakeOneAndNoneNothing() throws Exception {
        MainActivity main = signIn("ann", "annpw");

        // Row 0 is the user chat's key; its own password opens the chat as the real user, with
        // fakeuser "1".
        tapKey(main, 0, "annkey");
        next(main);
        assertEquals("Secure", ChatActivity.lockstatus);
        assertEquals("1", ChatActivity.fakeuser);
        assertEquals("user", ChatActivity.chattype);

        // Another non-empty password still opens the chat as Secure, but as the fake user with
        // fakeuser "0", so lockstatus alone cannot tell the two apart.
        tapKey(main, 0, "benkey");
        next(main);
        assertEquals("Secure", ChatActivity.lockstatus);
        assertEquals("0", ChatActivity.fakeuser);

        tapKey(main, 0, "");
        // The sleep and the idle give any background answer time to arrive and run on the main
        // looper, so a late start would still be caught by the null check.
        Thread.sleep(200);
        shadowOf(main.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
