// Stand-in for the YouTube Android Player API's YouTubePlayerFragment (a framework Fragment): no video
// is streamed. Its view (a LinearLayout) shows the loaded video id and the play state in a TextView,
// and below it a row of Play/Pause, Stop and Fullscreen buttons. loadVideo starts "playing";
// play, pause and stop go to the PlaybackEventListener and fullscreen changes, including
// setFullscreen, to the OnFullscreenListener. initialize always succeeds, on the main thread.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private final Player player = new Player();
    private TextView status;
    private Button playPause;

    /**
     * The developer key is ignored here, whereas the real fragment sends it to YouTube to
     * authorise the player.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerFragment.this, player, false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.BLACK);

        status = new TextView(getActivity());
        status.setTextColor(Color.WHITE);
        status.setGravity(Gravity.CENTER);
        layout.addView(status);

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setGravity(Gravity.CENTER);
        playPause = new Button(getActivity());
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.state.equals("playing"))
                    player.pause();
                else
                    player.play();
            }
        });
        buttons.addView(playPause);
        Button stop = new Button(getActivity());
        stop.setText("Stop");
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.stop();
            }
        });
        buttons.addView(stop);
        Button fullscreen = new Button(getActivity());
        fullscreen.setText("Fullscreen");
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setFullscreen(!player.fullscreen);
            }
        });
        buttons.addView(fullscreen);
        layout.addView(buttons);

        player.show();
        return layout;
    }

    private class Player implements YouTubePlayer {

        private String videoId;
        private String state = "stopped";
        private boolean fullscreen;
        private PlaybackEventListener playbackEventListener;
        private OnFullscreenListener onFullscreenListener;

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            show();
            if (onFullscreenListener != null)
                onFullscreenListener.onFullscreen(fullscreen);
        }

        /**
         * The style is ignored in this stub, unlike the real player, which shows or hides its
         * controls to match it.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            show();
            // Like a real load, playing starts a moment later, so a listener set right after
            // this call hears it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    play();
                }
            });
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackEventListener = listener;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            onFullscreenListener = listener;
        }

        void play() {
            state = "playing";
            show();
            if (playbackEventListener != null)
                playbackEventListener.onPlaying();
        }

        void pause() {
            state = "paused";
            show();
            if (playbackEventListener != null)
                playbackEventListener.onPaused();
        }

        void stop() {
            state = "stopped";
            show();
            if (playbackEventListener != null)
                playbackEventListener.onStopped();
        }

        void show() {
            if (status == null)
                return;
            status.setText("YouTube stand-in\nvideo: " + videoId + "\n" + state + (fullscreen ? ", fullscreen" : ""));
            playPause.setText(state.equals("playing") ? "Pause" : "Play");
        }
    }
}
