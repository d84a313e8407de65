/*
 * Binds one chat row and wires its tap to open ChatActivity for the other side. It also holds the
 * static picture helper that ChatActivity and ProfileActivity use. setHolder must run on each
 * bind, since it both fills the views and replaces the click listener with one that carries that
 * row's values.
 */
package com.example.dell.falconmessengerchat.holders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.activities.ChatActivity;
import com.example.dell.falconmessengerchat.javaclass.TimeAgo2;
import com.squareup.picasso.Picasso;

/**
 * One conversation in the chats list: the other side's picture, online dot and name, the newest
 * message and its time. A tap opens the conversation.
 */
public class ChatHolder extends RecyclerView.ViewHolder {

    private View view;
    private Context context;

    public ChatHolder(View itemView, Context context) {
        super(itemView);
        this.view = itemView;
        this.context = context;
    }

    public void setHolder(final String senderid, String message, String timestamp, String seen, final String username, final String firstname,
                          final String onlinestatus, final String profilepic, final String userstatus, final String coverpic) {

        TextView userName = view.findViewById(R.id.user_name);
        TextView userMessage = view.findViewById(R.id.user_message);
        TextView userTimestamp = view.findViewById(R.id.user_timestamp);
        ImageView userOnline = view.findViewById(R.id.user_online);
        ImageView userImage = view.findViewById(R.id.user_image);

        // Only the exact string "true" shows the dot. INVISIBLE rather than GONE keeps the row's
        // layout the same either way.
        if (onlinestatus.equals("true")) {
            userOnline.setVisibility(View.VISIBLE);
        } else {
            userOnline.setVisibility(View.INVISIBLE);
        }
        setPicture(context, profilepic, userImage);
        // Unlike ChatActivity, the row shows the first name with no fallback to the username.
        userName.setText(firstname);
        userMessage.setText(message);
        userTimestamp.setText(TimeAgo2.covertMsgTimeToText(timestamp));

        // The listener is replaced on every bind, so a recycled row opens the chat it currently
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No chattype, lockstatus or fakeuser extra is sent, so ChatActivity opens with
                // "user", "unSecure" and "1": a plain chat with the real user.
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("email", senderid);
                intent.putExtra("first_name", firstname);
                intent.putExtra("user_name", username);
                intent.putExtra("onlinestatus", onlinestatus);
                intent.putExtra("profile_image_url", profilepic);
                intent.putExtra("status", userstatus);
                intent.putExtra("cover_image_url", coverpic);
                context.startActivity(intent);
            }
        });
    }

    /**
     * A user's picture, or the user drawable when the picture is "null".
     */
    public static void setPicture(Context context, String picture, ImageView imageView) {
        // fit() scales the picture to the view's measured size and centerCrop fills it. The user
        // drawable shows while loading and on failure, the same as for "null".
        if (!picture.equals("null")) {
            Picasso.with(context)
                    .load(picture)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.user)
                    .error(R.drawable.user)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.user);
        }
    }
}
