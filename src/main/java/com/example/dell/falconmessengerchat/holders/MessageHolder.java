/*
 * Fills one chat row for a single message. setRightMessage draws a message sent by the logged-in
 * user, setLeftMessage draws a received one, and setLastMessage adds a status line under the
 * newest message. Each setter picks a path from several inputs: the chat mode, the eye setting,
 * the message type (text, image or audio), whether a per-message or a shared password is set, and
 * whether TimeAgo2.gettimeduration accepts the message time. A revealed message is relocked by a
 * runnable posted on handler 5000 ms later, and tapping the lock icon reveals it again for another
 * 5000 ms. The seen and typing line is refreshed by a runnable that reposts itself on
 * statushandler until hideBottom or the next setLastMessage removes it.
 */
package com.example.dell.falconmessengerchat.holders;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.activities.ChatActivity;
import com.example.dell.falconmessengerchat.javaclass.Encryption;
import com.example.dell.falconmessengerchat.javaclass.SharedPrefManager;
import com.example.dell.falconmessengerchat.javaclass.TimeAgo2;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView;

/**
 * One chat row that holds both a left bubble for received messages and a right bubble for sent
 * ones. Each setter shows its own bubble and hides the other. What is shown depends on static
 * state read from ChatActivity when a setter runs: chattype, lockstatus, fakeuser, eyestatus,
 * messageseenstatus and typingstatus. Only the polling loop in setLastMessage reads that state
 * again later. RecyclerView reuses holders, so every branch sets the visibility of each view it
 * relies on instead of trusting the layout defaults.
 */
public class MessageHolder extends RecyclerView.ViewHolder{

    private final String TAG = "CA/MessageHolder";

    /**
     * Row root. Every findViewById call in the setters searches under it, so child views are
     * looked up again on every bind instead of being kept in fields, and a setter always works on
     * the views of the row it is bound to.
     */
    private View view;
    /**
     * Passed to Picasso.with for every image load, including both profile pictures; nothing else
     * in the holder reads it.
     */
    private Context context;
    /**
     * Holds only the most recently posted auto-lock runnable. Every auto-lock postDelayed call in
     * this class assigns it in the same expression, so earlier posts are no longer referenced
     * here, but they still run because the handler keeps its own reference. Nothing reads it: a
     * bind removes pending runnables through the handler.
     */
    Runnable runnable;
    /**
     * Bound to the Looper of the thread that constructs the holder. All posted runnables touch
     * views, so holders have to be created on the main thread. setRightMessage and setLeftMessage
     * remove what an earlier bind posted here.
     */
    Handler handler = new Handler();
    /**
     * Runs only the seen and typing loop of setLastMessage, so that a bind can remove the
     * auto-lock runnables and the loop apart.
     */
    Handler statushandler = new Handler();
    /**
     * Period of the seen and typing loop in milliseconds: the first refresh comes 2000 ms after
     * setLastMessage, and each run schedules the next one 2000 ms later.
     */
    int delay = 2000;
    /**
     * Auto-lock delay in milliseconds, 5 * 1000 = 5000. Every relock runnable uses it, whether it
     * is posted on bind or on a lock tap, so a revealed message stays readable for five seconds
     * from the moment it was shown.
     */
    int delaymsgdisaple = 5*1000;
    /**
     * Only stores the row view and the context. No child view is looked up and nothing is posted
     * here, so a new holder shows the inflated layout defaults until a setter runs.
     */
    public MessageHolder(View itemView, Context context) {

        super(itemView);

        this.view = itemView;
        this.context = context;
    }

    /**
     * Hides the seen/typing row and stops its loop. setLastMessage is the only method here that
     * makes it visible again.
     */
    public void hideBottom() {
        // Looked up by id on each call, so this works whether or not the row has been bound yet.
        RelativeLayout messagebottomlayout = view.findViewById(R.id.message_relative_bottom);
        messagebottomlayout.setVisibility(View.GONE);
        // A null token removes every pending callback and message on statushandler. The loop is
        // the only thing posted there, so this ends it even while it waits between two refreshes.
        // The row then stays hidden until setLastMessage makes it visible again.
        statushandler.removeCallbacksAndMessages(null);
    }

