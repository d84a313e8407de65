/*
 * Drives ChatActivity through the app's own screens against the chat data file. It checks what
 * each message row shows to an unsecured viewer, the real user, a fake user and a group member.
 * Rows are read through AppDriver's texts, so hidden views count as empty. Time-limited reveals
 * are tested by advancing the main looper's clock rather than by waiting, and ChatActivity's
 * statics eyestatus and fakeuser are read directly.
 */
package com.example.dell.falconmessengerchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.falconmessengerchat.activities.ChatActivity;
import com.example.dell.falconmessengerchat.activities.MainActivity;
import com.example.dell.falconmessengerchat.javaclass.URLs;
import com.example.dell.falconmessengerchat.javaclass.securekeysetandget;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat between ann and ben, oldest first: 0 ann's expired password text, 1 ben's text,
 * 2 ann's image, 3 ben's audio, 4 ben's video (an unknown type), 5 ben's password text inside its
 * secret time, 6 ann's long text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ConversationTest extends AppDriver {

    /**
     * Waits only for the first message to arrive; the adapter must already be set, since it is
     * read without a null check.
     */
    private RecyclerView messages(ChatActivity chat) throws Exception {
        RecyclerView list = chat.findViewById(R.id.chat_recycler_view);
        waitFor("the messages", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Gives the drawable resource the icon was made from, to tell R.drawable.lock from
     * R.drawable.unlock.
     */
    private static int lockIcon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Moves the main looper's clock forward and runs the messages due in that span, without real
     * waiting.
     */
    private static void after(long seconds) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void unsecuredChatShowsEachTypeOnItsSideAndHidesPasswordMessages() throws Exception {
        // Users list row 1 opens the chat with ben without asking for a key.
        ChatActivity chat = open(signIn("ann", "annpw"), R.id.main_users, 1);
        RecyclerView list = messages(chat);

        assertEquals("", texts(row(list, 0)));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.message_relative_right).getVisibility());
        assertEquals("Hello Ann | 2 hours ago", texts(row(list, 1)));

        View image = row(list, 2);
        assertEquals(View.GONE, image.findViewById(R.id.message_relative_left).getVisibility());
        // The picture loads asynchronously, so the spinner going away marks the end of the load.
        waitFor("the picture", () -> image.findViewById(R.id.message_loading_right).getVisibility() == View.GONE);
        assertEquals("PicassoDrawable", ((ImageView) image.findViewById(R.id.message_imagetext_right)).getDrawable().getClass().getSimpleName());

        View audio = row(list, 3);
        assertEquals(View.VISIBLE, audio.findViewById(R.id.message_relative_left).getVisibility());
        // The player is tagged with the file URL built from the server's address.
        assertEquals(server.url() + "/files/voice.wav", audio.findViewById(R.id.message_voice_player_left).getTag());

        assertEquals("", texts(row(list, 4)));
        // Ben's password text stays hidden even inside its secret time when no key was given.
        assertEquals("", texts(row(list, 5)));
        // Only the right half is read, so other views in the row can't change the expected text.
        assertEquals("This text is long enough | 5 minutes ago", texts(row(list, 6).findViewById(R.id.message_relative_right)));
    }

    @Test
    public void groupBubblesSayYouOrTheSendersFirstName() throws Exception {
        MainActivity main = signIn("ann", "annpw");
        // Keys row 1 is the team group chat, opened with its key.
        tapKey(main, 1, "teamkey");
        RecyclerView list = messages(next(main));

        assertEquals("Ben | Hi team | 1 hour ago", texts(row(list, 0)));
        assertEquals("Friend | Yo | 50 minutes ago", texts(row(list, 1)));
        assertEquals("You | Hello | 40 minutes ago", texts(row(list, 2).findViewById(R.id.message_relative_right)));
    }

    @Test
    public void realUserSeesPasswordMessagesInTheirSecretTimeThenLocked() throws Exception {
        MainActivity main = signIn("ann", "annpw");
        // The matching key opens the chat as the real user.
        tapKey(main, 0, "annkey");
        ChatActivity chat = next(main);
        RecyclerView list = messages(chat);

        View secret = row(list, 5);
        assertEquals("Meet at noon | 10 minutes ago", texts(secret.findViewById(R.id.message_relative_left)));
        // Plain text comes with the unlock icon, and masked text with the lock icon.
        assertEquals(R.drawable.unlock, lockIcon(secret, R.id.lock_image_left));
        View expired = row(list, 0);
        // A message past its secret time stays masked even for the real user.
        assertEquals("************ | Time", texts(expired.findViewById(R.id.message_relative_right)));

        // Five seconds on the looper clock mask the message again and swap in the lock icon.
        after(5);
        assertEquals("********** | Time", texts(secret.findViewById(R.id.message_relative_left)));
        assertEquals(R.drawable.lock, lockIcon(secret, R.id.lock_image_left));

        // Tapping the lock on an expired message shows it again for a short time.
        expired.findViewById(R.id.lock_image_right).performClick();
        assertEquals("Old news | 1 day ago", texts(expired.findViewById(R.id.message_relative_right)));
        after(5);
        assertEquals("********** | Time", texts(expired.findViewById(R.id.message_relative_right)));

        TextView eye = chat.findViewById(R.id.chat_eye);
        // The eye switches between hiding password messages entirely and showing them masked; the
        // row is fetched anew after each switch.
        eye.performClick();
        assertEquals("closeeye", ChatActivity.eyestatus);
        assertEquals("", texts(row(list, 0)));
        eye.performClick();
        assertEquals("openeye", ChatActivity.eyestatus);
        assertEquals("************ | Time", texts(row(list, 0).findViewById(R.id.message_relative_right)));
    }

    /**
     * cid's picture to ben, locked with its own password and inside its secret time.
     */
    @Test
    public void receivedPictureWithItsOwnPasswordShowsInItsSecretTimeWithEitherEye() throws Exception {
        MainActivity main = signIn("ben", "benpw");
        tapKey(main, 1, "bencidkey");
        ChatActivity chat = next(main);
        RecyclerView list = messages(chat);
        // The same checks run under both eye states; the click at the end of each pass switches to
        // the next one.
        for (String eye : new String[] {"openeye", "closeeye"}) {
            assertEquals(eye, ChatActivity.eyestatus);
            View row = row(list, 0);
            waitFor("the picture", () -> row.findViewById(R.id.message_loading_left).getVisibility() == View.GONE);
            BitmapDrawable picture = (BitmapDrawable) ((ImageView) row.findViewById(R.id.message_imagetext_left)).getDrawable();
            String loaded = shadowOf(picture.getBitmap()).getDescription();
            // The bitmap description names its source, so a lock placeholder would show up as
            // drawable/lock.
            assertFalse(loaded, loaded.contains("drawable/lock"));
            chat.findViewById(R.id.chat_eye).performClick();
        }
    }

    @Test
    public void fakeUserSeesNoPasswordMessagesAndLongTextsOnlyForAWhile() throws Exception {
        MainActivity main = signIn("ann", "annpw");
        // Any key that doesn't match opens the chat as a fake user.
        tapKey(main, 0, "not the key");
        RecyclerView list = messages(next(main));

        assertEquals("", texts(row(list, 0)));
        assertEquals("", texts(row(list, 5)));
        assertEquals("Hello Ann | 2 hours ago", texts(row(list, 1)));
        View longText = row(list, 6).findViewById(R.id.message_relative_right);
        assertEquals("This text is long enough | 5 minutes ago", texts(longText));
        after(5);
        // For a fake user the long text masks itself after five seconds on the looper clock.
        assertEquals("********** | Time", texts(longText));
    }

    @Test
    public void lastMessageShowsSentThenSeenAndTheOtherSidesTyping() throws Exception {
        ChatActivity chat = open(signIn("ann", "annpw"), R.id.main_users, 1);
        RecyclerView list = messages(chat);
        View last = row(list, 6);
        TextView seen = last.findViewById(R.id.message_seen);
        TextView typing = last.findViewById(R.id.message_typing);

        // The typing status arrives after the messages, so it is awaited rather than read at once.
        waitFor("the typing status", () -> typing.getText().toString().equals("Deleting..."));
        assertEquals("Sent", seen.getText().toString());

        // ben's phone fetches the chat
        post(URLs.URL_FOR_GET_MESSAGE, "from_email", id("ben@example.com"), "to_email", id("ann@example.com"), "chattype", "user");
        // Ben's fetch marks the messages seen on the server, and the open chat picks that up
        // without a tap.
        waitFor("the seen status", () -> seen.getText().toString().equals("Seen at just now"));
    }

    @Test
    public void chatKeysAreFetchedWhenItOpensAndSetFromTheKeyButton() throws Exception {
        MainActivity main = signIn("ann", "annpw");
        ChatActivity chat = open(main, R.id.main_users, 1);
        // Opening a chat starts the key request; keyrequestdone turns "1" once its answer is in.
        waitFor("the keys", () -> "1".equals(securekeysetandget.keyrequestdone));
        assertEquals("annkey", securekeysetandget.mysecurekey);
        assertEquals("benkey", securekeysetandget.othersecurekey);

        chat.findViewById(R.id.chat_key).performClick();
        // The key button's dialog saves a new key of the user's own; the wait covers the round
        // trip to the server.
        answerDialog("newkey");
        waitFor("the new key", () -> "newkey".equals(securekeysetandget.mysecurekey));

        // The keys list is loaded again by tapKey, so a match shows that the new key was stored.
        tapKey(main, 0, "newkey");
        next(main);
        assertEquals("1", ChatActivity.fakeuser);
    }
}
