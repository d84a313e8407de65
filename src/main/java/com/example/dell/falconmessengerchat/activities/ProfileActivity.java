/*
 * Fills the profile screen from intent extras alone, with no network call of its own. It shows the
 * picture, cover image, display name, username and status, each with a fallback when its value is
 * the "null" marker. Resume and pause report the user online and offline, like the other screens.
 */
package com.example.dell.falconmessengerchat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.holders.ChatHolder;
import com.example.dell.falconmessengerchat.javaclass.useronlineofflinestatus;
import com.squareup.picasso.Picasso;

/**
 * Your own profile, from the extras the users list sends.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Intent intent = getIntent();
        String first_name = intent.getStringExtra("first_name");
        String user_name = intent.getStringExtra("user_name");
        String status = intent.getStringExtra("status");

        TextView name = findViewById(R.id.profile_name);
        TextView userName = findViewById(R.id.profile_username);
        TextView userStatus = findViewById(R.id.profile_status);

        // The picture goes through the same helper as the chat rows, so the "null" marker gives
        // the default user drawable.
        ChatHolder.setPicture(this, intent.getStringExtra("profile_image_url"), findViewById(R.id.profile_image));
        String cover_image_url = intent.getStringExtra("cover_image_url");
        // With no cover, the view keeps whatever the layout gives it. With a cover, the logo
        // stands in while it loads and if loading fails.
        if (!cover_image_url.equals("null")) {
            Picasso.with(this)
                    .load(cover_image_url)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into((ImageView) findViewById(R.id.profile_cover_image));
        }

        // An empty or "null" first name shows the username instead.
        if (!first_name.equals("") && !first_name.equals("null")) {
            name.setText(first_name);
        } else {
            name.setText(user_name);
        }
        userName.setText(user_name);
        // A "null" status is replaced by a default greeting.
        if (!status.equals("null")) {
            userStatus.setText(status);
        } else {
            userStatus.setText("Welcome to my Profile!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the user online on every resume, and onPause reports them offline.
        useronlineofflinestatus.dynamiconlineofflinestatus(getApplicationContext(), "true");
    }

    @Override
    protected void onPause() {
        super.onPause();
        useronlineofflinestatus.dynamiconlineofflinestatus(getApplicationContext(), "false");
    }

}
