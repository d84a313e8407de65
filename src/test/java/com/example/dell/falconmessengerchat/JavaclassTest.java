/*
 * Checks TimeAgo2's wording and one-day limit using times set relative to now, Encryption's
 * password rule, and securekeysetandget's key requests against the server that AppDriver starts
 * before each test. The key tests share the request's static fields, so each one resets them
 * before asking and then waits for keyrequestdone.
 */
package com.example.dell.falconmessengerchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.example.dell.falconmessengerchat.activities.ChatActivity;
import com.example.dell.falconmessengerchat.javaclass.Encryption;
import com.example.dell.falconmessengerchat.javaclass.TimeAgo2;
import com.example.dell.falconmessengerchat.javaclass.securekeysetandget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JavaclassTest extends AppDriver {

    private static final long MINUTE = 60 * 1000L;

    /**
     * Uses the same pattern as the server's times; the format keeps whole seconds only, so the
     * parsed time can be up to one second earlier, which the gaps between the test cases absorb.
     */
    static String ago(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void timeAgoTextCountsTheLargestWholeUnit() {
        assertEquals("just now", TimeAgo2.covertMsgTimeToText(ago(20 * 1000)));
        // 90 s gives 90000 / 60000 = 1 by integer division, so the count is rounded down.
        assertEquals("1 minute ago", TimeAgo2.covertMsgTimeToText(ago(90 * 1000)));
        assertEquals("59 minutes ago", TimeAgo2.covertMsgTimeToText(ago(59 * MINUTE + 30 * 1000)));
        assertEquals("1 hour ago", TimeAgo2.covertMsgTimeToText(ago(61 * MINUTE)));
        assertEquals("23 hours ago", TimeAgo2.covertMsgTimeToText(ago(24 * 60 * MINUTE - MINUTE)));
        // 49 h is 2940 minutes, and 2940 / 1440 = 2 days.
        assertEquals("2 days ago", TimeAgo2.covertMsgTimeToText(ago(49 * 60 * MINUTE)));
        // "0" does not parse as a date, so the text is empty.
        assertEquals("", TimeAgo2.covertMsgTimeToText("0"));
    }

    @Test
    public void secretTimeLastsOneDay() {
        // One minute on each side of 24 h.
        assertTrue(TimeAgo2.gettimeduration(ago(TimeAgo2.SECRET_TIME - MINUTE)));
        assertFalse(TimeAgo2.gettimeduration(ago(TimeAgo2.SECRET_TIME + MINUTE)));
        assertFalse(TimeAgo2.gettimeduration("not a time"));
    }

    @Test
    public void decryptNeedsTheRightPasswordAndEmailsTakeTheEmptyOne() throws Exception {
        // An id made the way AppDriver.id makes it opens with the empty password.
        assertEquals("ann@example.com", Encryption.decrypt("XWi/aXlBhSNBIuCz56X/dw==", ""));
        assertEquals("Meet at noon", Encryption.decrypt("s/oWvtE6hN3uJbF/4qZ0NA==", "pw"));
        // Any exception counts as a failure to decrypt.
        try {
            Encryption.decrypt("s/oWvtE6hN3uJbF/4qZ0NA==", "other");
            fail("decrypted with the wrong password");
        } catch (Exception expected) {
        }
    }

    private static void getKeys(String to) throws Exception {
        // Cleared first, so the wait below only passes on this request's answer.
        securekeysetandget.mysecurekey = "";
        securekeysetandget.othersecurekey = "";
        securekeysetandget.keyrequestdone = "0";
        securekeysetandget.getsecurekey(RuntimeEnvironment.getApplication(), to, id("ann@example.com"));
        waitFor("the keys", () -> "1".equals(securekeysetandget.keyrequestdone));
    }

    @Test
    public void groupKeyIsBothKeysAndAChatWithoutKeysHasNone() throws Exception {
        // Each case sets ChatActivity's static chattype before asking.
        ChatActivity.chattype = "group";
        getKeys("team1");
        assertEquals("teamkey", securekeysetandget.mysecurekey);
        assertEquals("teamkey", securekeysetandget.othersecurekey);

        ChatActivity.chattype = "user";
        getKeys(id("cid@example.com"));
        assertEquals("", securekeysetandget.mysecurekey);
        assertEquals("", securekeysetandget.othersecurekey);
    }

    @Test
    public void keyRequestsThatFailStillFinishAndClearTheSetKey() throws Exception {
        // With the server gone both requests fail; the test checks that they still finish.
        server.stop();
        ChatActivity.chattype = "user";
        getKeys(id("ben@example.com"));
        assertEquals("", securekeysetandget.othersecurekey);

        // A failed set leaves the user's own key empty, not at its old value.
        securekeysetandget.mysecurekey = "old";
        securekeysetandget.setsecurekey(RuntimeEnvironment.getApplication(), id("ben@example.com"), "new", id("ann@example.com"), "user");
        waitFor("the failure", () -> securekeysetandget.mysecurekey.equals(""));
    }
}
