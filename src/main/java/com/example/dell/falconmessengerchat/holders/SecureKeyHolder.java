/*
 * Binds one keys-list row: its name, picture and a status line, then a tap handler that asks for a
 * key in a password dialog and starts ChatActivity with the row's data. The typed key is compared
 * with the row's stored password, and the result reaches the chat only as the fakeuser extra, so
 * the chat screen decides what each kind of user sees.
 */
package com.example.dell.falconmessengerchat.holders;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.activities.ChatActivity;

/**
 * One chat the user set a key for. A tap asks for the key and opens the chat secured: as the real
 * user with the right key, as a fake user with any other.
 */
public class SecureKeyHolder extends RecyclerView.ViewHolder {

    /**
     * The row's root view; every field below is looked up under it.
     */
    private View view;
    /**
     * Builds the dialog and starts the chat; AlertDialog needs a themed activity context.
     */
    private Context context;

    public SecureKeyHolder(View itemView, Context context) {
        super(itemView);
        this.view = itemView;
        this.context = context;
    }

    /**
     * Called each time the row is bound; it sets a new click listener, so a recycled row never
     * opens the chat it showed before.
     */
    public void setHolder(final String senderid, final String username, final String firstname, final String profilepic,
                          final String password, final String chattype) {

        TextView userName = view.findViewById(R.id.user_name);
        TextView userStatus = view.findViewById(R.id.user_status);
        ImageView userImage = view.findViewById(R.id.user_image);

        ChatHolder.setPicture(context, profilepic, userImage);
        userName.setText(firstname);
        // chattype must not be null; any value other than "group" is shown as a one-to-one chat.
        if (chattype.equals("group")) {
            userStatus.setText("Group chat");
        } else {
            userStatus.setText("Chat with " + username);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new field on each tap, so the dialog always starts empty.
                final EditText keyText = new EditText(context);
                keyText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                new AlertDialog.Builder(context)
                        .setTitle("Secure key")
                        .setView(keyText)
                        .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String key = keyText.getText().toString();
                                // An empty key opens nothing; the positive button closes the
                                // dialog either way.
                                if (key.equals("")) {
                                    return;
                                }
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("email", senderid);
                                intent.putExtra("first_name", firstname);
                                intent.putExtra("user_name", username);
                                intent.putExtra("profile_image_url", profilepic);
                                intent.putExtra("chattype", chattype);
                                // Every chat opened from this list is marked Secure, whichever key
                                // was typed.
                                intent.putExtra("lockstatus", "Secure");
                                // The right key opens the chat as the real user, any other as a fake one.
                                if (key.equals(password)) {
                                    // "1" goes with the matching key and "0" with any other; a
                                    // null password never matches.
                                    intent.putExtra("fakeuser", "1");
                                } else {
                                    intent.putExtra("fakeuser", "0");
                                }
                                context.startActivity(intent);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }
}
