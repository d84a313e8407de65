/*
 * Renders a conversation: each Message becomes a MessageHolder row from the message layout, drawn
 * on the right when the logged-in user sent it and on the left otherwise. Only the last row gets
 * its bottom area through setLastMessage; every other row calls hideBottom. Holders are reused, so
 * that hide call is what clears bottom content left by a row that used to be last.
 */
package com.example.dell.falconmessengerchat.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.holders.MessageHolder;
import com.example.dell.falconmessengerchat.javaclass.SharedPrefManager;
import com.example.dell.falconmessengerchat.model.Message;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

    private Context mCtx;
    private List<Message> messagesList;

    public MessageAdapter(Context mCtx, List<Message> messagesList) {
        this.mCtx = mCtx;
        this.messagesList = messagesList;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.message, parent, false);
        return new MessageHolder(view, view.getContext());

    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        // Read on every bind, so the comparison always uses the account currently stored by
        // SharedPrefManager.
        String user = SharedPrefManager.getLoggedInEmail();
        Message message = messagesList.get(position);
        // With 5 messages, only position 4 calls setLastMessage; positions 0 to 3 call hideBottom.
        if (messagesList.size() - 1 == position) {
            holder.setLastMessage(user, message.getidSender(), message.getidReceiver());
        } else {
            holder.hideBottom();
        }
        // Sender ids are compared with the logged-in email; the right-side call passes no profile
        // name or picture, while the left-side call adds both.
        if (message.getidSender().equals(user)) {
            holder.setRightMessage(message.getidSender(), message.getText(), message.getTimestamp(), message.getMsgType() , message.getMsgPassword(),  message.getFakePassword(), message.getFakeUser(), message.getLockStatus(), message.getEyeStatus());
        } else {
            holder.setLeftMessage(message.getidSender(), message.getText(), message.getTimestamp(),
                    message.getMsgType(), message.getProfileFirstName(), message.getProfilePic(),
                    message.getMsgPassword(), message.getFakePassword(), message.getFakeUser(),message.getLockStatus(), message.getEyeStatus());
        }
    }

    @Override
    public int getItemCount() {
        return messagesList.size();
    }


}
