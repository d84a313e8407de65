/*
 * Binds each Chat in the given list to a ChatHolder row inflated from the user_chat layout,
 * handing every display field to the holder in one setHolder call. The list is kept by reference,
 * so callers change it and then notify this adapter.
 */
package com.example.dell.falconmessengerchat.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.holders.ChatHolder;
import com.example.dell.falconmessengerchat.model.Chat;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatHolder> {

    private Context mCtx;
    private List<Chat> chatList;

    public ChatAdapter(Context mCtx, List<Chat> chatList) {
        this.mCtx = mCtx;
        this.chatList = chatList;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.user_chat, parent, false);
        return new ChatHolder(view, view.getContext());

    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {

        Chat chat = chatList.get(position);
        // All ten values are passed by position, so their order must match setHolder's parameter
        // order exactly.
        holder.setHolder(chat.getSenderid(), chat.getMessage(), chat.getTimestamp(), chat.getSeen(), chat.getUserName(), chat.getFirstName(), chat.getOnlineStatus(), chat.getProfilePic(), chat.getUserStatus(), chat.getCoverpic());
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }


}
