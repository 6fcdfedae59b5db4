/*
 * Plays the video whose path arrives in the "mVideoPath" extra in a CommonVideoView, and releases
 * that view when the activity is destroyed.
 */
package com.vellatec.activity;

import android.content.Intent;

import butterknife.BindView;

import com.vellatec.R;
import com.vellatec.view.CommonVideoView;

public class VideoPlayActivity extends BaseActivity {
    @BindView(R.id.mCommonVideoView)
    CommonVideoView mCommonVideoView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_videoplay;
    }

    @Override
    protected void init() {
    }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The view is released through relaseData, and the field is dropped so the activity holds no
    // reference to it afterwards.
    if(mCommonVideoView != null){
        mCommonVideoView.relaseData();
        mCommonVideoView = null;
    }
  }

  @Override
  protected void initBundleData() {
        Intent intent = getIntent();
        String mVideoPath = intent.getStringExtra("mVideoPath");
        mCommonVideoView.start(mVideoPath,false);
    }
}
