/*
 * Lists SecureKey entries in user_secure_chat_key rows, one SecureKeyHolder each, passing the
 * sender id, user name, first name, picture, password and chat type through one setHolder call.
 * The list is held by reference, so callers change it and then notify this adapter.
 */
package com.example.dell.falconmessengerchat.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.holders.SecureKeyHolder;
import com.example.dell.falconmessengerchat.model.SecureKey;

import java.util.List;

public class SecureKeyAdapter extends RecyclerView.Adapter<SecureKeyHolder> {

    private Context mCtx;
    private List<SecureKey> securekeyList;

    public SecureKeyAdapter(Context mCtx, List<SecureKey> securekeyList) {
        this.mCtx = mCtx;
        this.securekeyList = securekeyList;
    }

    @Override
    public SecureKeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.user_secure_chat_key, parent, false);
        return new SecureKeyHolder(view, view.getContext());

    }

    @Override
    public void onBindViewHolder(SecureKeyHolder holder, int position) {

        SecureKey securekey = securekeyList.get(position);
        // Arguments are positional; their order must match setHolder's parameters.
        holder.setHolder(securekey.getSenderid(), securekey.getUserName(), securekey.getFirstName(), securekey.getProfilePic(), securekey.getPassword(), securekey.getChattype());
    }

    @Override
    public int getItemCount() {
        return securekeyList.size();
    }


}
