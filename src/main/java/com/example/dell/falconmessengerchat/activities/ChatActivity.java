/*
 * Shows one conversation. onCreate reads the chat's details from the launching intent, resets the
 * shared static chat state, starts the secure key lookup and loads the message list once with a
 * POST. While the screen is in front, a handler polls the seen and typing status every two seconds
 * and the user is marked online. Leaving the screen stops the polling and marks the user offline.
 * The eye button and the key dialog change state that the message rows read, and an eye toggle
 * rebinds the whole list.
 */
package com.example.dell.falconmessengerchat.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.adapters.MessageAdapter;
import com.example.dell.falconmessengerchat.holders.ChatHolder;
import com.example.dell.falconmessengerchat.javaclass.AppSingleton;
import com.example.dell.falconmessengerchat.javaclass.SharedPrefManager;
import com.example.dell.falconmessengerchat.javaclass.URLs;
import com.example.dell.falconmessengerchat.javaclass.securekeysetandget;
import com.example.dell.falconmessengerchat.javaclass.useronlineofflinestatus;
import com.example.dell.falconmessengerchat.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The conversation with one user or one group. The static fields are the chat's state, which
 * MessageHolder reads on every bind.
 */
public class ChatActivity extends AppCompatActivity {

    // "group" or "user"
    public static String chattype = "user";
    // "unSecure", or "Secure" when opened with a key
    public static String lockstatus = "unSecure";
    // "openeye" or "closeeye"
    public static String eyestatus = "openeye";
    // "1" for the real user, "0" for a fake user (wrong key)
    public static String fakeuser = "1";
    // "0", or the time the other side saw your newest message
    public static String messageseenstatus = "0";
    // the other side's "0" idle, "1" typing, "2" deleting, "3" thinking
    public static String typingstatus = "0";

    /**
     * Copied from the intent in onCreate. A missing extra holds the string "null", the same marker
     * that ChatHolder.setPicture and the name check test for.
     */
    private String currentUserId, otherUserId, user_name, first_name, profile_image_url, cover_image_url, onlinestatus, status;
    /**
     * Given to the adapter once in onCreate. loadMessages clears and refills this same instance
     * rather than making a new list.
     */
    private List<Message> messageList;
    private MessageAdapter messageAdapter;
    private RecyclerView recyclerView;
    private Button eyeButton;

