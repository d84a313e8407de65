/*
 * Runs the home screen with one RecyclerView whose adapter is swapped between three lists. Each
 * list is fetched by loadList with a POST that carries only the logged-in email. Each button tap
 * starts a new request, and each parsed reply calls showList. showList also decides whether the
 * search field shows and which adapter it filters. The text watcher filters only while
 * userListAdapter is set, which is only while the users list is shown. Resume and pause mark the
 * user online and offline.
 */
package com.example.dell.falconmessengerchat.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.adapters.ChatAdapter;
import com.example.dell.falconmessengerchat.adapters.SecureKeyAdapter;
import com.example.dell.falconmessengerchat.adapters.UserListAdapter;
import com.example.dell.falconmessengerchat.javaclass.AppSingleton;
import com.example.dell.falconmessengerchat.javaclass.SharedPrefManager;
import com.example.dell.falconmessengerchat.javaclass.URLs;
import com.example.dell.falconmessengerchat.javaclass.useronlineofflinestatus;
import com.example.dell.falconmessengerchat.model.Chat;
import com.example.dell.falconmessengerchat.model.SecureKey;
import com.example.dell.falconmessengerchat.model.UserList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One list and three buttons: your chats, all users (with a search by first name) and your
 * secure keys, each loaded from the server when its button is tapped. Chats show first.
 */
public class MainActivity extends AppCompatActivity {

    private String currentUserId;
    private RecyclerView recyclerView;
    private EditText searchText;
    /**
     * Non-null only while the users list is the one shown. showList sets it, and the search
     * watcher skips filtering while it is null.
     */
    private UserListAdapter userListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        currentUserId = SharedPrefManager.getLoggedInEmail();
        recyclerView = findViewById(R.id.main_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchText = findViewById(R.id.main_search);

        findViewById(R.id.main_chats).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChats();
            }
        });
        findViewById(R.id.main_users).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUsers();
            }
        });
        findViewById(R.id.main_keys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSecureKeys();
            }
        });
        // Each change hands the full current text to the users adapter's filter, which does the
        // matching.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (userListAdapter != null) {
                    userListAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The chats list is requested at start, before any button is tapped.
        loadChats();
    }

    /**
     * Each chat row keeps the other side's email and profile fields and the newest message with
     * its typing and seen values. One missing key makes getString throw, so the whole reply is
     * dropped and the previous list stays shown.
     */
    private void loadChats() {
        loadList(URLs.URL_FOR_GET_CHAT_MESSAGE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    List<Chat> chatList = new ArrayList<>();
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        chatList.add(new Chat(
                                jsonObject.getString(URLs.CHAT_MESSAGE),
                                jsonObject.getString(URLs.CHAT_TYPING),
                                jsonObject.getString(URLs.CHAT_TIMESTAMP),
                                jsonObject.getString(URLs.CHAT_SEEN),
                                jsonObject.getString(URLs.CHAT_FROM_EMAIL),
                                jsonObject.getString(URLs.USER_PROFILE_IMAGE_URL),
                                jsonObject.getString(URLs.USER_NAME),
                                jsonObject.getString(URLs.USER_FIRST_NAME),
                                jsonObject.getString(URLs.USER_ONLINE_STATUS),
                                jsonObject.getString(URLs.USER_STATUS),
                                jsonObject.getString(URLs.USER_COVER_IMAGE_URL)));
                    }
                    // Passing null as the users adapter hides the search field and detaches it
                    // from filtering.
                    showList(new ChatAdapter(MainActivity.this, chatList), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadUsers() {
        loadList(URLs.URL_FOR_USER_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    List<UserList> userList = new ArrayList<>();
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        userList.add(new UserList(
                                jsonObject.getString(URLs.USER_EMAIL),
                                jsonObject.getString(URLs.USER_ONLINE_STATUS),
                                jsonObject.getString(URLs.USER_PROFILE_IMAGE_URL),
                                jsonObject.getString(URLs.USER_NAME),
                                jsonObject.getString(URLs.USER_STATUS),
                                jsonObject.getString(URLs.USER_FIRST_NAME),
                                jsonObject.getString(URLs.USER_LAST_NAME),
                                jsonObject.getString(URLs.USER_COVER_IMAGE_URL)));
                    }
                    // The same adapter is passed twice: once to be shown and once as the search
                    // target.
                    UserListAdapter adapter = new UserListAdapter(MainActivity.this, userList);
                    showList(adapter, adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadSecureKeys() {
        loadList(URLs.URL_FOR_GET_SECURE_KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    List<SecureKey> secureKeyList = new ArrayList<>();
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        // Each key row records the other side, their profile fields, the stored
                        // key and whether it belongs to a group or a user chat.
                        secureKeyList.add(new SecureKey(
                                jsonObject.getString(URLs.TO_EMAIL),
                                jsonObject.getString(URLs.USER_PROFILE_IMAGE_URL),
                                jsonObject.getString(URLs.USER_NAME),
                                jsonObject.getString(URLs.USER_FIRST_NAME),
                                jsonObject.getString(URLs.PASSWORD_PWD),
                                jsonObject.getString("chattype")));
                    }
                    showList(new SecureKeyAdapter(MainActivity.this, secureKeyList), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a list; the search field only goes with the users list.
     */
    private void showList(RecyclerView.Adapter adapter, UserListAdapter usersAdapter) {
        // The users adapter is stored before the text is cleared. setText("") fires the watcher,
        // which then resets the new users filter with empty text, or skips filtering when another
        // list is shown.
        userListAdapter = usersAdapter;
        searchText.setText("");
        searchText.setVisibility(usersAdapter != null ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shared by all three loads. Replies can arrive in any order, so after quick taps on two
     * buttons, the list whose reply arrives last is the one shown.
     */
    private void loadList(String url, Response.Listener<String> listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Could not reach the server", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The logged-in email is the only parameter that any of the three lists sends.
                params.put(URLs.FROM_EMAIL, currentUserId);
                return params;
            }
        };

        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "mainlist");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reports the user online, and each pause reports them offline.
        useronlineofflinestatus.dynamiconlineofflinestatus(getApplicationContext(), "true");
    }

    @Override
    protected void onPause() {
        super.onPause();
        useronlineofflinestatus.dynamiconlineofflinestatus(getApplicationContext(), "false");
    }

}