    /**
     * Makes the status row visible and starts the refresh loop only when senderId equals
     * lastsender. Example: with lastsender and senderId both "u1", the loop starts and its first
     * tick comes 2000 ms later; with senderId "u2", the seen label is made INVISIBLE at once and
     * no loop runs. senderId must not be null because equals is called on it, while a null
     * lastsender only makes the test false.
     */
    public void setLastMessage(String lastsender, String senderId, String message){

        TextView messageSeen = view.findViewById(R.id.message_seen);
        TextView messageTyping = view.findViewById(R.id.message_typing);
        RelativeLayout messagebottomlayout = view.findViewById(R.id.message_relative_bottom);
        messagebottomlayout.setVisibility(View.VISIBLE);
        // The first run comes after 2000 ms, then the loop reposts every 2000 ms. A loop from an
        // earlier bind of this row is removed first, so the row runs at most one.
        statushandler.removeCallbacksAndMessages(null);
        if (senderId.equals(lastsender)){
            //Refresh seen and typing status periodically
            statushandler.postDelayed(new Runnable() {
                public void run() {
                    // Both statics are read again on every tick, so a change that ChatActivity
                    // makes to them shows within 2000 ms. The value "0" gives the label "Sent".
                    // Any other value is passed to TimeAgo2.covertMsgTimeToText as a message time
                    // and shown after "Seen at ". The statics must be non-null when the loop runs,
                    // since equals is called on them.
                    if(ChatActivity.messageseenstatus.equals("0")){
                        messageSeen.setText("Sent");
                        messageSeen.setVisibility(View.VISIBLE);
                    }else{
                        messageSeen.setText("Seen at " + TimeAgo2.covertMsgTimeToText(ChatActivity.messageseenstatus));
                        messageSeen.setVisibility(View.VISIBLE);
                    }
                    // The label is made visible first, so the three known codes only need to set
                    // the text. Any other value, for example "0", hides it again with INVISIBLE,
                    // which keeps the label's space in the layout. Each tick therefore leaves the
                    // label in exactly one of four states.
                    messageTyping.setVisibility(View.VISIBLE);
                    if(ChatActivity.typingstatus.equals("1")){
                        messageTyping.setText("Typing...");
                    }else if(ChatActivity.typingstatus.equals("2")){
                        messageTyping.setText("Deleting...");
                    }else if(ChatActivity.typingstatus.equals("3")){
                        messageTyping.setText("Thinking...");
                    }else{
                        messageTyping.setVisibility(View.INVISIBLE);
                    }
                    // Reposts this loop itself.
                    statushandler.postDelayed(this, delay);
                }
            }, delay);


        }else{
            // Not the sender of the last message, so no loop is started. INVISIBLE keeps the seen
            // label's space in the row. The typing label is not changed in this branch.
            messageSeen.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * Shows the sent-message bubble. It first hides the left bubble and cancels relocks left by an
     * earlier bind, then takes one of four paths: a secured chat with a fakeuser other than "0"
     * (split again by eyestatus), a secured chat with fakeuser "0", an unsecured chat whose
     * message has a shared password (the bubble is hidden), and a plain unsecured chat. Within a
     * path it branches on type and on which password is set. Afterwards the lock icon gets its tap
     * listener and the profile picture is loaded, whichever path ran.
     */
    public void setRightMessage(String sender, String message, String time, String type, String msgpassword, String password, String fakeuser, String lockstatus, String eyestatus){

        RelativeLayout messageLayoutLeft = view.findViewById(R.id.message_relative_left);
        RelativeLayout messageLayoutRight = view.findViewById(R.id.message_relative_right);

        TextView messageTextRight = view.findViewById(R.id.message_text_right);
        TextView messageTimeRight = view.findViewById(R.id.message_time_right);
        CircleImageView profileImageRight = view.findViewById(R.id.message_image_right);
        final ImageView messageTextPictureRight = view.findViewById(R.id.message_imagetext_right);

        final TextView messageLoadingRight = view.findViewById(R.id.message_loading_right);
        final VoicePlayerView messagevoicePlayerRight = view.findViewById(R.id.message_voice_player_right);
        final ImageView messageLockImageRight = view.findViewById(R.id.lock_image_right);
        final TextView youTextRight = view.findViewById(R.id.you_text_right);

        // The row may have shown a received message before, so the left bubble is hidden
        // explicitly, and an auto-lock still pending for that message is removed.
        messageLayoutLeft.setVisibility(View.GONE);
        // Only handler is cleared here. statushandler is left alone, so a running seen and typing
        // loop for this row keeps going across a rebind until hideBottom or setLastMessage removes
        // it.
        handler.removeCallbacksAndMessages(null);
        // Group chats label the bubble "You", and every other chat type removes the label with
        // GONE. ChatActivity.chattype must not be null, since equals is called on it.
        if(ChatActivity.chattype.equals("group")) {
            youTextRight.setText("You");
        }else{
            youTextRight.setVisibility(View.GONE);
        }
        // Made visible before any branch runs. Branches that must not show the message, such as an
        // unknown type or an expired message with the eye closed, set it GONE again afterwards, so
        // the last assignment decides what the user sees.
        messageLayoutRight.setVisibility(View.VISIBLE);
        // Example: lockstatus "unSecure" skips this path whatever fakeuser holds. Any other
        // lockstatus with fakeuser "1" comes here, and with fakeuser "0" it goes to the next path.
        // Both values are read from ChatActivity at bind time.
        if(!ChatActivity.lockstatus.equals("unSecure") && !ChatActivity.fakeuser.equals("0")) {
            //Secured chat
            if(!ChatActivity.eyestatus.equals("closeeye")) {
                // The row may have held an image or audio message before, so the player, picture
                // and loading views are hidden before the text is filled in.
                if(type.equals("text")) {
                    messagevoicePlayerRight.setVisibility(View.GONE);
                    messageTextPictureRight.setVisibility(View.GONE);
                    messageLoadingRight.setVisibility(View.GONE);

                    //Message text

                    messageTextRight.setVisibility(View.VISIBLE);
                    // The per-message password takes precedence over the shared one, and both the
                    // empty string and the literal "null" count as not set. Example: password
                    // "null" with msgpassword "k1" goes to the shared branch; password "k2" with
                    // msgpassword "k1" decrypts with "k2" and never looks at "k1".
                    if (!password.equals("") && !password.equals("null")) {
                        //Unique Password for message sender locked
                        if (TimeAgo2.gettimeduration(time)) {
                            //Secret Time not ended
                            String message2 = "";
                            String currenttstime2 = "";
                            // Both results are assigned inside the try. If decrypt throws, the
                            // time conversion never runs, so message2 and currenttstime both stay
                            // empty, and the bubble shows blank text and a blank time until the
                            // relock replaces them.
                            try {
                                message2 = Encryption.decrypt(message, password);
                                currenttstime2 = TimeAgo2.covertMsgTimeToText(time);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Both the unlock drawable and VISIBLE are set because a reused row
                            // may still show the lock drawable or have the icon hidden. The icon
                            // has to be visible for the tap listener set at the end of this method
                            // to be reachable.
                            messageLockImageRight.setImageResource(R.drawable.unlock);
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messageTextRight.setText(message2);
                            messageTimeRight.setText(currenttstime2);

                            //Auto Lock in duration condition
                            // After 5000 ms the text becomes stars, the time becomes "Time" and
                            // the icon switches to the lock. The picture and loading views are
                            // hidden again so the text view is the only content.
                            handler.postDelayed(runnable = new Runnable() {
                                // Runs on the main thread 5000 ms after this bind, unless the next
                                // setRightMessage or setLeftMessage on the same row removes it
                                // first through handler.
                                public void run() {
                                    messageTextPictureRight.setVisibility(View.GONE);
                                    messageLoadingRight.setVisibility(View.GONE);
                                    messageLockImageRight.setVisibility(View.VISIBLE);
                                    messageTextRight.setVisibility(View.VISIBLE);
                                    messageTextRight.setText("**********");
                                    messageTimeRight.setText("Time");
                                    messageLockImageRight.setImageResource(R.drawable.lock);


                                }
                            }, delaymsgdisaple);

                        } else {
                            //Secret Time Ended
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            // The message is already masked, so no relock is posted. The lock icon
                            // stays visible, so a tap can still reveal the message through the
                            // listener set below.
                            messageTextRight.setText("************");
                            messageTimeRight.setText("Time");
                        }
                    } else {
                        //Shared Password for all messages
                        if (!msgpassword.equals("") && !msgpassword.equals("null")) {
                            // Same flow as the per-message branch above, with the shared
                            // msgpassword as the key: while gettimeduration returns true, the text
                            // is revealed and a relock is posted; otherwise it is masked at once.
                            if (TimeAgo2.gettimeduration(time)) {
                                //Secret Time not ended
                                String message2 = "";
                                String currenttstime = "";
                                try {
                                    // A failing decrypt leaves both strings empty here too, so the
                                    // bubble shows blank text and time.
                                    message2 = Encryption.decrypt(message, msgpassword);
                                    currenttstime = TimeAgo2.covertMsgTimeToText(time);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                messageLockImageRight.setImageResource(R.drawable.unlock);
                                messageLockImageRight.setVisibility(View.VISIBLE);
                                messageTextRight.setText(message2);
                                // The decrypted text and converted time stay on screen for 5000
                                // ms, until the runnable below masks them.
                                messageTimeRight.setText(currenttstime);
                                //Auto Lock in duration condition
                                handler.postDelayed(runnable = new Runnable() {
                                    public void run() {
                                        messageTextPictureRight.setVisibility(View.GONE);
                                        messageLoadingRight.setVisibility(View.GONE);
                                        messageLockImageRight.setVisibility(View.VISIBLE);
                                        messageTextRight.setVisibility(View.VISIBLE);
                                        messageTextRight.setText("**********");
                                        messageTimeRight.setText("Time");
                                        messageLockImageRight.setImageResource(R.drawable.lock);
                                    }
                                }, delaymsgdisaple);

                            } else {
                                //Secret Time ended
                                messageLockImageRight.setVisibility(View.VISIBLE);
                                messageTextRight.setText("************");
                                messageTimeRight.setText("Time");
                            }
                        } else {
                            // Neither password is set, so the text is stored in the clear and
                            // shown as is with its converted time. With the lock icon hidden, the
                            // tap listener cannot be reached for this bind.
                            messageLockImageRight.setVisibility(View.GONE);
                            messageTextRight.setText(message);
                            messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));
                        }
                    }
                }else if(type.equals("image")) {
                    // In this method the picture string is never passed to Encryption; it goes to
                    // Picasso.load as stored, whichever password applies. The passwords and the
                    // secret time only decide whether the picture or the lock drawable is
                    // displayed.
                    messagevoicePlayerRight.setVisibility(View.GONE);
                    //Message image
                    if (!password.equals("") && !password.equals("null")) {
                        //Unique Password for message sender locked
                        if (TimeAgo2.gettimeduration(time)) {
                            //Secret Time not ended
                            String currenttstime2 = TimeAgo2.covertMsgTimeToText(time);
                            // The text view is hidden, and the loading label shows "Loading
                            // picture..." until a Picasso callback reports the result.
                            messageTextRight.setVisibility(View.GONE);
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messageTextPictureRight.setVisibility(View.VISIBLE);
                            messageLoadingRight.setVisibility(View.VISIBLE);
                            messageLoadingRight.setText("Loading picture...");
                            // Two-step load. NetworkPolicy.OFFLINE makes the first attempt use
                            // only Picasso's cache; if that fails, onError starts a second request
                            // without the policy, which may go to the network. Only when both fail
                            // does the loading label change to the error text, and it then stays
                            // visible. fit() makes Picasso wait until the image view has been
                            // measured and then resize to its bounds.
                            Picasso.with(context).load(message).fit()
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .into(messageTextPictureRight, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            messageLoadingRight.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError() {
                                            // The retry targets the same image view, so a picture
                                            // that loads here replaces whatever the view showed
                                            // before.
                                            Picasso.with(context).load(message).fit()
                                                    .into(messageTextPictureRight, new Callback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            messageLoadingRight.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            messageLoadingRight.setText("Error: could not load picture.");
                                                        }
                                                    });
                                        }
                                    });
                            // Set right away while the picture may still be loading. The Picasso
                            // callbacks only change the loading label, never the time.
                            messageTimeRight.setText(currenttstime2);

                            //Auto Lock in duration condition
                            // After 5000 ms the picture is replaced by the lock drawable, loaded
                            // with the same two-step pattern, and the time becomes "Time".
                            handler.postDelayed(runnable = new Runnable() {
                                public void run() {
                                    messageTextRight.setVisibility(View.GONE);
                                    messageLockImageRight.setVisibility(View.VISIBLE);
                                    messageTextPictureRight.setVisibility(View.VISIBLE);
                                    messageLoadingRight.setVisibility(View.VISIBLE);
                                    messageLoadingRight.setText("Loading picture...");
                                    // The lock drawable is loaded by resource id into the picture
                                    // view itself, so it replaces the picture in place. Because
                                    // Picasso cancels a running request when a new one targets the
                                    // same view, a picture load still in progress for this view
                                    // does not overwrite the lock afterwards.
                                    Picasso.with(context).load(R.drawable.lock).fit()
                                            .networkPolicy(NetworkPolicy.OFFLINE)
                                            .into(messageTextPictureRight, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    messageLoadingRight.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onError() {
                                                    Picasso.with(context).load(R.drawable.lock).fit()
                                                            .into(messageTextPictureRight, new Callback() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    messageLoadingRight.setVisibility(View.GONE);
                                                                }

                                                                @Override
                                                                public void onError() {
                                                                    messageLoadingRight.setText("Error: could not load picture.");
                                                                }
                                                            });
                                                }
                                            });
                                    // The time label is reset to "Time" together with the lock, so
                                    // the relocked picture no longer shows when it was sent.
                                    messageTimeRight.setText("Time");


                                }
                            }, delaymsgdisaple);

                        } else {
                            //Secret Time ended
                            messageTextRight.setVisibility(View.GONE);
                            // Secret time is over, so the stored picture is never requested. The
                            // lock drawable goes into the picture view through the same
                            // cache-first load with a retry, and the time label shows "Time" at
                            // once.
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messageTextPictureRight.setVisibility(View.VISIBLE);
                            messageLoadingRight.setVisibility(View.VISIBLE);
                            messageLoadingRight.setText("Loading picture...");
                            Picasso.with(context).load(R.drawable.lock).fit()
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .into(messageTextPictureRight, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            messageLoadingRight.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError() {
                                            Picasso.with(context).load(R.drawable.lock).fit()
                                                    .into(messageTextPictureRight, new Callback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            messageLoadingRight.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            messageLoadingRight.setText("Error: could not load picture.");
                                                        }
                                                    });
                                        }
                                    });
                            messageTimeRight.setText("Time");
                        }
                    } else {
                        // Reached only when the per-message password is empty or "null". As with
                        // the per-message branch, the shared password only controls what is
                        // displayed; the picture string itself is loaded unchanged.
                        if (!msgpassword.equals("") && !msgpassword.equals("null")) {
                            //Shared Password for all messages
                            if (TimeAgo2.gettimeduration(time)) {
                                //Secret Time not ended
                                String currenttstime = TimeAgo2.covertMsgTimeToText(time);
                                // The text view is hidden here because the row may still show
                                // text.
                                messageTextRight.setVisibility(View.GONE);
                                messageLockImageRight.setVisibility(View.VISIBLE);
                                messageTextPictureRight.setVisibility(View.VISIBLE);
                                messageLoadingRight.setVisibility(View.VISIBLE);
                                messageLoadingRight.setText("Loading picture...");
                                Picasso.with(context).load(message).fit()
                                        .networkPolicy(NetworkPolicy.OFFLINE)
                                        .into(messageTextPictureRight, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                messageLoadingRight.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onError() {
                                                Picasso.with(context).load(message).fit()
                                                        .into(messageTextPictureRight, new Callback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                messageLoadingRight.setVisibility(View.GONE);
                                                            }

                                                            @Override
                                                            public void onError() {
                                                                messageLoadingRight.setText("Error: could not load picture.");
                                                            }
                                                        });
                                            }
                                        });
                                // The time is set synchronously, the same as in the per-message
                                // image branch.
                                messageTimeRight.setText(currenttstime);
                                //Auto Lock in duration condition
                                handler.postDelayed(runnable = new Runnable() {
                                    public void run() {
                                        messageTextRight.setVisibility(View.GONE);
                                        messageLockImageRight.setVisibility(View.VISIBLE);
                                        messageTextPictureRight.setVisibility(View.VISIBLE);
                                        messageLoadingRight.setVisibility(View.VISIBLE);
                                        messageLoadingRight.setText("Loading picture...");
                                        Picasso.with(context).load(R.drawable.lock).fit()
                                                .networkPolicy(NetworkPolicy.OFFLINE)
                                                .into(messageTextPictureRight, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        messageLoadingRight.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        Picasso.with(context).load(R.drawable.lock).fit()
                                                                .into(messageTextPictureRight, new Callback() {
                                                                    @Override
                                                                    public void onSuccess() {
                                                                        messageLoadingRight.setVisibility(View.GONE);
                                                                    }

                                                                    @Override
                                                                    public void onError() {
                                                                        messageLoadingRight.setText("Error: could not load picture.");
                                                                    }
                                                                });
                                                    }
                                                });
                                        // After the relock, the picture view holds the lock
                                        // drawable and the time reads "Time", matching what an
                                        // expired shared-password image shows on bind.
                                        messageTimeRight.setText("Time");

                                    }
                                }, delaymsgdisaple);

                            } else {
                                //Secret Time ended
                                messageTextRight.setVisibility(View.GONE);
                                // Expired shared-password image: handled like the expired
                                // per-message image, with the lock drawable in place of the
                                // picture, the time reading "Time", and no relock posted.
                                messageLockImageRight.setVisibility(View.VISIBLE);
                                messageTextPictureRight.setVisibility(View.VISIBLE);
                                messageLoadingRight.setVisibility(View.VISIBLE);
                                messageLoadingRight.setText("Loading picture...");
                                Picasso.with(context).load(R.drawable.lock).fit()
                                        .networkPolicy(NetworkPolicy.OFFLINE)
                                        .into(messageTextPictureRight, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                messageLoadingRight.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onError() {
                                                Picasso.with(context).load(R.drawable.lock).fit()
                                                        .into(messageTextPictureRight, new Callback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                messageLoadingRight.setVisibility(View.GONE);
                                                            }

                                                            @Override
                                                            public void onError() {
                                                                messageLoadingRight.setText("Error: could not load picture.");
                                                            }
                                                        });
                                            }
                                        });
                                messageTimeRight.setText("Time");
                            }
                        } else {
                            // No password: the picture is shown without a lock icon, so no tap
                            // listener applies, and the time is converted normally from the
                            // message time.
                            messageTextRight.setVisibility(View.GONE);
                            messageLockImageRight.setVisibility(View.GONE);
                            messageTextPictureRight.setVisibility(View.VISIBLE);
                            messageLoadingRight.setVisibility(View.VISIBLE);
                            messageLoadingRight.setText("Loading picture...");
                            Picasso.with(context).load(message).fit()
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .into(messageTextPictureRight, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            messageLoadingRight.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError() {
                                            Picasso.with(context).load(message).fit()
                                                    .into(messageTextPictureRight, new Callback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            messageLoadingRight.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            messageLoadingRight.setText("Error: could not load picture.");
                                                        }
                                                    });
                                        }
                                    });
                            // The time is converted here because this plain branch has no relock
                            // that would later replace it.
                            messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));
                        }
                    }
                }
                else if(type.equals("audio")) {//If Audio
                    // Audio never uses the text, picture or loading views, so all three are hidden
                    // before any password check.
                    messageTextPictureRight.setVisibility(View.GONE);
                    messageLoadingRight.setVisibility(View.GONE);
                    messageTextRight.setVisibility(View.GONE);
                    if (!password.equals("") && !password.equals("null")) {
                        //Unique Password for message sender locked
                        if (TimeAgo2.gettimeduration(time)) {
                            //Secret Time not ended
                            messageLockImageRight.setImageResource(R.drawable.unlock);
                            // The icon shows unlock, and the player receives the stored message as
                            // its audio source. Like images, audio is not decrypted; the password
                            // only decides whether the source is given at all.
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messagevoicePlayerRight.setVisibility(View.VISIBLE);
                            messagevoicePlayerRight.setAudio(message);
                            messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));

                            //Auto Lock in duration condition
                            // After 5000 ms the player stays visible, its source is replaced by an
                            // empty string, the time becomes "Time" and the icon becomes the lock.
                            handler.postDelayed(runnable = new Runnable() {
                                public void run() {
                                    messageLockImageRight.setVisibility(View.VISIBLE);
                                    messagevoicePlayerRight.setVisibility(View.VISIBLE);
                                    messageLockImageRight.setVisibility(View.VISIBLE);
                                    messagevoicePlayerRight.setAudio("");
                                    messageTimeRight.setText("Time");
                                    messageLockImageRight.setImageResource(R.drawable.lock);

                                }
                            }, delaymsgdisaple);

                        } else {
                            //Secret Time ended
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            // Expired audio keeps the player visible but gives it an empty source
                            // and shows "Time", the same state that the relock leaves behind.
                            messagevoicePlayerRight.setVisibility(View.VISIBLE);
                            messagevoicePlayerRight.setAudio("");
                            messageTimeRight.setText("Time");


                        }
                    } else {
                        //Shared Password for all messages
                        if (!msgpassword.equals("") && !msgpassword.equals("null")) {
                            // Shared-password audio follows the per-message audio flow: the stored
                            // source is shown while gettimeduration returns true and is cleared by
                            // a relock 5000 ms later, or it is left empty at once when the time is
                            // over.
                            if (TimeAgo2.gettimeduration(time)) {
                                //Secret Time not ended
                                messageLockImageRight.setImageResource(R.drawable.unlock);
                                messageLockImageRight.setVisibility(View.VISIBLE);
                                messagevoicePlayerRight.setVisibility(View.VISIBLE);
                                messagevoicePlayerRight.setAudio(message);
                                messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));

                                //Auto Lock in duration condition
                                handler.postDelayed(runnable = new Runnable() {
                                    public void run() {
                                        messageLockImageRight.setVisibility(View.VISIBLE);
                                        messagevoicePlayerRight.setVisibility(View.VISIBLE);
                                        messageLockImageRight.setVisibility(View.VISIBLE);
                                        messagevoicePlayerRight.setAudio("");
                                        // After this runs, the player holds an empty source until
                                        // a tap on the lock icon sets the stored one again.
                                        messageTimeRight.setText("Time");
                                        messageLockImageRight.setImageResource(R.drawable.lock);
                                    }
                                }, delaymsgdisaple);

                            } else {
                                //Secret Time ended
                                messageLockImageRight.setVisibility(View.VISIBLE);
                                messagevoicePlayerRight.setVisibility(View.VISIBLE);
                                messagevoicePlayerRight.setAudio("");
                                messageTimeRight.setText("Time");
                            }
                        } else {
                            // Plain audio: the lock icon is hidden and the player is shown with
                            // the stored source and the converted time.
                            messageTextPictureRight.setVisibility(View.GONE);
                            messageLoadingRight.setVisibility(View.GONE);
                            messageLockImageRight.setVisibility(View.GONE);
                            messageTextRight.setVisibility(View.GONE);
                            messagevoicePlayerRight.setVisibility(View.VISIBLE);
                            messagevoicePlayerRight.setAudio(message);
                            messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));
                        }
                    }
                }else{
                    //if not image or text or audio
                    messageLayoutRight.setVisibility(View.GONE);
                }
            }
            else {//If closeeye
                //Locked messages outside their time are hidden
                if (type.equals("text")) {
                    // Closed-eye text. The player is hidden at once, while the picture and loading
                    // views are hidden only in the branches that show the text, because an expired
                    // message removes the whole bubble and needs nothing else.
                    messagevoicePlayerRight.setVisibility(View.GONE);
                    // Same password precedence as in the open-eye branch: the per-message password
                    // first, then the shared one.
                    if (!password.equals("") && !password.equals("null")) {
                        if (TimeAgo2.gettimeduration(time)) {
                            //Secret Time not ended
                            String message2 = "";
                            String currenttstime = "";
                            try {
                                // A failing decrypt again leaves the message and the time blank
                                // while the bubble is shown.
                                message2 = Encryption.decrypt(message, password);
                                currenttstime = TimeAgo2.covertMsgTimeToText(time);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            messageTextPictureRight.setVisibility(View.GONE);
                            messageLoadingRight.setVisibility(View.GONE);
                            messageLockImageRight.setImageResource(R.drawable.unlock);
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messageTextRight.setVisibility(View.VISIBLE);
                            messageTextRight.setText(message2);
                            messageTimeRight.setText(currenttstime);

                            //Auto Lock in duration condition
                            handler.postDelayed(runnable = new Runnable() {
                                public void run() {
                                    messageTextPictureRight.setVisibility(View.GONE);
                                    messageLoadingRight.setVisibility(View.GONE);
                                    messageLockImageRight.setVisibility(View.VISIBLE);
                                    messageTextRight.setVisibility(View.VISIBLE);
                                    messageTextRight.setText("**********");
                                    messageTimeRight.setText("Time");
                                    messageLockImageRight.setImageResource(R.drawable.lock);
                                }
                            }, delaymsgdisaple);
                        } else {
                            // Per-message password with its secret time over: with the eye closed,
                            // the whole bubble is removed instead of being masked. The tap
                            // listener is still attached below, but its icon is not on screen.
                            messageLayoutRight.setVisibility(View.GONE);
                        }
                    } else if (!msgpassword.equals("") && !msgpassword.equals("null")) {
                        // Shared-password text with the eye closed: revealed and relocked after
                        // 5000 ms while the time is valid, removed from view otherwise.
                        if (TimeAgo2.gettimeduration(time)) {
                            //Secret Time not ended
                            String message2 = "";
                            String currenttstime = "";
                            try {
                                message2 = Encryption.decrypt(message, msgpassword);
                                currenttstime = TimeAgo2.covertMsgTimeToText(time);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            messageTextPictureRight.setVisibility(View.GONE);
                            messageLoadingRight.setVisibility(View.GONE);
                            messageLockImageRight.setImageResource(R.drawable.unlock);
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messageTextRight.setVisibility(View.VISIBLE);
                            messageTextRight.setText(message2);
                            messageTimeRight.setText(currenttstime);

                            //Auto Lock in duration condition
                            handler.postDelayed(runnable = new Runnable() {
                                public void run() {
                                    messageTextPictureRight.setVisibility(View.GONE);
                                    messageLoadingRight.setVisibility(View.GONE);
                                    messageLockImageRight.setVisibility(View.VISIBLE);
                                    messageTextRight.setVisibility(View.VISIBLE);
                                    messageTextRight.setText("**********");
                                    messageTimeRight.setText("Time");
                                    messageLockImageRight.setImageResource(R.drawable.lock);
                                }
                            }, delaymsgdisaple);
                        } else {
                            messageLayoutRight.setVisibility(View.GONE);
                        }
                    } else {
                        // No password, so the eye setting has no effect: the text is shown as
                        // stored, with no lock icon.
                        messageLockImageRight.setVisibility(View.GONE);
                        messageTextPictureRight.setVisibility(View.GONE);
                        messageLoadingRight.setVisibility(View.GONE);
                        messageTextRight.setVisibility(View.VISIBLE);
                        messageTextRight.setText(message);
                        messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));
                    }
                } else if (type.equals("image")) {
                    // Closed-eye image: the same picture loading and relock as in the open-eye
                    // image branches, except that an expired message removes the bubble instead of
                    // showing the lock drawable.
                    messagevoicePlayerRight.setVisibility(View.GONE);
                    if (!password.equals("") && !password.equals("null")) {
                        if (TimeAgo2.gettimeduration(time)) {
                            //Secret Time not ended
                            String currenttstime = TimeAgo2.covertMsgTimeToText(time);
                            messageTextRight.setVisibility(View.GONE);
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messageTextPictureRight.setVisibility(View.VISIBLE);
                            messageLoadingRight.setVisibility(View.VISIBLE);
                            messageLoadingRight.setText("Loading picture...");
                            Picasso.with(context).load(message).fit()
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .into(messageTextPictureRight, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            messageLoadingRight.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError() {
                                            Picasso.with(context).load(message).fit()
                                                    .into(messageTextPictureRight, new Callback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            messageLoadingRight.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            messageLoadingRight.setText("Error: could not load picture.");
                                                        }
                                                    });
                                        }
                                    });
                            // The converted time is shown until the relock below writes "Time".
                            messageTimeRight.setText(currenttstime);

                            //Auto Lock in duration condition
                            handler.postDelayed(runnable = new Runnable() {
                                public void run() {
                                    messageTextRight.setVisibility(View.GONE);
                                    messageLockImageRight.setVisibility(View.VISIBLE);
                                    messageTextPictureRight.setVisibility(View.VISIBLE);
                                    messageLoadingRight.setVisibility(View.VISIBLE);
                                    messageLoadingRight.setText("Loading picture...");
                                    Picasso.with(context).load(R.drawable.lock).fit()
                                            .networkPolicy(NetworkPolicy.OFFLINE)
                                            .into(messageTextPictureRight, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    messageLoadingRight.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onError() {
                                                    Picasso.with(context).load(R.drawable.lock).fit()
                                                            .into(messageTextPictureRight, new Callback() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    messageLoadingRight.setVisibility(View.GONE);
                                                                }

                                                                @Override
                                                                public void onError() {
                                                                    messageLoadingRight.setText("Error: could not load picture.");
                                                                }
                                                            });
                                                }
                                            });
                                    messageTimeRight.setText("Time");
                                }
                            }, delaymsgdisaple);
                        } else {
                            messageLayoutRight.setVisibility(View.GONE);
                        }
                    } else if (!msgpassword.equals("") && !msgpassword.equals("null")) {
                        // Shared-password image with the eye closed: the same reveal and relock as
                        // the per-message branch above, and the bubble is removed once the time is
                        // over.
                        if (TimeAgo2.gettimeduration(time)) {
                            //Secret Time not ended
                            String currenttstime = TimeAgo2.covertMsgTimeToText(time);
                            messageTextRight.setVisibility(View.GONE);
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messageTextPictureRight.setVisibility(View.VISIBLE);
                            messageLoadingRight.setVisibility(View.VISIBLE);
                            messageLoadingRight.setText("Loading picture...");
                            Picasso.with(context).load(message).fit()
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .into(messageTextPictureRight, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            messageLoadingRight.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError() {
                                            Picasso.with(context).load(message).fit()
                                                    .into(messageTextPictureRight, new Callback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            messageLoadingRight.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            messageLoadingRight.setText("Error: could not load picture.");
                                                        }
                                                    });
                                        }
                                    });
                            messageTimeRight.setText(currenttstime);

                            //Auto Lock in duration condition
                            handler.postDelayed(runnable = new Runnable() {
                                public void run() {
                                    messageTextRight.setVisibility(View.GONE);
                                    messageLockImageRight.setVisibility(View.VISIBLE);
                                    messageTextPictureRight.setVisibility(View.VISIBLE);
                                    messageLoadingRight.setVisibility(View.VISIBLE);
                                    messageLoadingRight.setText("Loading picture...");
                                    Picasso.with(context).load(R.drawable.lock).fit()
                                            .networkPolicy(NetworkPolicy.OFFLINE)
                                            .into(messageTextPictureRight, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    messageLoadingRight.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onError() {
                                                    Picasso.with(context).load(R.drawable.lock).fit()
                                                            .into(messageTextPictureRight, new Callback() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    messageLoadingRight.setVisibility(View.GONE);
                                                                }

                                                                @Override
                                                                public void onError() {
                                                                    messageLoadingRight.setText("Error: could not load picture.");
                                                                }
                                                            });
                                                }
                                            });
                                    messageTimeRight.setText("Time");
                                }
                            }, delaymsgdisaple);
                        } else {
                            messageLayoutRight.setVisibility(View.GONE);
                        }
                    } else {
                        // No password: the picture is shown without a lock, whatever the eye
                        // setting is.
                        messageTextRight.setVisibility(View.GONE);
                        messageLockImageRight.setVisibility(View.GONE);
                        messageTextPictureRight.setVisibility(View.VISIBLE);
                        messageLoadingRight.setVisibility(View.VISIBLE);
                        messageLoadingRight.setText("Loading picture...");
                        Picasso.with(context).load(message).fit()
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .into(messageTextPictureRight, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        messageLoadingRight.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError() {
                                        Picasso.with(context).load(message).fit()
                                                .into(messageTextPictureRight, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        messageLoadingRight.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        messageLoadingRight.setText("Error: could not load picture.");
                                                    }
                                                });
                                    }
                                });
                        messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));
                    }
                } else if (type.equals("audio")) {
                    // Closed-eye audio: revealed with the stored source and relocked after 5000
                    // ms, or the bubble is removed once the time is over.
                    if (!password.equals("") && !password.equals("null")) {
                        if (TimeAgo2.gettimeduration(time)) {
                            //Secret Time not ended
                            messageLockImageRight.setImageResource(R.drawable.unlock);
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messagevoicePlayerRight.setVisibility(View.VISIBLE);
                            messagevoicePlayerRight.setAudio(message);
                            // The converted time is shown while the recording is available; the
                            // relock replaces it with "Time".
                            messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));

                            //Auto Lock in duration condition
                            handler.postDelayed(runnable = new Runnable() {
                                public void run() {
                                    messageLockImageRight.setVisibility(View.VISIBLE);
                                    messageLockImageRight.setVisibility(View.VISIBLE);
                                    messagevoicePlayerRight.setVisibility(View.VISIBLE);
                                    messagevoicePlayerRight.setAudio("");
                                    messageTimeRight.setText("Time");
                                    messageLockImageRight.setImageResource(R.drawable.lock);
                                }
                            }, delaymsgdisaple);
                        } else {
                            messageLayoutRight.setVisibility(View.GONE);
                        }
                    } else if (!msgpassword.equals("") && !msgpassword.equals("null")) {
                        if (TimeAgo2.gettimeduration(time)) {
                            //Secret Time not ended
                            messageLockImageRight.setImageResource(R.drawable.unlock);
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messagevoicePlayerRight.setVisibility(View.VISIBLE);
                            messagevoicePlayerRight.setAudio(message);
                            // Same reveal as the per-message audio branch above, keyed on the
                            // shared password.
                            messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));

                            //Auto Lock in duration condition
                            handler.postDelayed(runnable = new Runnable() {
                                public void run() {
                                    messageLockImageRight.setVisibility(View.VISIBLE);
                                    messageLockImageRight.setVisibility(View.VISIBLE);
                                    messagevoicePlayerRight.setVisibility(View.VISIBLE);
                                    messagevoicePlayerRight.setAudio("");
                                    messageTimeRight.setText("Time");
                                    messageLockImageRight.setImageResource(R.drawable.lock);
                                }
                            }, delaymsgdisaple);
                        } else {
                            messageLayoutRight.setVisibility(View.GONE);
                        }
                    } else {
                        // Plain audio with the eye closed, shown the same way as with the eye
                        // open.
                        messageTextPictureRight.setVisibility(View.GONE);
                        messageLoadingRight.setVisibility(View.GONE);
                        messageLockImageRight.setVisibility(View.GONE);
                        messageTextRight.setVisibility(View.GONE);
                        messagevoicePlayerRight.setVisibility(View.VISIBLE);
                        messagevoicePlayerRight.setAudio(message);
                        messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));
                    }
                } else {
                    //if not image or text or audio
                    messageLayoutRight.setVisibility(View.GONE);
                }
            }
        }else if(!ChatActivity.lockstatus.equals("unSecure") && ChatActivity.fakeuser.equals("0")) {
            //Secured chat with fake user: password messages are hidden
            if (!msgpassword.equals("") && !msgpassword.equals("null")) {

                // Fake-user mode: any message that carries a shared password is removed from view
                // before its type is even checked. The per-message password is not consulted
                // anywhere in this path.
                messageLayoutRight.setVisibility(View.GONE);
            } else {
                if (type.equals("text")) {//If TEXT
                    messagevoicePlayerRight.setVisibility(View.GONE);
                    // Only text longer than 15 characters gets the lock treatment here. Example: a
                    // 16-character text with a valid time is shown with the unlock icon and masked
                    // 5000 ms later, while a 15-character text is shown plainly with no icon. The
                    // length is measured on the stored string, which is never decrypted in this
                    // path.
                    if (message.length() > 15) {
                        if (TimeAgo2.gettimeduration(time)) {
                            messageTextPictureRight.setVisibility(View.GONE);
                            messageLoadingRight.setVisibility(View.GONE);
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messageLockImageRight.setImageResource(R.drawable.unlock);
                            messageTextRight.setVisibility(View.VISIBLE);
                            messageTextRight.setText(message);
                            // Cleared here, but the time assignment after the type branch
                            // overwrites it with the converted message time, so that converted
                            // time is what shows until the relock writes "Time".
                            messageTimeRight.setText("");

                            //Auto Lock in duration condition
                            // After 5000 ms the long text is masked with stars and the icon
                            // switches to the lock, the same as in the secured branch.
                            handler.postDelayed(runnable = new Runnable() {
                                public void run() {
                                    messageTextPictureRight.setVisibility(View.GONE);
                                    messageLoadingRight.setVisibility(View.GONE);
                                    messageLockImageRight.setVisibility(View.VISIBLE);
                                    messageTextRight.setVisibility(View.VISIBLE);
                                    messageTextRight.setText("**********");
                                    messageTimeRight.setText("Time");
                                    messageLockImageRight.setImageResource(R.drawable.lock);

                                }
                            }, delaymsgdisaple);

                        } else {
                            // Long text whose time is over: masked with stars and the lock icon
                            // shown, so a tap can still reveal it. The "Time" written here is
                            // replaced by the converted time after the type branch.
                            messageTextPictureRight.setVisibility(View.GONE);
                            messageLoadingRight.setVisibility(View.GONE);
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messageTextRight.setVisibility(View.VISIBLE);
                            messageTextRight.setText("************");
                            messageTimeRight.setText("Time");
                        }
                    } else {
                        // Short text: shown plainly without an icon. Its time comes from the
                        // shared assignment after the type branch.
                        messageTextPictureRight.setVisibility(View.GONE);
                        messageLoadingRight.setVisibility(View.GONE);
                        messageLockImageRight.setVisibility(View.GONE);
                        messageTextRight.setVisibility(View.VISIBLE);
                        messageTextRight.setText(message);
                    }
                } else if(type.equals("image")) {//If image
                    // Images in this path never get a lock icon, so they are shown in full through
                    // the cache-first load with a network retry, and the tap listener is never
                    // reachable for them.
                    messagevoicePlayerRight.setVisibility(View.GONE);
                    messageTextRight.setVisibility(View.GONE);
                    messageLockImageRight.setVisibility(View.GONE);
                    messageTextPictureRight.setVisibility(View.VISIBLE);
                    messageLoadingRight.setVisibility(View.VISIBLE);
                    messageLoadingRight.setText("Loading picture...");
                    Picasso.with(context).load(message).fit()
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .into(messageTextPictureRight, new Callback() {
                                @Override
                                public void onSuccess() {
                                    messageLoadingRight.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    Picasso.with(context).load(message).fit()
                                            .into(messageTextPictureRight, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    messageLoadingRight.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onError() {
                                                    messageLoadingRight.setText("Error: could not load picture.");
                                                }
                                            });
                                }
                            });
                } else if(type.equals("audio")) {//If message is Audio
                    // Audio in this path is never locked: the player gets the stored source and
                    // the icon is hidden.
                    messageTextPictureRight.setVisibility(View.GONE);
                    messageLoadingRight.setVisibility(View.GONE);
                    messageLockImageRight.setVisibility(View.GONE);
                    messageTextRight.setVisibility(View.GONE);
                    messagevoicePlayerRight.setVisibility(View.VISIBLE);
                    messagevoicePlayerRight.setAudio(message);
                    messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));
                }else{
                    //if not image or text or audio
                    messageLayoutRight.setVisibility(View.GONE);
                }
                // Runs after every type branch here, including an unknown type whose bubble was
                // hidden, and overwrites whatever the branch wrote to the time label with the
                // converted message time. A relock posted above can later replace it with "Time".
                messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));
            }
        }else if (!msgpassword.equals("") && !msgpassword.equals("null")) {
            //Unsecured chat: password messages are hidden
            messageLayoutRight.setVisibility(View.GONE);
        }else{
            // Unsecured chat without a shared password: text, image and audio are shown as stored,
            // with no lock icon, so only the type decides which view is visible.
            if (type.equals("text")) {
                messagevoicePlayerRight.setVisibility(View.GONE);
                messageTextPictureRight.setVisibility(View.GONE);
                messageLoadingRight.setVisibility(View.GONE);
                messageLockImageRight.setVisibility(View.GONE);
                messageTextRight.setVisibility(View.VISIBLE);
                messageTextRight.setText(message);
            } else if (type.equals("image")) {
                // The same two-step Picasso load as elsewhere; the error text appears only if both
                // the cache and the network attempt fail.
                messagevoicePlayerRight.setVisibility(View.GONE);
                messageTextRight.setVisibility(View.GONE);
                messageLockImageRight.setVisibility(View.GONE);
                messageTextPictureRight.setVisibility(View.VISIBLE);
                messageLoadingRight.setVisibility(View.VISIBLE);
                messageLoadingRight.setText("Loading picture...");
                Picasso.with(context).load(message).fit()
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .into(messageTextPictureRight, new Callback() {
                            @Override
                            public void onSuccess() {
                                messageLoadingRight.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                Picasso.with(context).load(message).fit()
                                        .into(messageTextPictureRight, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                messageLoadingRight.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onError() {
                                                messageLoadingRight.setText("Error: could not load picture.");
                                            }
                                        });
                            }
                        });
            } else if (type.equals("audio")) {
                messageTextPictureRight.setVisibility(View.GONE);
                messageLoadingRight.setVisibility(View.GONE);
                messageLockImageRight.setVisibility(View.GONE);
                messageTextRight.setVisibility(View.GONE);
                messagevoicePlayerRight.setVisibility(View.VISIBLE);
                messagevoicePlayerRight.setAudio(message);
                messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));
            } else {
                //if not image or text or audio
                messageLayoutRight.setVisibility(View.GONE);
            }
            // As in the fake-user path, the converted time is written after the type branch for
            // every type, including an unknown one.
            messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));
        }


        // The click listener below captures this bind's values. setOnClickListener replaces the
        // listener from any earlier bind, so a tap always acts on the values of the latest bind. The
        // listener can only fire while the lock icon is visible, so branches that set it GONE
        // leave this path unreachable. A tap reveals the message for 5000 ms whether or not its
        // secret time has ended. msgpassword2 is the per-message password when it is set, as on
        // bind, and the shared one otherwise.
        final String msgpassword2 = !password.equals("") && !password.equals("null") ? password : msgpassword;
        //Tapping the lock shows the message again for a while
        messageLockImageRight.setOnClickListener(new View.OnClickListener() {
            // Runs on the main thread when the visible icon is tapped. The branch is chosen only
            // by the captured type; the chat mode, the eye setting and the secret time are not
            // checked again, so an expired message is also revealed.
            @Override
            public void onClick(View view) {

                // Text: decrypted with msgpassword2. Without a password of either kind, the stored
                // message is shown as is.
                if (type.equals("text")) {//If TEXT
                    messagevoicePlayerRight.setVisibility(View.GONE);
                    String message3 = "";
                    String currenttstime = "";
                    // Example: password "null" with msgpassword "k1" makes msgpassword2 "k1", so
                    // the text is decrypted with "k1". When both are empty or "null", the stored
                    // text is shown unchanged.
                    if (msgpassword2.equals("") || msgpassword2.equals("null")) {
                        message3 = message;
                        currenttstime = TimeAgo2.covertMsgTimeToText(time);
                    } else {
                        // Unlike the bind path, a failing decrypt falls back to the stored
                        // message, so a tap always shows some text together with the converted
                        // time.
                        try {
                            message3 = Encryption.decrypt(message, msgpassword2);//Decrypt Message
                            currenttstime = TimeAgo2.covertMsgTimeToText(time);
                        } catch (Exception e) {
                            message3 = message;
                            currenttstime = TimeAgo2.covertMsgTimeToText(time);
                            e.printStackTrace();
                        }

                    }

                    messageTextPictureRight.setVisibility(View.GONE);
                    messageLoadingRight.setVisibility(View.GONE);
                    // The unlock drawable and the visible text undo what an earlier relock or an
                    // expired bind left, before a new relock is posted.
                    messageLockImageRight.setImageResource(R.drawable.unlock);
                    messageLockImageRight.setVisibility(View.VISIBLE);
                    messageTextRight.setVisibility(View.VISIBLE);
                    messageTextRight.setText(message3);
                    messageTimeRight.setText(currenttstime);


                    //Auto Lock in duration condition
                    // Every tap posts its own runnable. If the lock is tapped again within 5 s,
                    // the first runnable is still pending, so the text is masked 5 s after the
                    // first tap and then again 5 s after the second.
                    handler.postDelayed(runnable = new Runnable() {
                        public void run() {
                            messageTextPictureRight.setVisibility(View.GONE);
                            messageLoadingRight.setVisibility(View.GONE);
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messageTextRight.setVisibility(View.VISIBLE);
                            messageTextRight.setText("**********");
                            messageTimeRight.setText("Time");
                            messageLockImageRight.setImageResource(R.drawable.lock);

                        }
                    }, delaymsgdisaple);

                } else if (type.equals("image")) {
                    // Image tap: the stored picture is loaded again into the picture view,
                    // replacing the lock drawable, and a relock puts the lock back after 5000 ms.
                    // A relock still pending from the bind is not removed by the tap and fires at
                    // its own time.
                    messagevoicePlayerRight.setVisibility(View.GONE);
                    String currenttstime2 = TimeAgo2.covertMsgTimeToText(time);
                    messageTextRight.setVisibility(View.GONE);
                    messageLockImageRight.setVisibility(View.VISIBLE);
                    messageLockImageRight.setImageResource(R.drawable.unlock);
                    messageTextPictureRight.setVisibility(View.VISIBLE);
                    messageLoadingRight.setVisibility(View.VISIBLE);
                    messageLoadingRight.setText("Loading picture...");
                    // The same cache-first load with a network retry as on bind. The unlock
                    // drawable is set beforehand, so the icon changes at once even if the picture
                    // is slow to arrive.
                    Picasso.with(context).load(message).fit()
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .into(messageTextPictureRight, new Callback() {
                                @Override
                                public void onSuccess() {
                                    messageLoadingRight.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    Picasso.with(context).load(message).fit()
                                            .into(messageTextPictureRight, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    messageLoadingRight.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onError() {
                                                    messageLoadingRight.setText("Error: could not load picture.");
                                                }
                                            });
                                }
                            });
                    messageTimeRight.setText(currenttstime2);

                    //Auto Lock in duration condition
                    handler.postDelayed(runnable = new Runnable() {
                        // After this runs, the icon shows the lock drawable, the picture view
                        // holds the lock drawable and the time reads "Time", the same as after a
                        // relock on bind.
                        public void run() {
                            messageTextRight.setVisibility(View.GONE);
                            messageLockImageRight.setVisibility(View.VISIBLE);
                            messageLockImageRight.setImageResource(R.drawable.lock);
                            messageTextPictureRight.setVisibility(View.VISIBLE);
                            messageLoadingRight.setVisibility(View.VISIBLE);
                            messageLoadingRight.setText("Loading picture...");
                            Picasso.with(context).load(R.drawable.lock).fit()
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .into(messageTextPictureRight, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            messageLoadingRight.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError() {
                                            Picasso.with(context).load(R.drawable.lock).fit()
                                                    .into(messageTextPictureRight, new Callback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            messageLoadingRight.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            messageLoadingRight.setText("Error: could not load picture.");
                                                        }
                                                    });
                                        }
                                    });
                            messageTimeRight.setText("Time");
                        }
                    }, delaymsgdisaple);

                }else if(type.equals("audio")) {//If Audio
                    // Audio tap: the player is made visible with the stored source and the icon
                    // shows unlock. The icon's visibility is left as it is, since the icon had to
                    // be visible to be tapped.
                    messageTextPictureRight.setVisibility(View.GONE);
                    messageLoadingRight.setVisibility(View.GONE);
                    messageTextRight.setVisibility(View.GONE);
                    messageLockImageRight.setImageResource(R.drawable.unlock);
                    messagevoicePlayerRight.setVisibility(View.VISIBLE);
                    messagevoicePlayerRight.setAudio(message);
                    messageTimeRight.setText(TimeAgo2.covertMsgTimeToText(time));

                    //Auto Lock in duration condition
                    // After 5000 ms only the source, the time label and the icon change; the
                    // player stays visible.
                    handler.postDelayed(runnable = new Runnable() {
                        public void run() {
                            messagevoicePlayerRight.setAudio("");
                            messageTimeRight.setText("Time");
                            messageLockImageRight.setImageResource(R.drawable.lock);

                        }
                    }, delaymsgdisaple);

                }else{
                    //if not image or text or audio
                    messageLayoutRight.setVisibility(View.GONE);
                }
            }
        });
        // The sender's own picture comes from SharedPrefManager.getLoggedInPic(). The user
        // drawable is the placeholder while loading and the image shown on failure, and fit() with
        // centerCrop() fills the circular view. This runs on every path, even when the bubble was
        // hidden.
        Picasso.with(context).load(SharedPrefManager.getLoggedInPic()).fit().centerCrop().placeholder(R.drawable.user).error(R.drawable.user).into(profileImageRight);

    }


    /**
     * Shows the received-message bubble, with the same four-path structure as setRightMessage plus
     * a sender name label and the sender's profile picture. When changing either side, note the
     * differences: in the secured path, text is keyed on the shared msgpassword alone, while
     * images and audio check the per-message password first; the voice player is hidden at the
     * start; and a lock tap decrypts with msgpassword only.
     */
    public void setLeftMessage(String sender, String message, String time, String type, String senderName, String profilePic, String msgpassword, String password, String fakeuser, String lockstatus, String eyestatus){

        RelativeLayout messageLayoutRight = view.findViewById(R.id.message_relative_right);
        RelativeLayout messageLayoutLeft = view.findViewById(R.id.message_relative_left);

        TextView messageTextLeft = view.findViewById(R.id.message_text_left);
        TextView messageTimeLeft = view.findViewById(R.id.message_time_left);
        CircleImageView profileImageLeft = view.findViewById(R.id.message_image_left);
        ImageView messageTextPictureLeft = view.findViewById(R.id.message_imagetext_left);
        TextView messageLoadingLeft = view.findViewById(R.id.message_loading_left);
        final ImageView messageLockImageLeft = view.findViewById(R.id.lock_image_left);
        final TextView friendTextLeft = view.findViewById(R.id.friend_text_left);
        final VoicePlayerView messagevoicePlayerLeft = view.findViewById(R.id.message_voice_player_left);

        // The row may have shown a sent message before, so the right bubble is hidden explicitly,
        // and an auto-lock still pending for that message is removed.
        messageLayoutRight.setVisibility(View.GONE);
        // As on the right side, only handler is cleared, so the seen and typing loop on
        // statushandler is not affected by a rebind.
        handler.removeCallbacksAndMessages(null);
        // Hidden before any branch, so the text and image paths need not hide it. Every audio path
        // that keeps the bubble visible makes the player visible again.
        messagevoicePlayerLeft.setVisibility(View.GONE);
        messageLayoutLeft.setVisibility(View.VISIBLE);
        // In group chats the name label shows senderName, falling back to "Friend" when senderName
        // is empty or the literal "null". Example: senderName "null" gives "Friend". senderName
        // must not be null, as equals is called on it. Other chat types remove the label with
        // GONE.
        if(ChatActivity.chattype.equals("group")) {
            friendTextLeft.setText(senderName);
            if (!senderName.equals("") && !senderName.equals("null")) {
                friendTextLeft.setText(senderName);

            } else {
                friendTextLeft.setText("Friend");
            }
        }else{
            friendTextLeft.setVisibility(View.GONE);
        }
        // Same mode split as on the right side: this path needs a lockstatus other than "unSecure"
        // and a fakeuser other than "0", both read from ChatActivity at bind time.
        if(!ChatActivity.lockstatus.equals("unSecure") && !ChatActivity.fakeuser.equals("0")) {
        //Secured chat
        if(!ChatActivity.eyestatus.equals("closeeye")) {
            // Open-eye text on this side is keyed on the shared msgpassword only, so a per-message
            // password alone does not lock a received text, which is then shown as stored.
            // Example: password "k2" with msgpassword "" takes the plain branch.
            if (type.equals("text")) {//If TEXT
                //Shared Password for all messages
                if (!msgpassword.equals("") && !msgpassword.equals("null")) {
                    if (TimeAgo2.gettimeduration(time)) {
                        //Secret Time not ended
                        String message2 = "";
                        String currenttstime = "";
                        // If decrypt throws, both strings stay empty, and the bubble shows blank
                        // text and a blank time until the relock.
                        try {
                            message2 = Encryption.decrypt(message, msgpassword);
                            currenttstime = TimeAgo2.covertMsgTimeToText(time);

                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        messageTextPictureLeft.setVisibility(View.GONE);
                        messageLoadingLeft.setVisibility(View.GONE);
                        messageLockImageLeft.setImageResource(R.drawable.unlock);
                        messageLockImageLeft.setVisibility(View.VISIBLE);
                        messageTextLeft.setVisibility(View.VISIBLE);
                        messageTextLeft.setText(message2);
                        // The decrypted text and converted time stay visible for 5000 ms.
                        messageTimeLeft.setText(currenttstime);

                        //Auto Lock in duration condition
                        // After 5000 ms the text becomes stars, the time becomes "Time" and the
                        // icon switches to the lock.
                        handler.postDelayed(runnable = new Runnable() {
                            public void run() {
                                messageTextPictureLeft.setVisibility(View.GONE);
                                messageLoadingLeft.setVisibility(View.GONE);
                                messageLockImageLeft.setVisibility(View.VISIBLE);
                                messageTextLeft.setVisibility(View.VISIBLE);
                                messageTextLeft.setText("**********");
                                messageTimeLeft.setText("Time");
                                messageLockImageLeft.setImageResource(R.drawable.lock);

                            }
                        }, delaymsgdisaple);

                    } else {
                        //Secret Time ended
                        messageTextPictureLeft.setVisibility(View.GONE);
                        // Expired: masked with stars and "Time", with the lock icon visible for a
                        // tap and no relock posted.
                        messageLoadingLeft.setVisibility(View.GONE);
                        messageLockImageLeft.setVisibility(View.VISIBLE);
                        messageTextLeft.setVisibility(View.VISIBLE);
                        messageTextLeft.setText("************");
                        messageTimeLeft.setText("Time");
                    }
                } else {
                    // No shared password: the text is shown in the clear and the icon is hidden,
                    // so the tap listener is not reachable.
                    messageLockImageLeft.setVisibility(View.GONE);
                    messageTextPictureLeft.setVisibility(View.GONE);
                    messageLoadingLeft.setVisibility(View.GONE);
                    messageTextLeft.setVisibility(View.VISIBLE);
                    messageTextLeft.setText(message);
                    messageTimeLeft.setText(TimeAgo2.covertMsgTimeToText(time));
                }


            } else if (type.equals("image")) {
                //Message image
                if (!password.equals("") && !password.equals("null")) {
                    //Unique Password for message sender locked
                    if (TimeAgo2.gettimeduration(time)) {
                        //Secret Time not ended
                        String currenttstime2 = TimeAgo2.covertMsgTimeToText(time);
                        // Images on this side check the per-message password first, then the
                        // shared one, as on the right side. The picture string is loaded as
                        // stored; only the displayed content changes with the lock state.
                        messageTextLeft.setVisibility(View.GONE);
                        messageLockImageLeft.setVisibility(View.VISIBLE);
                        messageTextPictureLeft.setVisibility(View.VISIBLE);
                        messageLoadingLeft.setVisibility(View.VISIBLE);
                        messageLoadingLeft.setText("Loading picture...");
                        // Cache-only first attempt, then a retry that may use the network; the
                        // error text appears only after both attempts fail.
                        Picasso.with(context).load(message).fit()
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .into(messageTextPictureLeft, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        messageLoadingLeft.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError() {
                                        Picasso.with(context).load(message).fit()
                                                .into(messageTextPictureLeft, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        messageLoadingLeft.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        messageLoadingLeft.setText("Error: could not load picture.");
                                                    }
                                                });
                                    }
                                });
                        // Set at once while the picture may still be loading; the callbacks only
                        // touch the loading label.
                        messageTimeLeft.setText(currenttstime2);

                        //Auto Lock in duration condition
                        // After 5000 ms the picture slot shows the lock drawable and the time
                        // becomes "Time".
                        handler.postDelayed(runnable = new Runnable() {
                            public void run() {
                                messageTextLeft.setVisibility(View.GONE);
                                messageLockImageLeft.setVisibility(View.VISIBLE);
                                messageTextPictureLeft.setVisibility(View.VISIBLE);
                                messageLoadingLeft.setVisibility(View.VISIBLE);
                                messageLoadingLeft.setText("Loading picture...");
                                Picasso.with(context).load(R.drawable.lock).fit()
                                        .networkPolicy(NetworkPolicy.OFFLINE)
                                        .into(messageTextPictureLeft, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                messageLoadingLeft.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onError() {
                                                Picasso.with(context).load(R.drawable.lock).fit()
                                                        .into(messageTextPictureLeft, new Callback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                messageLoadingLeft.setVisibility(View.GONE);
                                                            }

                                                            @Override
                                                            public void onError() {
                                                                messageLoadingLeft.setText("Error: could not load picture.");
                                                            }
                                                        });
                                            }
                                        });
                                messageTimeLeft.setText("Time");
                            }
                        }, delaymsgdisaple);

                    } else {
                        //Secret Time ended
                        messageTextLeft.setVisibility(View.GONE);
                        // Expired per-message image: the lock drawable replaces the picture, the
                        // time reads "Time", and no relock is posted.
                        messageLockImageLeft.setVisibility(View.VISIBLE);
                        messageTextPictureLeft.setVisibility(View.VISIBLE);
                        messageLoadingLeft.setVisibility(View.VISIBLE);
                        messageLoadingLeft.setText("Loading picture...");
                        Picasso.with(context).load(R.drawable.lock).fit()
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .into(messageTextPictureLeft, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        messageLoadingLeft.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError() {
                                        Picasso.with(context).load(R.drawable.lock).fit()
                                                .into(messageTextPictureLeft, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        messageLoadingLeft.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        messageLoadingLeft.setText("Error: could not load picture.");
                                                    }
                                                });
                                    }
                                });
                        messageTimeLeft.setText("Time");
                    }
                } else {
                    // Reached only when the per-message password is empty or "null". The reveal,
                    // relock and expiry handling are the same as in the per-message branch above.
                    if (!msgpassword.equals("") && !msgpassword.equals("null")) {
                        //Secured Password for message is set
                        if (TimeAgo2.gettimeduration(time)) {
                            //Secret Time not ended
                            String currenttstime = TimeAgo2.covertMsgTimeToText(time);
                            messageTextLeft.setVisibility(View.GONE);
                            messageLockImageLeft.setVisibility(View.VISIBLE);
                            messageTextPictureLeft.setVisibility(View.VISIBLE);
                            messageLoadingLeft.setVisibility(View.VISIBLE);
                            messageLoadingLeft.setText("Loading picture...");
                            Picasso.with(context).load(message).fit()
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .into(messageTextPictureLeft, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            messageLoadingLeft.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError() {
                                            Picasso.with(context).load(message).fit()
                                                    .into(messageTextPictureLeft, new Callback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            messageLoadingLeft.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            messageLoadingLeft.setText("Error: could not load picture.");
                                                        }
                                                    });
                                        }
                                    });
                            // The converted time is shown until the relock writes "Time".
                            messageTimeLeft.setText(currenttstime);

                            //Auto Lock in duration condition
                            // Relock for the shared-password image, using the same two-step load
                            // of the lock drawable.
                            handler.postDelayed(runnable = new Runnable() {
                                public void run() {
                                    messageTextLeft.setVisibility(View.GONE);
                                    messageLockImageLeft.setVisibility(View.VISIBLE);
                                    messageTextPictureLeft.setVisibility(View.VISIBLE);
                                    messageLoadingLeft.setVisibility(View.VISIBLE);
                                    messageLoadingLeft.setText("Loading picture...");
                                    Picasso.with(context).load(R.drawable.lock).fit()
                                            .networkPolicy(NetworkPolicy.OFFLINE)
                                            .into(messageTextPictureLeft, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    messageLoadingLeft.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onError() {
                                                    Picasso.with(context).load(R.drawable.lock).fit()
                                                            .into(messageTextPictureLeft, new Callback() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    messageLoadingLeft.setVisibility(View.GONE);
                                                                }

                                                                @Override
                                                                public void onError() {
                                                                    messageLoadingLeft.setText("Error: could not load picture.");
                                                                }
                                                            });
                                                }
                                            });
                                    messageTimeLeft.setText("Time");

                                }
                            }, delaymsgdisaple);

                        } else {
                            //Secret Time ended
                            messageTextLeft.setVisibility(View.GONE);
                            messageLockImageLeft.setVisibility(View.VISIBLE);
                            messageTextPictureLeft.setVisibility(View.VISIBLE);
                            messageLoadingLeft.setVisibility(View.VISIBLE);
                            messageLoadingLeft.setText("Loading picture...");
                            Picasso.with(context).load(R.drawable.lock).fit()
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .into(messageTextPictureLeft, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            messageLoadingLeft.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError() {
                                            Picasso.with(context).load(R.drawable.lock).fit()
                                                    .into(messageTextPictureLeft, new Callback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            messageLoadingLeft.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            messageLoadingLeft.setText("Error: could not load picture.");
                                                        }
                                                    });
                                        }
                                    });
                            messageTimeLeft.setText("Time");
                        }
                    } else {
                        // No password: the picture is shown and the icon is hidden.
                        messageTextLeft.setVisibility(View.GONE);
                        messageLockImageLeft.setVisibility(View.GONE);
                        messageTextPictureLeft.setVisibility(View.VISIBLE);
                        messageLoadingLeft.setVisibility(View.VISIBLE);
                        messageLoadingLeft.setText("Loading picture...");
                        Picasso.with(context).load(message).fit()
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .into(messageTextPictureLeft, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        messageLoadingLeft.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError() {
                                        Picasso.with(context).load(message).fit()
                                                .into(messageTextPictureLeft, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        messageLoadingLeft.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        messageLoadingLeft.setText("Error: could not load picture.");
                                                    }
                                                });
                                    }
                                });
                        messageTimeLeft.setText(TimeAgo2.covertMsgTimeToText(time));
                    }
                }
            } else if (type.equals("audio")) {//If message is Audio
                //Message Audio
                if (!password.equals("") && !password.equals("null")) {
                    //Unique Password for message sender locked
                    if (TimeAgo2.gettimeduration(time)) {
                        //Secret Time not ended
                        String currenttstime2 = TimeAgo2.covertMsgTimeToText(time);
                        // Audio with a per-message password and a valid time: text, picture and
                        // loading views are hidden, the player gets the stored source, and the
                        // icon gets the unlock drawable.
                        messageTextPictureLeft.setVisibility(View.GONE);
                        messageLoadingLeft.setVisibility(View.GONE);
                        messageTextLeft.setVisibility(View.GONE);
                        messageLockImageLeft.setImageResource(R.drawable.unlock);
                        messagevoicePlayerLeft.setVisibility(View.VISIBLE);
                        messagevoicePlayerLeft.setAudio(message);
                        messageTimeLeft.setText(currenttstime2);

                        //Auto Lock in duration condition
                        handler.postDelayed(runnable = new Runnable() {
                            public void run() {
                                messagevoicePlayerLeft.setAudio("");
                                messageTimeLeft.setText("Time");
                                messageLockImageLeft.setImageResource(R.drawable.lock);

                            }
                        }, delaymsgdisaple);

                    } else {
                        //Secret Time ended
                        messageTextPictureLeft.setVisibility(View.GONE);
                        // Expired audio keeps the player visible with an empty source and shows
                        // "Time".
                        messageLoadingLeft.setVisibility(View.GONE);
                        messageTextLeft.setVisibility(View.GONE);
                        messagevoicePlayerLeft.setVisibility(View.VISIBLE);
                        messagevoicePlayerLeft.setAudio("");
                        messageTimeLeft.setText("Time");
                    }
                }
                else if (!msgpassword.equals("") && !msgpassword.equals("null")) {
                    //Secured Password for message is set
                    if (TimeAgo2.gettimeduration(time)) {
                        //Secret Time not ended
                        String currenttstime = TimeAgo2.covertMsgTimeToText(time);
                        // Shared-password audio: the same reveal and relock as the per-message
                        // branch above.
                        messageTextPictureLeft.setVisibility(View.GONE);
                        messageLoadingLeft.setVisibility(View.GONE);
                        messageTextLeft.setVisibility(View.GONE);
                        messageLockImageLeft.setImageResource(R.drawable.unlock);
                        messagevoicePlayerLeft.setVisibility(View.VISIBLE);
                        messagevoicePlayerLeft.setAudio(message);
                        messageTimeLeft.setText(currenttstime);

                        //Auto Lock in duration condition
                        // After 5000 ms only the source, the time label and the icon change; the
                        // player stays visible.
                        handler.postDelayed(runnable = new Runnable() {
                            public void run() {
                                messagevoicePlayerLeft.setAudio("");
                                messageTimeLeft.setText("Time");
                                messageLockImageLeft.setImageResource(R.drawable.lock);

                            }
                        }, delaymsgdisaple);

                    } else {
                        //Secret Time ended
                        messageTextPictureLeft.setVisibility(View.GONE);
                        messageLoadingLeft.setVisibility(View.GONE);
                        messageTextLeft.setVisibility(View.GONE);
                        messagevoicePlayerLeft.setVisibility(View.VISIBLE);
                        messagevoicePlayerLeft.setAudio("");
                        messageTimeLeft.setText("Time");
                    }
                } else {
                    // Plain audio: the player is shown with the stored source, and the icon is
                    // hidden.
                    messageTextPictureLeft.setVisibility(View.GONE);
                    messageLoadingLeft.setVisibility(View.GONE);
                    messageLockImageLeft.setVisibility(View.GONE);
                    messageTextLeft.setVisibility(View.GONE);
                    messagevoicePlayerLeft.setVisibility(View.VISIBLE);
                    messagevoicePlayerLeft.setAudio(message);
                    messageTimeLeft.setText(TimeAgo2.covertMsgTimeToText(time));
                }
            } else {
                // An unknown type hides the whole left bubble; the tap listener and the profile
                // picture below are still set.
                messageLayoutLeft.setVisibility(View.GONE);
            }

        }
        else {//If closeeye
            //Locked messages outside their time are hidden
            if (type.equals("text")) {
                // Closed-eye text, like open-eye text on this side, is keyed on msgpassword only.
                if (!msgpassword.equals("") && !msgpassword.equals("null")) {
                    if (TimeAgo2.gettimeduration(time)) {
                        //Secret Time not ended
                        String message2 = "";
                        String currenttstime = "";
                        try {
                            // A failing decrypt leaves the message and the time blank.
                            message2 = Encryption.decrypt(message, msgpassword);
                            currenttstime = TimeAgo2.covertMsgTimeToText(time);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        messageTextPictureLeft.setVisibility(View.GONE);
                        messageLoadingLeft.setVisibility(View.GONE);
                        messageLockImageLeft.setImageResource(R.drawable.unlock);
                        messageLockImageLeft.setVisibility(View.VISIBLE);
                        messageTextLeft.setVisibility(View.VISIBLE);
                        messageTextLeft.setText(message2);
                        messageTimeLeft.setText(currenttstime);

                        //Auto Lock in duration condition
                        handler.postDelayed(runnable = new Runnable() {
                            public void run() {
                                messageTextPictureLeft.setVisibility(View.GONE);
                                messageLoadingLeft.setVisibility(View.GONE);
                                messageLockImageLeft.setVisibility(View.VISIBLE);
                                messageTextLeft.setVisibility(View.VISIBLE);
                                messageTextLeft.setText("**********");
                                messageTimeLeft.setText("Time");
                                messageLockImageLeft.setImageResource(R.drawable.lock);
                            }
                        }, delaymsgdisaple);
                    } else {
                        // Expired with the eye closed: the bubble is removed instead of being
                        // masked.
                        messageLayoutLeft.setVisibility(View.GONE);
                    }
                } else {
                    // No shared password: shown as stored, whatever the eye setting is.
                    messageLockImageLeft.setVisibility(View.GONE);
                    messageTextPictureLeft.setVisibility(View.GONE);
                    messageLoadingLeft.setVisibility(View.GONE);
                    messageTextLeft.setVisibility(View.VISIBLE);
                    messageTextLeft.setText(message);
                    messageTimeLeft.setText(TimeAgo2.covertMsgTimeToText(time));
                }
            } else if (type.equals("image")) {
                // Closed-eye image: the per-message password is checked first, then the shared
                // one. The image is revealed and relocked while its time is valid and removed from
                // view once it has expired.
                if (!password.equals("") && !password.equals("null")) {
                    if (TimeAgo2.gettimeduration(time)) {
                        //Secret Time not ended
                        String currenttstime = TimeAgo2.covertMsgTimeToText(time);
                        messageTextLeft.setVisibility(View.GONE);
                        messageLockImageLeft.setVisibility(View.VISIBLE);
                        messageTextPictureLeft.setVisibility(View.VISIBLE);
                        messageLoadingLeft.setVisibility(View.VISIBLE);
                        messageLoadingLeft.setText("Loading picture...");
                        Picasso.with(context).load(message).fit()
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .into(messageTextPictureLeft, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        messageLoadingLeft.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError() {
                                        Picasso.with(context).load(message).fit()
                                                .into(messageTextPictureLeft, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        messageLoadingLeft.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        messageLoadingLeft.setText("Error: could not load picture.");
                                                    }
                                                });
                                    }
                                });
                        // The converted time stays until the relock writes "Time".
                        messageTimeLeft.setText(currenttstime);

                        //Auto Lock in duration condition
                        handler.postDelayed(runnable = new Runnable() {
                            public void run() {
                                messageTextLeft.setVisibility(View.GONE);
                                messageLockImageLeft.setVisibility(View.VISIBLE);
                                messageTextPictureLeft.setVisibility(View.VISIBLE);
                                messageLoadingLeft.setVisibility(View.VISIBLE);
                                messageLoadingLeft.setText("Loading picture...");
                                Picasso.with(context).load(R.drawable.lock).fit()
                                        .networkPolicy(NetworkPolicy.OFFLINE)
                                        .into(messageTextPictureLeft, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                messageLoadingLeft.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onError() {
                                                Picasso.with(context).load(R.drawable.lock).fit()
                                                        .into(messageTextPictureLeft, new Callback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                messageLoadingLeft.setVisibility(View.GONE);
                                                            }

                                                            @Override
                                                            public void onError() {
                                                                messageLoadingLeft.setText("Error: could not load picture.");
                                                            }
                                                        });
                                            }
                                        });
                                messageTimeLeft.setText("Time");
                            }
                        }, delaymsgdisaple);
                    } else {
                        messageLayoutLeft.setVisibility(View.GONE);
                    }
                } else if (!msgpassword.equals("") && !msgpassword.equals("null")) {
                    // Shared-password image with the eye closed: the same handling as the
                    // per-message branch above.
                    if (TimeAgo2.gettimeduration(time)) {
                        //Secret Time not ended
                        String currenttstime = TimeAgo2.covertMsgTimeToText(time);
                        messageTextLeft.setVisibility(View.GONE);
                        messageLockImageLeft.setVisibility(View.VISIBLE);
                        messageTextPictureLeft.setVisibility(View.VISIBLE);
                        messageLoadingLeft.setVisibility(View.VISIBLE);
                        messageLoadingLeft.setText("Loading picture...");
                        Picasso.with(context).load(message).fit()
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .into(messageTextPictureLeft, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        messageLoadingLeft.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError() {
                                        Picasso.with(context).load(message).fit()
                                                .into(messageTextPictureLeft, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        messageLoadingLeft.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        messageLoadingLeft.setText("Error: could not load picture.");
                                                    }
                                                });
                                    }
                                });
                        messageTimeLeft.setText(currenttstime);

                        //Auto Lock in duration condition
                        handler.postDelayed(runnable = new Runnable() {
                            public void run() {
                                messageTextLeft.setVisibility(View.GONE);
                                messageLockImageLeft.setVisibility(View.VISIBLE);
                                messageTextPictureLeft.setVisibility(View.VISIBLE);
                                messageLoadingLeft.setVisibility(View.VISIBLE);
                                messageLoadingLeft.setText("Loading picture...");
                                Picasso.with(context).load(R.drawable.lock).fit()
                                        .networkPolicy(NetworkPolicy.OFFLINE)
                                        .into(messageTextPictureLeft, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                messageLoadingLeft.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onError() {
                                                Picasso.with(context).load(R.drawable.lock).fit()
                                                        .into(messageTextPictureLeft, new Callback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                messageLoadingLeft.setVisibility(View.GONE);
                                                            }

                                                            @Override
                                                            public void onError() {
                                                                messageLoadingLeft.setText("Error: could not load picture.");
                                                            }
                                                        });
                                            }
                                        });
                                messageTimeLeft.setText("Time");
                            }
                        }, delaymsgdisaple);
                    } else {
                        messageLayoutLeft.setVisibility(View.GONE);
                    }
                } else {
                    // No password: the picture is shown without an icon.
                    messageTextLeft.setVisibility(View.GONE);
                    messageLockImageLeft.setVisibility(View.GONE);
                    messageTextPictureLeft.setVisibility(View.VISIBLE);
                    messageLoadingLeft.setVisibility(View.VISIBLE);
                    messageLoadingLeft.setText("Loading picture...");
                    Picasso.with(context).load(message).fit()
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .into(messageTextPictureLeft, new Callback() {
                                @Override
                                public void onSuccess() {
                                    messageLoadingLeft.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    Picasso.with(context).load(message).fit()
                                            .into(messageTextPictureLeft, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    messageLoadingLeft.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onError() {
                                                    messageLoadingLeft.setText("Error: could not load picture.");
                                                }
                                            });
                                }
                            });
                    messageTimeLeft.setText(TimeAgo2.covertMsgTimeToText(time));
                }
            } else if (type.equals("audio")) {
                // Closed-eye audio: the same reveal and relock as open-eye audio, but expiry
                // removes the bubble.
                if (!password.equals("") && !password.equals("null")) {
                    if (TimeAgo2.gettimeduration(time)) {
                        //Secret Time not ended
                        messageTextPictureLeft.setVisibility(View.GONE);
                        messageLoadingLeft.setVisibility(View.GONE);
                        messageTextLeft.setVisibility(View.GONE);
                        messageLockImageLeft.setImageResource(R.drawable.unlock);
                        messagevoicePlayerLeft.setVisibility(View.VISIBLE);
                        messagevoicePlayerLeft.setAudio(message);
                        // The converted time is shown while the source is set.
                        messageTimeLeft.setText(TimeAgo2.covertMsgTimeToText(time));

                        //Auto Lock in duration condition
                        handler.postDelayed(runnable = new Runnable() {
                            public void run() {
                                messagevoicePlayerLeft.setAudio("");
                                messageTimeLeft.setText("Time");
                                messageLockImageLeft.setImageResource(R.drawable.lock);
                            }
                        }, delaymsgdisaple);
                    } else {
                        messageLayoutLeft.setVisibility(View.GONE);
                    }
                }
                else if (!msgpassword.equals("") && !msgpassword.equals("null")) {
                    // Shared-password audio with the eye closed: revealed while valid, removed
                    // once expired.
                    if (TimeAgo2.gettimeduration(time)) {
                        //Secret Time not ended
                        messageTextPictureLeft.setVisibility(View.GONE);
                        messageLoadingLeft.setVisibility(View.GONE);
                        messageTextLeft.setVisibility(View.GONE);
                        messageLockImageLeft.setImageResource(R.drawable.unlock);
                        messagevoicePlayerLeft.setVisibility(View.VISIBLE);
                        messagevoicePlayerLeft.setAudio(message);
                        messageTimeLeft.setText(TimeAgo2.covertMsgTimeToText(time));

                        //Auto Lock in duration condition
                        handler.postDelayed(runnable = new Runnable() {
                            public void run() {
                                messagevoicePlayerLeft.setAudio("");
                                messageTimeLeft.setText("Time");
                                messageLockImageLeft.setImageResource(R.drawable.lock);
                            }
                        }, delaymsgdisaple);
                    } else {
                        messageLayoutLeft.setVisibility(View.GONE);
                    }
                } else {
                    // Plain audio, the same as with the eye open.
                    messageTextPictureLeft.setVisibility(View.GONE);
                    messageLoadingLeft.setVisibility(View.GONE);
                    messageLockImageLeft.setVisibility(View.GONE);
                    messageTextLeft.setVisibility(View.GONE);
                    messagevoicePlayerLeft.setVisibility(View.VISIBLE);
                    messagevoicePlayerLeft.setAudio(message);
                    messageTimeLeft.setText(TimeAgo2.covertMsgTimeToText(time));
                }
            } else {
                // An unknown type hides the bubble.
                messageLayoutLeft.setVisibility(View.GONE);
            }
        }
        } else if (!ChatActivity.lockstatus.equals("unSecure") && ChatActivity.fakeuser.equals("0")) {
            //Secured chat with fake user: password messages are hidden
            if (!msgpassword.equals("") && !msgpassword.equals("null")) {

                // Fake-user mode on this side: a shared password hides the message whatever its
                // type.
                messageLayoutLeft.setVisibility(View.GONE);
            } else {

                if (type.equals("text")) {
                    // Same 15-character threshold as on the right side: longer texts get the
                    // unlock icon and a relock after 5000 ms, and shorter ones are shown plainly
                    // without an icon. Example: "hello" (5 characters) is shown plainly, and its
                    // time comes from the assignment after the type branch.
                    if (message.length() > 15) {
                        if (TimeAgo2.gettimeduration(time)) {
                            messageTextPictureLeft.setVisibility(View.GONE);
                            messageLoadingLeft.setVisibility(View.GONE);
                            messageLockImageLeft.setImageResource(R.drawable.unlock);
                            messageLockImageLeft.setVisibility(View.VISIBLE);
                            messageTextLeft.setVisibility(View.VISIBLE);
                            messageTextLeft.setText(message);
                            // Overwritten by the time assignment after the type branch.
                            messageTimeLeft.setText("");

                            //Auto Lock in duration condition
                            // After 5000 ms the long text is masked and the icon switches to the
                            // lock.
                            handler.postDelayed(runnable = new Runnable() {
                                public void run() {
                                    messageTextPictureLeft.setVisibility(View.GONE);
                                    messageLoadingLeft.setVisibility(View.GONE);
                                    messageLockImageLeft.setVisibility(View.VISIBLE);
                                    messageTextLeft.setVisibility(View.VISIBLE);
                                    messageTextLeft.setText("**********");
                                    messageTimeLeft.setText("Time");
                                    messageLockImageLeft.setImageResource(R.drawable.lock);

                                }
                            }, delaymsgdisaple);
                        } else {
                            // Long text whose time is over: masked with stars, with the icon
                            // visible for a tap. The "Time" label written here is replaced after
                            // the branch.
                            messageTextPictureLeft.setVisibility(View.GONE);
                            messageLoadingLeft.setVisibility(View.GONE);
                            messageLockImageLeft.setVisibility(View.VISIBLE);
                            messageTextLeft.setVisibility(View.VISIBLE);
                            messageTextLeft.setText("************");
                            messageTimeLeft.setText("Time");
                        }

                    } else {
                        // Short text: shown as stored without an icon.
                        messageTextPictureLeft.setVisibility(View.GONE);
                        messageLoadingLeft.setVisibility(View.GONE);
                        messageLockImageLeft.setVisibility(View.GONE);
                        messageTextLeft.setVisibility(View.VISIBLE);
                        messageTextLeft.setText(message);
                    }


                } else if (type.equals("image")) {
                    // Images in this path have no lock icon and are shown in full.
                    messageTextLeft.setVisibility(View.GONE);
                    messageLockImageLeft.setVisibility(View.GONE);
                    messageTextPictureLeft.setVisibility(View.VISIBLE);
                    messageLoadingLeft.setVisibility(View.VISIBLE);
                    messageLoadingLeft.setText("Loading picture...");
                    Picasso.with(context).load(message).fit()
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .into(messageTextPictureLeft, new Callback() {
                                @Override
                                public void onSuccess() {
                                    messageLoadingLeft.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    Picasso.with(context).load(message).fit()
                                            .into(messageTextPictureLeft, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    messageLoadingLeft.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onError() {
                                                    messageLoadingLeft.setText("Error: could not load picture.");
                                                }
                                            });
                                }
                            });
                } else if (type.equals("audio")) {//If message is Audio
                    // Audio in this path is never locked.
                    messageTextPictureLeft.setVisibility(View.GONE);
                    messageLoadingLeft.setVisibility(View.GONE);
                    messageLockImageLeft.setVisibility(View.GONE);
                    messageTextLeft.setVisibility(View.GONE);
                    messagevoicePlayerLeft.setVisibility(View.VISIBLE);
                    messagevoicePlayerLeft.setAudio(message);
                    messageTimeLeft.setText(TimeAgo2.covertMsgTimeToText(time));
                } else {
                    messageLayoutLeft.setVisibility(View.GONE);
                }
                // Written for every type, including the unknown type that hid the bubble, and it
                // replaces whatever the branch put in the time label.
                messageTimeLeft.setText(TimeAgo2.covertMsgTimeToText(time));
            }
        } else if (!msgpassword.equals("") && !msgpassword.equals("null")) {
            //Unsecured chat: password messages are hidden
            messageLayoutLeft.setVisibility(View.GONE);
        } else {
            // Unsecured chat without a shared password: content is shown as stored, with the icon
            // hidden.
            if (type.equals("text")) {
                messageTextPictureLeft.setVisibility(View.GONE);
                messageLoadingLeft.setVisibility(View.GONE);
                messageLockImageLeft.setVisibility(View.GONE);
                messageTextLeft.setVisibility(View.VISIBLE);
                messageTextLeft.setText(message);
            } else if (type.equals("image")) {
                // The same two-step Picasso load as in the other branches.
                messageTextLeft.setVisibility(View.GONE);
                messageLockImageLeft.setVisibility(View.GONE);
                messageTextPictureLeft.setVisibility(View.VISIBLE);
                messageLoadingLeft.setVisibility(View.VISIBLE);
                messageLoadingLeft.setText("Loading picture...");
                Picasso.with(context).load(message).fit()
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .into(messageTextPictureLeft, new Callback() {
                            @Override
                            public void onSuccess() {
                                messageLoadingLeft.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                Picasso.with(context).load(message).fit()
                                        .into(messageTextPictureLeft, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                messageLoadingLeft.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onError() {
                                                messageLoadingLeft.setText("Error: could not load picture.");
                                            }
                                        });
                            }
                        });
            } else if (type.equals("audio")) {
                // Plain audio with the stored source.
                messageTextPictureLeft.setVisibility(View.GONE);
                messageLoadingLeft.setVisibility(View.GONE);
                messageLockImageLeft.setVisibility(View.GONE);
                messageTextLeft.setVisibility(View.GONE);
                messagevoicePlayerLeft.setVisibility(View.VISIBLE);
                messagevoicePlayerLeft.setAudio(message);
                messageTimeLeft.setText(TimeAgo2.covertMsgTimeToText(time));
            } else {
                // An unknown type hides the bubble.
                messageLayoutLeft.setVisibility(View.GONE);
            }
            // As in the fake-user path, the converted time is written after the type branch.
            messageTimeLeft.setText(TimeAgo2.covertMsgTimeToText(time));
        }


        // The click listener below captures this bind's values. It replaces any listener from an
        // earlier bind and can only fire while the lock icon is visible. A tap reveals the message
        // for 5000 ms regardless of its secret time.
        //Tapping the lock shows the message again for a while
        messageLockImageLeft.setOnClickListener(new View.OnClickListener() {
            // Tap on the left lock icon. It chooses by the captured type and does not check the
            // chat mode, the eye setting or the secret time again.
            @Override
            public void onClick(View view) {

                if (type.equals("text")) {
                    String currenttstime = "";
                    String message3 = "";
                    // Decrypts with the shared msgpassword only, unlike the right side, which
                    // prefers the per-message password. Example: password "k2" with msgpassword ""
                    // shows the stored text unchanged. A failing decrypt also falls back to the
                    // stored text.
                    if (msgpassword.equals("") || msgpassword.equals("null")) {
                        message3 = message;
                        currenttstime = TimeAgo2.covertMsgTimeToText(time);
                    } else {
                        try {
                            message3 = Encryption.decrypt(message, msgpassword);
                            currenttstime = TimeAgo2.covertMsgTimeToText(time);
                        } catch (Exception e) {
                            message3 = message;
                            currenttstime = TimeAgo2.covertMsgTimeToText(time);
                            e.printStackTrace();
                        }

                    }
                    // Restores the unlocked look that a relock or an expired bind may have
                    // replaced.
                    messageTextPictureLeft.setVisibility(View.GONE);
                    messageLoadingLeft.setVisibility(View.GONE);
                    messageLockImageLeft.setImageResource(R.drawable.unlock);
                    messageLockImageLeft.setVisibility(View.VISIBLE);
                    messageTextLeft.setVisibility(View.VISIBLE);
                    messageTextLeft.setText(message3);
                    messageTimeLeft.setText(currenttstime);

                    //Auto Lock in duration condition

                    handler.postDelayed(runnable = new Runnable() {
                        // This relock is posted by the tap and does not replace any relock still
                        // pending from the bind, so both fire at their own times.
                        public void run() {
                            messageTextPictureLeft.setVisibility(View.GONE);
                            messageLoadingLeft.setVisibility(View.GONE);
                            messageLockImageLeft.setVisibility(View.VISIBLE);
                            messageTextLeft.setVisibility(View.VISIBLE);
                            messageTextLeft.setText("**********");
                            messageTimeLeft.setText("Time");
                            messageLockImageLeft.setImageResource(R.drawable.lock);

                        }
                    }, delaymsgdisaple);

                } else if (type.equals("image")) {
                    // Image tap: reloads the stored picture into the picture view, replacing the
                    // lock drawable, and posts a relock that puts the lock drawable back after
                    // 5000 ms.
                    String currenttstime2 = TimeAgo2.covertMsgTimeToText(time);
                    messageTextLeft.setVisibility(View.GONE);
                    messageLockImageLeft.setVisibility(View.VISIBLE);
                    messageTextPictureLeft.setVisibility(View.VISIBLE);
                    messageLoadingLeft.setVisibility(View.VISIBLE);
                    messageLoadingLeft.setText("Loading picture...");
                    Picasso.with(context).load(message).fit()
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .into(messageTextPictureLeft, new Callback() {
                                @Override
                                public void onSuccess() {
                                    messageLoadingLeft.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    Picasso.with(context).load(message).fit()
                                            .into(messageTextPictureLeft, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    messageLoadingLeft.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onError() {
                                                    messageLoadingLeft.setText("Error: could not load picture.");
                                                }
                                            });
                                }
                            });
                    // The converted time shows until the relock writes "Time".
                    messageTimeLeft.setText(currenttstime2);

                    //Auto Lock in duration condition
                    handler.postDelayed(runnable = new Runnable() {
                        public void run() {
                            messageTextLeft.setVisibility(View.GONE);
                            messageLockImageLeft.setVisibility(View.VISIBLE);
                            messageTextPictureLeft.setVisibility(View.VISIBLE);
                            messageLoadingLeft.setVisibility(View.VISIBLE);
                            messageLoadingLeft.setText("Loading picture...");
                            Picasso.with(context).load(R.drawable.lock).fit()
                                    .networkPolicy(NetworkPolicy.OFFLINE)
                                    .into(messageTextPictureLeft, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            messageLoadingLeft.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError() {
                                            Picasso.with(context).load(R.drawable.lock).fit()
                                                    .into(messageTextPictureLeft, new Callback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            messageLoadingLeft.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            messageLoadingLeft.setText("Error: could not load picture.");
                                                        }
                                                    });
                                        }
                                    });
                            messageTimeLeft.setText("Time");
                        }
                    }, delaymsgdisaple);

                }else if(type.equals("audio")) {//If Audio
                    // Audio tap: the player is made visible with the stored source and the icon
                    // shows unlock; 5000 ms later the source is cleared again.
                    messageTextPictureLeft.setVisibility(View.GONE);
                    messageLoadingLeft.setVisibility(View.GONE);
                    messageTextLeft.setVisibility(View.GONE);
                    messageLockImageLeft.setImageResource(R.drawable.unlock);
                    messagevoicePlayerLeft.setVisibility(View.VISIBLE);
                    messagevoicePlayerLeft.setAudio(message);
                    messageTimeLeft.setText(TimeAgo2.covertMsgTimeToText(time));

                    //Auto Lock in duration condition
                    handler.postDelayed(runnable = new Runnable() {
                        public void run() {
                            messagevoicePlayerLeft.setAudio("");
                            messageTimeLeft.setText("Time");
                            messageLockImageLeft.setImageResource(R.drawable.lock);

                        }
                    }, delaymsgdisaple);

                }else{
                    //if not image or text or audio
                    messageLayoutLeft.setVisibility(View.GONE);
                }
            }
        });
        // The sender's picture comes from the profilePic argument, with the user drawable as the
        // placeholder and the error image. This runs on every path, even when the bubble was
        // hidden.
        Picasso.with(context).load(profilePic).fit().centerCrop().placeholder(R.drawable.user).error(R.drawable.user).into(profileImageLeft);

    }
}
