/*
 * Stand-in for the voice player view the app's layouts use (no registry serves it): a play/pause
 * button that plays the source given to setAudio with MediaPlayer. The source is also kept as the
 * view's tag; "" plays nothing.
 */
package me.jagar.chatvoiceplayerlibrary;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class VoicePlayerView extends LinearLayout {

    private final Button playButton;
    private String audio = "";
    private MediaPlayer player;

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playButton = new Button(context);
        playButton.setText("Play");
        playButton.setOnClickListener(v -> playOrPause());
        addView(playButton);
    }

    public void setAudio(String audio) {
        this.audio = audio;
        setTag(audio);
        stop();
    }

    private void playOrPause() {
        if (audio == null || audio.isEmpty()) {
            return;
        }
        if (player == null) {
            player = new MediaPlayer();
            try {
                player.setDataSource(audio);
            } catch (Exception e) {
                stop();
                return;
            }
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> stop());
            player.prepareAsync();
            playButton.setText("Pause");
        } else if (player.isPlaying()) {
            player.pause();
            playButton.setText("Play");
        } else {
            player.start();
            playButton.setText("Pause");
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playButton.setText("Play");
    }
}
