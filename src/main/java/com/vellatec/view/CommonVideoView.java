package com.vellatec.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays one video (a file path or a URL) centred in its area; a tap pauses or resumes it.
 */
public class CommonVideoView extends FrameLayout {

    private final VideoView mVideoView;

    public CommonVideoView(Context context) {
        this(context, null);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.start();
                }
            }
        });
    }

    /**
     * @param looping true plays the video over and over, false once
     */
    public void start(String videoPath, final boolean looping) {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(looping);
            }
        });
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
    }

    /**
     * Stops playing and lets go of the player.
     */
    public void relaseData() {
        mVideoView.stopPlayback();
    }
}