    /**
     * Made with no looper given, so it posts to the thread that constructs the activity, which is
     * the main thread.
     */
    private Handler handler = new Handler();
    // Seen and typing status are refreshed every 2000 ms while the chat is in front
    private int delay = 2000;
    /**
     * Runs one status request and then re-posts itself, giving one call every 2000 ms. onResume
     * starts the chain, and onPause removes the pending post so the chain stops while the chat is
     * hidden.
     */
    private Runnable statusRunnable = new Runnable() {
        @Override
        public void run() {
            loadSeenTypingStatus();
            handler.postDelayed(this, delay);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // The logged-in email is the sender in every request this screen makes. The other side is
        // whoever the intent names.
        currentUserId = SharedPrefManager.getLoggedInEmail();
        otherUserId = extra("email", "null");
        user_name = extra("user_name", "null");
        first_name = extra("first_name", "null");
        profile_image_url = extra("profile_image_url", "null");
        cover_image_url = extra("cover_image_url", "null");
        onlinestatus = extra("onlinestatus", "null");
        status = extra("status", "null");
        // When the intent leaves them out, the chat type, lock and fake-user flags fall back to a
        // plain one-to-one chat with the real user.
        chattype = extra("chattype", "user");
        lockstatus = extra("lockstatus", "unSecure");
        fakeuser = extra("fakeuser", "1");
        // These three are always reset here, because the statics still hold the previous chat's
        // values until this point.
        eyestatus = "openeye";
        messageseenstatus = "0";
        typingstatus = "0";

        ImageView profileImage = findViewById(R.id.chat_profile_image);
        TextView userName = findViewById(R.id.chat_user_name);
        eyeButton = findViewById(R.id.chat_eye);
        Button keyButton = findViewById(R.id.chat_key);
        recyclerView = findViewById(R.id.chat_recycler_view);

        // A group chat always shows the default user drawable, whatever picture the intent
        // carried.
        ChatHolder.setPicture(this, chattype.equals("group") ? "null" : profile_image_url, profileImage);
        // Falls back to the username when the first name is blank or the "null" marker, for
        // example when the first_name extra is missing.
        if (!first_name.equals("") && !first_name.equals("null")) {
            userName.setText(first_name);
        } else {
            userName.setText(user_name);
        }

        // Forwards every value this screen holds, including the current eye state, to the info
        // screen.
        findViewById(R.id.chat_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, user_info.class);
                intent.putExtra("email", otherUserId);
                intent.putExtra("user_name", user_name);
                intent.putExtra("first_name", first_name);
                intent.putExtra("profile_image_url", profile_image_url);
                intent.putExtra("cover_image_url", cover_image_url);
                intent.putExtra("onlinestatus", onlinestatus);
                intent.putExtra("status", status);
                intent.putExtra("chattype", chattype);
                intent.putExtra("lockstatus", lockstatus);
                intent.putExtra("eyestatus", eyestatus);
                intent.putExtra("fakeuser", fakeuser);
                startActivity(intent);
            }
        });

        eyeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label names the action the next tap will take: after the eye closes, it
                // reads "Open eye". The rebind makes each visible row read the new static
                // eyestatus.
                if (eyestatus.equals("openeye")) {
                    eyestatus = "closeeye";
                    eyeButton.setText("Open eye");
                } else {
                    eyestatus = "openeye";
                    eyeButton.setText("Close eye");
                }
                messageAdapter.notifyDataSetChanged();
            }
        });

        keyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetKeyDialog();
            }
        });

        messageList = new ArrayList<>();
        messageAdapter = new MessageAdapter(this, messageList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest message, which is the last in the list, at the
        // bottom and in view.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(messageAdapter);

        // The keys of an earlier chat must not stand for this one's
        securekeysetandget.mysecurekey = "";
        securekeysetandget.othersecurekey = "";
        securekeysetandget.keyrequestdone = "0";
        securekeysetandget.getsecurekey(this, otherUserId, currentUserId);

        loadMessages();
    }

    /**
     * Returns the intent's string extra, or unset when the extra is absent. An extra that is
     * present but empty comes back as the empty string.
     */
    private String extra(String name, String unset) {
        String value = getIntent().getStringExtra(name);
        return value != null ? value : unset;
    }

    private void showSetKeyDialog() {
        final EditText keyText = new EditText(this);
        // The password variation masks the typed key on screen.
        keyText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle("Set secure key")
                .setView(keyText)
                .setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String key = keyText.getText().toString();
                        // An empty key sends nothing. Either button closes the dialog.
                        if (!key.equals("")) {
                            securekeysetandget.setsecurekey(ChatActivity.this, otherUserId, key, currentUserId, chattype);
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void loadMessages() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLs.URL_FOR_GET_MESSAGE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Clearing first makes each reply replace the list rather than add to
                            // it.
                            messageList.clear();
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                String sender = jsonObject.getString(URLs.FROM_EMAIL);
                                // A message goes on the right when the logged-in user sent it and
                                // on the left otherwise. The lock, eye and fake-user values stored
                                // with it are the ones current at parse time.
                                messageList.add(new Message(
                                        sender,
                                        jsonObject.getString(URLs.TO_EMAIL),
                                        jsonObject.getString(URLs.MESSAGE),
                                        jsonObject.getString(URLs.TIMESTAMP),
                                        jsonObject.getString(URLs.MSG_PASSWORD),
                                        jsonObject.getString(URLs.TYPE),
                                        jsonObject.getString(URLs.FILE_NAME),
                                        jsonObject.getString(URLs.USER_FIRST_NAME),
                                        jsonObject.getString(URLs.USER_PROFILE_IMAGE_URL),
                                        jsonObject.getString(URLs.FAKE_PASSWORD),
                                        lockstatus,
                                        eyestatus,
                                        fakeuser,
                                        sender.equals(currentUserId) ? Message.MessageType.RightSimpleMessage : Message.MessageType.LeftSimpleMessage));
                            }
                            messageAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A failed request is ignored: the list keeps its contents and nothing is
                    // shown to the user.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(URLs.FROM_EMAIL, currentUserId);
                params.put(URLs.TO_EMAIL, otherUserId);
                params.put("chattype", chattype);
                return params;
            }
        };

        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "usermessages");
    }

    private void loadSeenTypingStatus() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLs.URL_FOR_MESSAGE_SEEN_STATUS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the statics change here. No notify call follows, so rows show
                            // the new seen and typing values the next time they are bound.
                            messageseenstatus = jsonObject.getString(URLs.CHAT_SEEN);
                            typingstatus = jsonObject.getString(URLs.CHAT_TYPING);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Errors are dropped, and the previous seen and typing values stay until a
                    // later poll succeeds.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(URLs.FROM_EMAIL, currentUserId);
                params.put(URLs.TO_EMAIL, otherUserId);
                return params;
            }
        };

        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "userseenstatus");
    }

    @Override
    protected void onResume() {
        super.onResume();
        useronlineofflinestatus.dynamiconlineofflinestatus(getApplicationContext(), "true");
        // Uses post rather than postDelayed, so the first status check runs at once on every
        // return to the chat.
        handler.post(statusRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pending poll is removed before going offline, so no status request fires once the
        // chat is hidden.
        handler.removeCallbacks(statusRunnable);
        useronlineofflinestatus.dynamiconlineofflinestatus(getApplicationContext(), "false");
    }

}
