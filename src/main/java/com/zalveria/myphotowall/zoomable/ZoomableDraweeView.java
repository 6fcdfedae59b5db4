/*
 * Shows a drawee picture through the zoomable controller's matrix: onDraw puts that matrix onto
 * the canvas, so the controller alone decides where the picture appears. The controller listener
 * and onLayout both push the picture's bounds and the padded view bounds to the controller, which
 * resets the zoom each time. Touches go first to the tap detector and, when it does not take them,
 * to the controller. The horizontal scroll methods expose the zoomed picture's position, so a
 * parent can ask whether the picture can still move.
 */
package com.zalveria.myphotowall.zoomable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * A drawee view whose picture can be pinched, dragged and zoomed (its zoomable controller keeps
 * the zoom); taps go to the tap listener. While the zoomed picture can still move sideways the
 * view reports that it can scroll, so a pager around it turns the page only at the picture's edge.
 */
public class ZoomableDraweeView extends GenericDraweeView {

    /**
     * Built while the fields are initialised, with this view, so it exists before either
     * constructor body runs; each matrix change it makes invalidates this view.
     */
    private final AbstractAnimatedZoomableController mZoomableController = new AnimatedZoomableController(this);
    /**
     * Replaced as a whole by setTapListener; both constructors install a default one, so it is
     * never null when touches or setIsLongpressEnabled arrive.
     */
    private GestureDetector mTapGestureDetector;
    private boolean mIsLongpressEnabled = true;
    private boolean mAllowTouchInterceptionWhileZoomed = true;
    private final RectF mImageBounds = new RectF();
    private final RectF mViewBounds = new RectF();

    /**
     * Fires when the current controller has set its final image, so the zoom starts over on the
     * new picture's bounds.
     */
    private final BaseControllerListener<Object> mControllerListener = new BaseControllerListener<Object>() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            updateBounds();
        }
    };

    public ZoomableDraweeView(Context context) {
        super(context);
        setTapListener(new GestureDetector.SimpleOnGestureListener());
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTapListener(new GestureDetector.SimpleOnGestureListener());
    }

    /**
     * false keeps the parent (a pager) from taking the touch while the picture is zoomed in.
     */
    public void setAllowTouchInterceptionWhileZoomed(boolean allowTouchInterceptionWhileZoomed) {
        mAllowTouchInterceptionWhileZoomed = allowTouchInterceptionWhileZoomed;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        mIsLongpressEnabled = enabled;
        mTapGestureDetector.setIsLongpressEnabled(enabled);
    }

    /**
     * Gets the taps: single tap, double tap and the events of a double tap.
     */
    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        mTapGestureDetector = new GestureDetector(getContext(), tapListener);
        mTapGestureDetector.setIsLongpressEnabled(mIsLongpressEnabled);
    }

    public AbstractAnimatedZoomableController getZoomableController() {
        return mZoomableController;
    }

    /**
     * Moves the bounds listener from the outgoing controller to the incoming one, so only the
     * controller being shown can reset the zoom; a controller that is not an
     * AbstractDraweeController gets no listener.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setController(DraweeController controller) {
        if (getController() instanceof AbstractDraweeController) {
            ((AbstractDraweeController) getController()).removeControllerListener(mControllerListener);
        }
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).addControllerListener(mControllerListener);
        }
        super.setController(controller);
    }

    /**
     * Padding is cut off the view rectangle, so the limits centre and clamp the picture inside the
     * padded area: a width of 1080 with 20 px of padding on each side gives view bounds from 20 to
     * 1060. Each call resets the zoom to the identity matrix.
     */
    private void updateBounds() {
        getHierarchy().getActualImageBounds(mImageBounds);
        mViewBounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mZoomableController.setBounds(mImageBounds, mViewBounds);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a changed frame resets the zoom; a relayout with the same frame keeps the user's
        // zoom.
        if (changed) {
            updateBounds();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save and restore keep the zoom matrix off the canvas for whatever draws after this
        // view.
        int saveCount = canvas.save();
        canvas.concat(mZoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap listener that returns true for an event keeps that event from the controller; the
        // default listener returns false, so with it every event also drives pinch and drag.
        if (mTapGestureDetector.onTouchEvent(event)) {
            return true;
        }
        mZoomableController.onTouchEvent(event);
        // With interception turned off and a scale above the minimum (for example 1.5 against 1),
        // the parent is asked, event by event, not to take this gesture.
        if (!mAllowTouchInterceptionWhileZoomed && mZoomableController.getScaleFactor() > mZoomableController.getMinScaleFactor()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // View.canScrollHorizontally combines these three values: offset is how far the picture's
        // left edge lies left of the view's, and range minus extent is how far it can go. In a
        // view 1000 wide, a picture zoomed to 2000 with its left edge at -500 gives offset 500 out
        // of 1000, so it can move both ways. At a left edge of 0 the offset is 0, so scrolling
        // towards the left reports false and the pager may take that swipe.
        return (int) mZoomableController.getTransformedImageBounds().width();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return (int) mZoomableController.getViewBounds().width();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return (int) (mZoomableController.getViewBounds().left - mZoomableController.getTransformedImageBounds().left);
    }

    /**
     * Animates from the current matrix to the target one, value by value.
     */
    private static class AnimatedZoomableController extends AbstractAnimatedZoomableController {
        private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0, 1);
        private final float[] mStart = new float[9];
        private final float[] mEnd = new float[9];
        private final float[] mCurrent = new float[9];
        private final Matrix mWork = new Matrix();

        AnimatedZoomableController(View view) {
            super(view);
            mAnimator.setInterpolator(new DecelerateInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each of the nine matrix values moves linearly with the decelerated fraction:
                    // a scale going from 1 to 2 reads 1.5 at fraction 0.5.
                    float fraction = (Float) animation.getAnimatedValue();
                    for (int i = 0; i < 9; i++) {
                        mCurrent[i] = mStart[i] + (mEnd[i] - mStart[i]) * fraction;
                    }
                    mWork.setValues(mCurrent);
                    setTransform(mWork);
                }
            });
        }

        @Override
        protected void setTransformAnimated(Matrix target, long durationMs, final Runnable onAnimationComplete) {
            // Stopping first drops the earlier animation's completion and leaves the transform
            // where it stopped, which becomes the new start.
            stopAnimation();
            getTransform().getValues(mStart);
            target.getValues(mEnd);
            mAnimator.setDuration(durationMs);
            if (onAnimationComplete != null) {
                // The completion listener stays attached after the end; the next stopAnimation
                // removes it, so it runs at most once for each animation.
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onAnimationComplete.run();
                    }
                });
            }
            mAnimator.start();
        }

        /**
         * Stops where it is; the completion of a stopped animation does not run.
         */
        @Override
        protected void stopAnimation() {
            // Listeners go before cancel, because cancel reports an end to them and would run the
            // completion. The update listener is kept apart by the animator and stays.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
    }
}
