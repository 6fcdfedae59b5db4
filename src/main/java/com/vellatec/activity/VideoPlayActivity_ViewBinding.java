/*
 * Assigns VideoPlayActivity's mCommonVideoView from the layout, found by R.id.mCommonVideoView and
 * checked to be a CommonVideoView, and clears it on unbind. The one-argument constructor searches
 * the window's decor view. unbind may run only once, since target is nulled on the first call.
 */
package com.vellatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellatec.R;
import com.vellatec.view.CommonVideoView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    target.mCommonVideoView = Utils.findRequiredViewAsType(source, R.id.mCommonVideoView, "field 'mCommonVideoView'", CommonVideoView.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonVideoView = null;
  }
}
