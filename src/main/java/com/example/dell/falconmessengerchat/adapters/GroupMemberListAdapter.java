/*
 * Shows the members that user_info.loadGroupMemberList parsed, one groupmemberlist row each with
 * avatar, display name and status. The list is stored by reference, not copied, so it shares its
 * entries with user_info. Binding sets only the image and text; no click handling is attached.
 */
package com.example.dell.falconmessengerchat.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.model.GroupMemberList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.GroupMemberListViewHolder> {

    private Context mCtx;
    private List<GroupMemberList> userList;

    public GroupMemberListAdapter(Context mCtx, ArrayList<GroupMemberList> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }

    @Override
    public GroupMemberListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.groupmemberlist, parent, false);
        return new GroupMemberListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GroupMemberListViewHolder holder, int position) {
        final GroupMemberList user = userList.get(position);

        // profilePic can be null when the server sent no picture; because placeholder and error
        // are both the user drawable, a missing picture and a broken one look the same.
        Picasso.with(mCtx)
                .load(user.getProfilePic())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.user)
                .error(R.drawable.user)
                .into(holder.imageViewUserImage); //this is your ImageView

        // The literal "null" status is replaced with a default greeting; any other value is shown
        // as is.
        if (!user.getUserStatus().equals("null")) {
            holder.textViewUserStatus.setText(user.getUserStatus());
        } else {
            holder.textViewUserStatus.setText("Welcome to my Profile!");
        }
        // First name here already falls back to username, because loadGroupMemberList substitutes
        // it when the name is blank.
        holder.textViewUserName.setText(user.getFirstName());
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    class GroupMemberListViewHolder extends RecyclerView.ViewHolder {
        TextView textViewUserName, textViewUserStatus;
        ImageView  imageViewUserImage;
        RelativeLayout user_list_layout;

        /**
         * Looks each row's views up once when the row is inflated, so binding only has to set
         * values.
         */
        public GroupMemberListViewHolder(View itemView) {
            super(itemView);
            textViewUserName = itemView.findViewById(R.id.user_name);
            textViewUserStatus = itemView.findViewById(R.id.user_status);
            imageViewUserImage = itemView.findViewById(R.id.user_image);
            user_list_layout = itemView.findViewById(R.id.user_list_layout);
        }
    }
}
