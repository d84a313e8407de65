/*
 * Robolectric tests of one MessageHolder bound to an inflated message layout, called directly with
 * the arguments MessageAdapter would pass. @Before sets the static ChatActivity fields to a
 * secured user chat opened by the real user with the eye open, and single tests change eyestatus
 * or fakeuser before binding. Each bind gives the message an age of SECRET or EXPIRED minutes.
 * after then advances the main looper clock, so the holder's delayed relock and status polling
 * run. Results are read from view texts, visibilities, lock icons and the voice player's tag, and
 * the same row is rebound repeatedly as a recycled row would be.
 */
package com.example.dell.falconmessengerchat;

import static com.example.dell.falconmessengerchat.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.falconmessengerchat.activities.ChatActivity;
import com.example.dell.falconmessengerchat.holders.MessageHolder;
import com.example.dell.falconmessengerchat.javaclass.SharedPrefManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import chatserver.ChatServer;

/**
 * The display modes of one message row in a secured chat, bound as MessageAdapter binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageHolderTest {

    /**
     * The voice player's tag equals this URL while the audio is unlocked and is empty while it is
     * locked; the tests only compare tags.
     */
    private static final String AUDIO = "http://127.0.0.1:1/files/voice.wav";
    /**
     * Ages are in minutes. SECRET is 1, shown as "1 minute ago" and still inside the secret time.
     * EXPIRED is 2 × 24 × 60 = 2880, shown as "2 days ago" and past it.
     */
    private static final long SECRET = 1, EXPIRED = 2 * 24 * 60;

    private View view;
    private MessageHolder holder;

    @Before
    public void bindToASecuredChat() {
        // The logged-in e-mail "me" is the sender that right() passes, so right-hand rows count as
        // sent by this user.
        SharedPrefManager.userLogin("me", "null");
        ChatActivity.chattype = "user";
        ChatActivity.lockstatus = "Secure";
        ChatActivity.eyestatus = "openeye";
        ChatActivity.fakeuser = "1";
        Context context = RuntimeEnvironment.getApplication();
        // The layout is inflated without a parent, and one view and one holder serve every bind in
        // a test.
        view = LayoutInflater.from(context).inflate(R.layout.message, null);
        holder = new MessageHolder(view, context);
    }

    /**
     * Minutes become milliseconds for JavaclassTest.ago; for EXPIRED that is 2880 × 60 × 1000 =
     * 172800000. The last three arguments are fixed as "1", "Secure" and "openeye", whatever a
     * test later sets in the static fields.
     */
    private View right(String type, String message, long minutesAgo, String msgpassword, String password) {
        holder.setRightMessage("me", message, JavaclassTest.ago(minutesAgo * 60 * 1000), type, msgpassword, password, "1", "Secure", "openeye");
        return view.findViewById(R.id.message_relative_right);
    }

    /**
     * Works like right(), but the message comes from "friend" with first name "Friend" and no
     * picture, and the left bubble is returned.
     */
    private View left(String type, String message, long minutesAgo, String msgpassword, String password) {
        holder.setLeftMessage("friend", message, JavaclassTest.ago(minutesAgo * 60 * 1000), type, "Friend", "null", msgpassword, password, "1", "Secure", "openeye");
        return view.findViewById(R.id.message_relative_left);
    }

    private static void after(long seconds) {
        // Advances the main looper's clock and runs everything posted for that span, so the
        // holder's timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int lockIcon() {
        return shadowOf(((ImageView) view.findViewById(R.id.lock_image_right)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sentTextDecryptsWithItsOwnPasswordBeforeTheSharedOne() throws Exception {
        // The text is encrypted with the row's password argument while msgpassword is a different
        // one, and it still shows. Inside the secret time it starts unlocked; five seconds later
        // it is masked, the time label reads "Time" and the icon switches to lock.
        View bubble = right("text", ChatServer.encrypt("Only for you", "pin"), SECRET, "shared", "pin");
        assertEquals("Only for you | 1 minute ago", texts(bubble));
        assertEquals(R.drawable.unlock, lockIcon());
        after(5);
        assertEquals("********** | Time", texts(bubble));
        assertEquals(R.drawable.lock, lockIcon());

        // At two days old the text is locked from the start, and tapping the lock reveals it with
        // its real age.
        View expired = right("text", ChatServer.encrypt("Old news", "pin"), EXPIRED, "null", "pin");
        assertEquals("************ | Time", texts(expired));
        view.findViewById(R.id.lock_image_right).performClick();
        assertEquals("Old news | 2 days ago", texts(expired));
    }

    @Test
    public void lastSentRowPollsItsStatusPastItsAutoLockUntilReboundForAnotherSender() throws Exception {
        ChatActivity.messageseenstatus = "0";
        ChatActivity.typingstatus = "0";
        TextView seen = view.findViewById(R.id.message_seen);
        // With these arguments the row shows the seen status; rebinding with "friend" second,
        // below, hides it.
        holder.setLastMessage("me", "me", "friend");
        right("text", ChatServer.encrypt("Hi", "shared"), SECRET, "shared", "null");
        after(2);
        assertEquals("Sent", seen.getText().toString());
        // The static status is changed mid-test, so the row must keep reading it. At 2 + 4 = 6
        // seconds, past the 5-second relock of the text, the label updates to "Seen at just now".
        ChatActivity.messageseenstatus = JavaclassTest.ago(0);
        after(4);
        assertEquals("Seen at just now", seen.getText().toString());

        // Rebinding for a message from the other side stops the status display: two seconds later
        // the seen label is invisible.
        holder.setLastMessage("me", "friend", "me");
        left("text", "Hello", SECRET, "null", "null");
        after(2);
        assertEquals(View.INVISIBLE, seen.getVisibility());
    }

    @Test
    public void aReboundRowShowsOnlyItsNewMessage() throws Exception {
        // The first bind's secret text starts a relock timer. The plain text bound next must not
        // be masked when that timer's five seconds pass.
        right("text", ChatServer.encrypt("Secret", "shared"), SECRET, "shared", "null");
        View bubble = right("text", "Plain", SECRET, "null", "null");
        after(5);
        assertEquals("Plain | 1 minute ago", texts(bubble));

        // Switching the row to an image hides the text view left over from the earlier text binds.
        right("image", "http://127.0.0.1:1/files/photo.png", SECRET, "null", "pin");
        assertEquals(View.GONE, view.findViewById(R.id.message_text_right).getVisibility());
    }

    @Test
    public void textThatFailsToDecryptShowsNothingUntilItsLockIsTapped() throws Exception {
        // The text is encrypted with a password the row is never given, so decryption fails.
        String stored = ChatServer.encrypt("Secret", "other");
        View bubble = left("text", stored, SECRET, "shared", "null");
        // A failed decryption leaves the bubble with no text at all, not even the time.
        assertEquals("", texts(bubble));

        view.findViewById(R.id.lock_image_left).performClick();
        // Tapping the lock shows the stored ciphertext unchanged, with its age, rather than a
        // decrypted text.
        assertEquals(stored + " | 1 minute ago", texts(bubble));
    }

    @Test
    public void secretImageShowsInItsSecretTimeThenTheLock() {
        View bubble = right("image", "http://127.0.0.1:1/files/photo.png", SECRET, "shared", "null");
        // Image rows use the image-text view and hide the plain text view.
        assertEquals(View.VISIBLE, view.findViewById(R.id.message_imagetext_right).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.message_text_right).getVisibility());
        assertEquals("1 minute ago", ((TextView) view.findViewById(R.id.message_time_right)).getText().toString());
        after(5);
        // After the five seconds of secret time the time label reads "Time", its locked form.
        assertEquals("Time", ((TextView) view.findViewById(R.id.message_time_right)).getText().toString());

        right("image", "http://127.0.0.1:1/files/photo.png", EXPIRED, "shared", "null");
        // An expired image is locked at once.
        assertEquals("Time", ((TextView) view.findViewById(R.id.message_time_right)).getText().toString());
        ChatActivity.eyestatus = "closeeye";
        // With the eye closed, an expired image row is removed from view entirely.
        assertEquals(View.GONE, right("image", "http://127.0.0.1:1/files/photo.png", EXPIRED, "shared", "null").getVisibility());
    }

    @Test
    public void secretAudioPlaysInItsSecretTimeOrForAWhileAfterATap() {
        View player = view.findViewById(R.id.message_voice_player_right);
        right("audio", AUDIO, SECRET, "shared", "null");
        assertEquals(AUDIO, player.getTag());
        after(5);
        // After five seconds the tag is cleared, which marks the audio as locked.
        assertEquals("", player.getTag());

        right("audio", AUDIO, EXPIRED, "shared", "null");
        assertEquals("", player.getTag());
        // A tap unlocks an expired audio for five seconds, after which it locks again.
        view.findViewById(R.id.lock_image_right).performClick();
        assertEquals(AUDIO, player.getTag());
        assertEquals(R.drawable.unlock, lockIcon());
        after(5);
        assertEquals("", player.getTag());

        ChatActivity.eyestatus = "closeeye";
        // With the eye closed, the expired row is gone, yet a row still inside its secret time
        // stays visible and playable.
        assertEquals(View.GONE, right("audio", AUDIO, EXPIRED, "shared", "null").getVisibility());
        assertEquals(View.VISIBLE, right("audio", AUDIO, SECRET, "shared", "null").getVisibility());
        assertEquals(AUDIO, player.getTag());
    }

    @Test
    public void receivedAudioWithOnlyItsOwnPasswordPlaysOnlyInItsSecretTime() {
        View player = view.findViewById(R.id.message_voice_player_left);
        View lock = view.findViewById(R.id.lock_image_left);
        // Received audio with no msgpassword but its own password "pin" plays inside its secret
        // time and locks after five seconds.
        left("audio", AUDIO, SECRET, "null", "pin");
        assertEquals(AUDIO, player.getTag());
        after(5);
        assertEquals("", player.getTag());

        left("audio", AUDIO, EXPIRED, "null", "pin");
        assertEquals("", player.getTag());
        // Once expired, it stays locked with the lock icon shown.
        assertEquals(View.VISIBLE, lock.getVisibility());

        ChatActivity.eyestatus = "closeeye";
        // With the eye closed, a recent row keeps playing and keeps its lock visible, while an
        // expired one is removed.
        left("audio", AUDIO, SECRET, "null", "pin");
        assertEquals(AUDIO, player.getTag());
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(View.GONE, left("audio", AUDIO, EXPIRED, "null", "pin").getVisibility());
    }

    @Test
    public void fakeUserSeesMediaAndShortTextsUnlockedAndOldLongTextsAsStars() {
        ChatActivity.fakeuser = "0";
        // As the fake user, even a two-day-old audio is unlocked and shows no lock.
        right("audio", AUDIO, EXPIRED, "null", "null");
        assertEquals(AUDIO, view.findViewById(R.id.message_voice_player_right).getTag());
        assertEquals(View.GONE, view.findViewById(R.id.lock_image_right).getVisibility());

        // A five-letter text shows in full with no lock, while the sixteen-letter "Sixteen
        // letters!" of the same age is masked with stars.
        assertEquals("Short | 2 days ago", texts(right("text", "Short", EXPIRED, "null", "null")));
        assertEquals(View.GONE, view.findViewById(R.id.lock_image_right).getVisibility());
        assertEquals("************ | 2 days ago", texts(right("text", "Sixteen letters!", EXPIRED, "null", "null")));
    }
}
