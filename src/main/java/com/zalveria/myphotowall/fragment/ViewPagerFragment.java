/*
 * Shows one local image file as a pager page, choosing the view by the ratio of the two values
 * from Common.getImageWidthHeight. At 9/16 or more the image goes into a Fresco zoomable drawee
 * with custom double-tap zoom; below that it goes into a subsampling scale view. The path comes
 * from setAsset before the view is built, or from the saved-instance bundle after recreation. A
 * single tap in either view calls the optional pager-click listener. In the drawee, dragging the
 * second tap vertically zooms continuously, while a plain double tap animates between minimum and
 * maximum scale.
 */
package com.zalveria.myphotowall.fragment;

import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.zalveria.myphotowall.R;
import com.vellatec.listener.OnPagerCLickListener;
import com.zalveria.myphotowall.util.Common;
import com.zalveria.myphotowall.zoomable.AbstractAnimatedZoomableController;
import com.zalveria.myphotowall.zoomable.ZoomableDraweeView;

public class ViewPagerFragment extends Fragment {

    /**
     * Bundle key under which the asset path is saved and restored.
     */
    private static final String BUNDLE_ASSET = "asset";

    private SubsamplingScaleImageView imageView;
    private ZoomableDraweeView zoomableDraweeView;

    private String asset;
    /**
     * Not saved in the bundle, so after recreation it stays null until set again; both click paths
     * check for null.
     */
    private OnPagerCLickListener mOnPagerCLickListener;
    /**
     * Captured on the ACTION_DOWN of the second tap, together with the image point under the
     * finger and the scale; drag zoom is computed relative to these three values.
     */
    private final PointF mDoubleTapViewPoint = new PointF();
    private final PointF mDoubleTapImagePoint = new PointF();
    private float mDoubleTapScale = 1;
    /**
     * Turns true once the second tap moves past the threshold, and is cleared on ACTION_UP.
     */
    private boolean mDoubleTapScroll = false;
    /**
     * Distance in pixels the second tap must move from its down point before dragging becomes
     * zooming.
     */
    private static final int DOUBLE_TAP_SCROLL_THRESHOLD = 20;
    private static final int DURATION_MS = 300;

    public ViewPagerFragment() {
    }

    /**
     * Must be called before onCreateView; the path is only read there, so a later call does not
     * reload the views.
     */
    public void setAsset(String asset) {
        this.asset = asset;
    }

    public void setOnPagerCLickListener(OnPagerCLickListener listener) {
        this.mOnPagerCLickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_pager_page, container, false);

        // The saved path is used only when no path was set directly, so a setAsset call made
        // before the view is created takes precedence.
        if (savedInstanceState != null && this.asset == null && savedInstanceState.containsKey(BUNDLE_ASSET)) {
            this.asset = savedInstanceState.getString(BUNDLE_ASSET);
        }

        zoomableDraweeView = (ZoomableDraweeView)rootView.findViewById(R.id.iv_pager);
        imageView = (SubsamplingScaleImageView) rootView.findViewById(R.id.imageView);

