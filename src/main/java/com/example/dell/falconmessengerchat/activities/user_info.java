/*
 * Shows a profile screen for either another user or a group, chosen by the "chattype" extra.
 * onCreate copies the launching Intent's extras into static fields, binds the views and fills the
 * header. It then starts up to two Volley POST requests through the AppSingleton queue: one loads
 * group members into group_member_RV (group mode only), and one loads shared media into a
 * three-column gallery grid. Each response arrives later on its listener, which rebuilds the
 * backing list and refreshes the adapter. onResume and onPause report the user as online or
 * offline while this screen is in front.
 */
package com.example.dell.falconmessengerchat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.adapters.GalleryAdapter;
import com.example.dell.falconmessengerchat.adapters.GroupMemberListAdapter;
import com.example.dell.falconmessengerchat.javaclass.AppSingleton;
import com.example.dell.falconmessengerchat.javaclass.Encryption;
import com.example.dell.falconmessengerchat.javaclass.SharedPrefManager;
import com.example.dell.falconmessengerchat.javaclass.useronlineofflinestatus;
import com.example.dell.falconmessengerchat.model.GalleryImage;
import com.example.dell.falconmessengerchat.model.GroupMemberList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class user_info extends AppCompatActivity {

    /**
     * Static, so the values outlive this instance and are overwritten by each onCreate; the
     * getParams callbacks read them when Volley builds each POST body.
     */
    public static String otherUserId, currentUserId;
    /**
     * Most of these come straight from Intent extras; id and messageid are set only by
     * fetchImages, when a marker row arrives.
     */
    public static String user_name, status, profile_image_url, cover_image_url, chattype, onlinestatus, first_name,
            lockstatus, eyestatus, fakeuser, id, messageid;
    protected TextView userName, userEmail, txtstatus, useridtxt, userID, useremailtxt, memberList;
    protected ImageView profile_image;
    public GroupMemberListAdapter GMLAdapter;
    private ArrayList<GroupMemberList> groupmemberlist;
    private RecyclerView group_member_RV;

    private GalleryAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Filled in step with images: each media row adds its message string here and its GalleryImage
     * to images, and both lists are handed to GalleryAdapter.
     */
    ArrayList<String> paths=new ArrayList<>();
    private ArrayList<GalleryImage> images;
    private String TAG = user_info.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // Sent as from_email by fetchImages.
        currentUserId = SharedPrefManager.getLoggedInEmail();
        Intent intent = getIntent();
        // In group mode this extra carries the group id, sent as groupid by loadGroupMemberList;
        // otherwise it is the other user's id, sent as to_email and decrypted for display.
        otherUserId = intent.getStringExtra("email");
        user_name = intent.getStringExtra("user_name");
        first_name = intent.getStringExtra("first_name");
        profile_image_url = intent.getStringExtra("profile_image_url");
        cover_image_url = intent.getStringExtra("cover_image_url");
        onlinestatus = intent.getStringExtra("onlinestatus");
        status = intent.getStringExtra("status");
        chattype = intent.getStringExtra("chattype");
        lockstatus = intent.getStringExtra("lockstatus");
        eyestatus = intent.getStringExtra("eyestatus");
        fakeuser = intent.getStringExtra("fakeuser");

        profile_image = findViewById(R.id.imageView);
        userName = findViewById(R.id.textView);
        txtstatus = findViewById(R.id.textView2);
        useridtxt = findViewById(R.id.textView6);
        userID = findViewById(R.id.textView7);
        useremailtxt = findViewById(R.id.textView8);
        userEmail = findViewById(R.id.textView9);
        memberList = findViewById(R.id.textView10);
        group_member_RV=findViewById(R.id.group_member_RV);
        recyclerView = findViewById(R.id.recycler_view);

        //PROFILE IMAGE
        try {
            // Groups always show the bundled user drawable instead of a remote image; any
            // exception from the loading chain is printed and the view keeps its layout image.
            if (chattype.equals("group")){
                Picasso.with(this)
                        .load(R.drawable.user)
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.user)
                        .into(profile_image); //this is your ImageView
            }
            else {
                // Picasso shows the logo while loading and the user drawable if the URL fails to
                // load.
                Picasso.with(this)
                        .load(profile_image_url)
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.user)
                        .into(profile_image); //this is your ImageView
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty name can arrive as the literal text "null", so both it and "" fall back to
        // user_name. For example, first_name "null" and user_name "sam42" shows "sam42".
        if (!first_name.equals("") && !first_name.equals("null")) {
            userName.setText(first_name);
        } else {
            userName.setText(user_name);
        }


        groupmemberlist=new ArrayList<>();
        group_member_RV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Group mode hides the id and email rows and loads members; one-to-one mode hides the
        // member list instead, so only one of the two sections is ever shown.
        if (chattype.equals("group")) {
            //if this varialbe chattype = group then here is group profile

            txtstatus.setText("\"Welcome to our Group!\"");
            useridtxt.setVisibility(View.GONE);
            userID.setVisibility(View.GONE);
            useremailtxt.setVisibility(View.GONE);
            userEmail.setVisibility(View.GONE);

            loadGroupMemberList();

        } else {

            // A status of "null" gets a default greeting; a real status is wrapped in quotes, so
            // Busy is shown as "Busy".
            if (!status.equals("null")) {
                txtstatus.setText("\"" + status + "\"");
            } else {
                txtstatus.setText("\"Welcome to my Profile!\"");
            }

            userID.setText(user_name);
            try {
                // The email extra is held in encrypted form and is shown only after decryption; if
                // decryption throws, the trace is printed and the field keeps its layout text.
                userEmail.setText(Encryption.decrypt(otherUserId, ""));
            }catch (Exception e){
                e.printStackTrace();
            }

            group_member_RV.setVisibility(View.GONE);
            memberList.setVisibility(View.GONE);
        }

        // Both lists are created empty and passed to the adapter now; fetchImages fills them in
        // place and notifies, so these exact list objects must stay the ones the adapter holds.
        images = new ArrayList<>();
        mAdapter = new GalleryAdapter(this, images,paths);

        // Three columns; nested scrolling is turned off so the grid does not scroll separately
        // inside its parent.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        fetchImages();
    }

    /**
     * Posts groupid and type "getgroupmember", then expects a JSON array of member objects with
     * firstname, username, profileimage, email and status. The list is cleared before sending so a
     * repeat call does not keep old members.
     */
    private void loadGroupMemberList() {
        groupmemberlist.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://messenger-api.example/falconmessenger/IHIOWEOPWEJOJDOIDOSIUhisduffHDHSODJFOPEFJEJFOE.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray array = new JSONArray(response);

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                GroupMemberList groupMemberList = new GroupMemberList();
                                String firstname;
                                String profilepic;
                                // A blank or "null" firstname falls back to username; for example
                                // {firstname:"", username:"kim"} is listed as "kim".
                                if (!jsonObject.getString("firstname").equals("null") && !jsonObject.getString("firstname").equals("")&& jsonObject.has("firstname")) {
                                    firstname = jsonObject.getString("firstname");
                                } else {
                                    firstname = jsonObject.getString("username");
                                }
                                // A missing picture becomes Java null; the member adapter still
                                // passes it to Picasso, whose placeholder and error images are
                                // both the user drawable.
                                if (!jsonObject.getString("profileimage").equals("null") && !jsonObject.getString("profileimage").equals("")) {
                                    profilepic = jsonObject.getString("profileimage");
                                } else {
                                    profilepic = null;
                                }

                                groupmemberlist.add(new GroupMemberList(
                                        jsonObject.getString("email"),
                                        profilepic,
                                        jsonObject.getString("username"),
                                        firstname,
                                        jsonObject.getString("status")
                                ));
                            }

                            //creating custom adapter object
                            GMLAdapter = new GroupMemberListAdapter(user_info.this, groupmemberlist);

                            //adding the adapter to the recycler view
                            group_member_RV.setAdapter(GMLAdapter);

                        } catch (JSONException e) {
                            // A parse failure part-way through skips the adapter setup, so the
                            // members parsed before it are not attached.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only shows a toast; the member list stays empty.
                        Toast.makeText(getApplicationContext(), "Could not reach the server", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("groupid", otherUserId);
                params.put("type", "getgroupmember");
                return params;
            }
        };

        // Both requests in this screen share the tag "userlist" in the app-wide queue.
        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "userlist");
    }

    /**
     * Posts the conversation's identity (both ids, chat type and the lock, eye and fake-user
     * flags) and expects a JSON array of rows with msg_id, message, timetamp and type.
     */
    private void fetchImages() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://messenger-api.example/falconmessenger/JKHJKETRhgsdfsdfsdiufsidfsdkjsdiusdfsGHIUGHIUIUdfjdofd.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Cleared on each response so a repeat call replaces the gallery
                            // instead of appending to it.
                            images.clear();
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject jsonObject = array.getJSONObject(i);
                                GalleryImage messageItem = new GalleryImage();
                                // a msg_id of "1" is a marker entry, not a media item
                                if (jsonObject.getString("msg_id").equals("1")) {
                                    // A marker row only sets the static id and messageid to "1"
                                    // and adds nothing to the gallery.
                                    id= "1";
                                    messageid= "1";
                                } else {
                                    try {
                                        messageItem.setMediaPath(jsonObject.getString("message"));
                                        // The key is read as "timetamp"; a row missing any of
                                        // these keys throws before images.add, and the empty catch
                                        // skips that row.
                                        messageItem.setTimestamp(jsonObject.getString("timetamp"));
                                        messageItem.setType(jsonObject.getString("type"));
                                        images.add(messageItem);
                                        paths.add(jsonObject.getString("message"));
                                    } catch (JSONException e) {

                                    }
                                }
                            }
                            // One refresh after the whole array has been parsed.
                            mAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Could not reach the server", Toast.LENGTH_LONG).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Values come from the static fields filled in onCreate, so this must run after
                // onCreate has read the extras.
                params.put("from_email", currentUserId);
                params.put("to_email", otherUserId);
                params.put("chattype", chattype);
                params.put("lockstatus", lockstatus);
                params.put("eyestatus", eyestatus);
                params.put("fakeuser",  fakeuser);
                return params;
            }
        };

        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "userlist");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the user online each time this screen comes to the front; onPause sends "false"
        // when it leaves.
        useronlineofflinestatus.dynamiconlineofflinestatus(getApplicationContext(), "true");
    }

    @Override
    protected void onPause() {
        super.onPause();
        useronlineofflinestatus.dynamiconlineofflinestatus(getApplicationContext(), "false");
    }

}
