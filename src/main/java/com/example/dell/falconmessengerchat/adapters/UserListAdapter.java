/*
 * Shows the user directory with an online dot, avatar, status and first name in each row, and
 * supports search by first name through Filterable. userList is the displayed list and is the
 * caller's own list object; userListFull is a copy taken at construction that every search runs
 * against. Tapping a row opens ChatActivity for another user or ProfileActivity for the logged-in
 * user, passing that row's fields as extras.
 */
package com.example.dell.falconmessengerchat.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.activities.ProfileActivity;
import com.example.dell.falconmessengerchat.activities.ChatActivity;
import com.example.dell.falconmessengerchat.javaclass.SharedPrefManager;
import com.example.dell.falconmessengerchat.model.UserList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserListViewHolder> implements Filterable {

    private Context mCtx;
    private List<UserList> userList;
    /**
     * Copy of the list as it was when the adapter was built; users added to the caller's list
     * later never appear in search results.
     */
    private List<UserList> userListFull;

    public UserListAdapter(Context mCtx, List<UserList> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
        // Taken before any filtering, so emptying userList in publishResults never empties the
        // search source.
        userListFull = new ArrayList<>(userList);
    }

    @Override
    public UserListAdapter.UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mCtx).inflate(R.layout.userlist, parent, false);
        return new UserListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UserListViewHolder holder, int position) {
        final UserList user = userList.get(position);
        // Online status is compared with the string "true"; INVISIBLE rather than GONE keeps the
        // dot's space, so the row layout does not shift.
        if (user.getOnlineStatus().equals("true")) {
            holder.useronlineimage.setVisibility(View.VISIBLE);
        } else {
            holder.useronlineimage.setVisibility(View.INVISIBLE);
        }

        // The text "null" means no picture: the drawable is set directly, which also replaces any
        // picture left behind by a reused row.
        if (!user.getProfileImage().equals("null")) {
            Picasso.with(mCtx)
                    .load(user.getProfileImage())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.user)
                    .error(R.drawable.user)
                    .into(holder.imageViewUserImage); //this is your ImageView
        } else {
            holder.imageViewUserImage.setImageResource(R.drawable.user);
        }

        // A "null" status shows a default greeting instead.
        if (!user.getStatus().equals("null")) {
            holder.textViewUserStatus.setText(user.getStatus());
        } else {
            holder.textViewUserStatus.setText("Welcome to my Profile!");
        }

        holder.textViewUserName.setText(user.getFirstName());
        // The listener is set again on every bind, so a reused row opens the user it now shows,
        // captured in the final user variable.
        holder.user_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row for someone else opens chat with their email, names, online status and
                // picture; the user's own row opens the profile with status and cover image
                // instead of online status.
                if (!user.getEmail().equals(SharedPrefManager.getLoggedInEmail())) {
                    Intent intent = new Intent(mCtx, ChatActivity.class);

                    intent.putExtra("email", user.getEmail());
                    intent.putExtra("first_name", user.getFirstName());
                    intent.putExtra("last_name", user.getLastName());
                    intent.putExtra("user_name", user.getUserName());
                    intent.putExtra("onlinestatus", user.getOnlineStatus());
                    intent.putExtra("profile_image_url", user.getProfileImage());
                    mCtx.startActivity(intent);
                } else {
                    Intent intent = new Intent(mCtx, ProfileActivity.class);
                    intent.putExtra("email", user.getEmail());
                    intent.putExtra("first_name", user.getFirstName());
                    intent.putExtra("last_name", user.getLastName());
                    intent.putExtra("user_name", user.getUserName());
                    intent.putExtra("status", user.getStatus());
                    intent.putExtra("cover_image_url", user.getCoverImage());
                    intent.putExtra("profile_image_url", user.getProfileImage());
                    mCtx.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public Filter getFilter() {
        return userFilter;
    }

    private Filter userFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<UserList> filteredUserList = new ArrayList<>();

            // A null or empty query restores the full copy.
            if (constraint == null || constraint.length() == 0) {
                filteredUserList.addAll(userListFull);
            } else {
                // The query is lowercased and trimmed, then matched as a substring of each
                // lowercased first name; for example "  An" becomes "an" and matches "Dana" and
                // "Andrew".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (UserList user : userListFull){
                    if (user.getFirstName().toLowerCase().contains(filterPattern)){
                        filteredUserList.add(user);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredUserList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces userList's contents in place, so the caller's list changes too, then
            // redraws every row.
            userList.clear();
            userList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    class UserListViewHolder extends RecyclerView.ViewHolder {
        TextView textViewUserName, textViewUserStatus, textViewUserTimestamp;
        ImageView useronlineimage, imageViewUserImage;
        RelativeLayout user_list_layout;

        /**
         * Looks each row's views up once when the row is inflated, so binding only has to set
         * values.
         */
        public UserListViewHolder(View itemView) {
            super(itemView);
            textViewUserName = itemView.findViewById(R.id.user_name);
            textViewUserStatus = itemView.findViewById(R.id.user_status);
            textViewUserTimestamp = itemView.findViewById(R.id.user_timestamp);
            useronlineimage = itemView.findViewById(R.id.user_online);
            imageViewUserImage = itemView.findViewById(R.id.user_image);
            user_list_layout = itemView.findViewById(R.id.user_list_layout);
        }
    }
}