        if (asset != null) {
            // getImageWidthHeight runs twice with the same path. For example, 1080 and 1920 give
            // 0.5625, exactly 9/16, so the drawee is used, while 1080 and 2400 give 0.45 and the
            // subsampling view is used. A second value of 0 gives Infinity (drawee), and both
            // values 0 give NaN (subsampling view).
            if ((float)Common.getImageWidthHeight(asset)[0] / (float)Common.getImageWidthHeight(asset)[1] >= 9f / 16f) {
                imageView.setVisibility(View.GONE);
                zoomableDraweeView.setVisibility(View.VISIBLE);
                zoomableDraweeView.setAllowTouchInterceptionWhileZoomed(true);
                zoomableDraweeView.setIsLongpressEnabled(false);
                zoomableDraweeView.setTapListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // The listener may be missing when the system has recreated this fragment.
                        if (mOnPagerCLickListener != null) {
                            mOnPagerCLickListener.onPagerClick();
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        // onDoubleTapEvent receives the down, move and up events of the second
                        // tap, so this switch acts as a small state machine over that one gesture.
                        AbstractAnimatedZoomableController zc = zoomableDraweeView.getZoomableController();
                        PointF vp = new PointF(e.getX(), e.getY());
                        PointF ip = zc.mapViewToImage(vp);
                        switch (e.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                mDoubleTapViewPoint.set(vp);
                                mDoubleTapImagePoint.set(ip);
                                mDoubleTapScale = zc.getScaleFactor();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // The |= keeps scroll mode on once entered, even if the finger
                                // moves back inside the threshold.
                                mDoubleTapScroll |= shouldStartDoubleTapScroll(vp);
                                if (mDoubleTapScroll) {
                                    // Pins the image point captured on down at the down position
                                    // while the scale follows the vertical drag.
                                    zc.zoomToPoint(
                                            calcScale(vp),
                                            mDoubleTapImagePoint,
                                            mDoubleTapViewPoint);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                // A drag zoom ends at the scale for the final finger position,
                                // with no animation.
                                if (mDoubleTapScroll) {
                                    // we are in scroll mode, keep the current zoom level
                                    zc.zoomToPoint(
                                            calcScale(vp),
                                            mDoubleTapImagePoint,
                                            mDoubleTapViewPoint);
                                } else {
                                    // zoom in/out if not in scroll mode
                                    float newScale;
                                    float maxZoom = zc.getMaxScaleFactor();
                                    float minZoom = zc.getMinScaleFactor();
                                    // Below the midpoint of the min and max scale the image zooms
                                    // to max, otherwise to min. For example, with min 1 and max 3
                                    // the midpoint is 2, so scale 1.5 goes to 3 and scale 2.5 goes
                                    // back to 1.
                                    if (zc.getScaleFactor() < (maxZoom + minZoom) / 2) {
                                        newScale = zc.getMaxScaleFactor();
                                    } else {
                                        newScale = zc.getMinScaleFactor();
                                    }
                                    // Animates over DURATION_MS with the LIMIT_ALL flag, keeping
                                    // the tapped image point ip under the view point vp.
                                    zc.zoomToPoint(
                                            newScale,
                                            ip,
                                            vp,
                                            AbstractAnimatedZoomableController.LIMIT_ALL,
                                            DURATION_MS,
                                            null);
                                }
                                // Reset so the next double tap starts in toggle mode.
                                mDoubleTapScroll = false;
                                break;
                        }
                        return false;
                    }
                });

                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse("file://" + asset))
                        .build();
                zoomableDraweeView.setController(draweeController);
            } else {
                // This branch has no custom double-tap handling; only a single click is wired to
                // the listener.
                imageView.setVisibility(View.VISIBLE);
                zoomableDraweeView.setVisibility(View.GONE);
                imageView.setImage(ImageSource.uri("file://" + asset));
                //单击你的事件
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPagerCLickListener != null) {
                            mOnPagerCLickListener.onPagerClick();
                        }
                    }
                });
            }
        }

        // With no asset, the layout is returned with both views left at their layout-defined
        // visibility and no image loaded.
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // The asset is saved whenever one is set, even while the view is destroyed.
        if(asset != null){
            outState.putString(BUNDLE_ASSET, asset);
        }
    }

    /**
     * Uses Euclidean distance from the down point. For example, moving 12 px right and 16 px down
     * gives exactly 20, which is not above the threshold, so scroll mode does not start.
     */
    private boolean shouldStartDoubleTapScroll(PointF vp) {
        return (Math.hypot(vp.x - mDoubleTapViewPoint.x, vp.y - mDoubleTapViewPoint.y)
                > DOUBLE_TAP_SCROLL_THRESHOLD);
    }

    /**
     * Scales the scale captured on down by 1 + 0.001 per pixel of vertical drag: dragging down
     * multiplies and dragging up divides. For example, from 2, a 100 px drag down gives 2.2 and a
     * 100 px drag up gives about 1.82. Horizontal movement has no effect, and dy 0 returns the
     * starting scale.
     */
    private float calcScale(PointF vp) {
        float dy;
        float span;
        float gap;
        dy = vp.y - mDoubleTapViewPoint.y;
        span = Math.abs(dy) * 0.001f;
        gap = 1.0f + span;
        if (dy < 0) {
            return mDoubleTapScale / gap;
        } else {
            return mDoubleTapScale * gap;
        }
    }
}
