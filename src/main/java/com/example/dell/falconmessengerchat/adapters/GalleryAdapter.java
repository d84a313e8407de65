/*
 * Binds each GalleryImage to a grid cell, choosing between an image view and a voice player by the
 * item's type. A relative send time shows under either one. The list passed in is kept by
 * reference and read on every bind.
 */
package com.example.dell.falconmessengerchat.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.falconmessengerchat.R;
import com.example.dell.falconmessengerchat.javaclass.TimeAgo2;
import com.example.dell.falconmessengerchat.model.GalleryImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView;

/**
 * The media of a chat in a grid: a picture for an image message, a player for an audio message,
 * and the time it was sent.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private Context mContext;
    private List<GalleryImage> images;

    public GalleryAdapter(Context context, ArrayList<GalleryImage> images, ArrayList<String> paths) {
        this.mContext = context;
        this.images = images;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false);
        return new GalleryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        GalleryImage image = images.get(position);

        // Only the exact type "audio" gets the player, and any other type is loaded as a picture.
        // Both branches set the visibility of both views, because a recycled cell may come from
        // the other kind.
        if (image.getType().equals("audio")) {
            holder.thumbnail.setVisibility(View.GONE);
            holder.voicePlayer.setVisibility(View.VISIBLE);
            holder.voicePlayer.setAudio(image.getMediaPath());
        } else {
            holder.voicePlayer.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.VISIBLE);
            // The logo shows while the picture loads and stays there if loading fails.
            Picasso.with(mContext)
                    .load(image.getMediaPath())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(holder.thumbnail);
        }
        // TimeAgo2 turns the stored timestamp into the displayed time text.
        holder.time.setText(TimeAgo2.covertMsgTimeToText(image.getTimestamp()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Looks up the three views once per cell, so rebinding reuses them.
     */
    class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        VoicePlayerView voicePlayer;
        TextView time;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.gallery_image);
            voicePlayer = itemView.findViewById(R.id.gallery_voice_player);
            time = itemView.findViewById(R.id.gallery_time);
        }
    }
}
