package com.zalveria.myphotowall.zoomable;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Keeps the zoom of a picture in its view as one matrix (picture to screen): pinching scales it
 * around the fingers, dragging moves it, and every change stays within the limits (scale between
 * the minimum and maximum factor; a picture larger than the view always covers it, a smaller one
 * is centred). Image points are relative to the picture: (0, 0) its top left, (1, 1) its bottom
 * right. Subclasses animate a change to a new matrix.
 */
public abstract class AbstractAnimatedZoomableController {

    public static final int LIMIT_NONE = 0;
    public static final int LIMIT_TRANSLATION_X = 1;
    public static final int LIMIT_TRANSLATION_Y = 2;
    public static final int LIMIT_SCALE = 4;
    public static final int LIMIT_ALL = LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y | LIMIT_SCALE;

    private final View mView;
    private final ScaleGestureDetector mScaleDetector;
    private final Matrix mTransform = new Matrix();
    private final Matrix mInverse = new Matrix();
    private final RectF mImageBounds = new RectF();
    private final RectF mViewBounds = new RectF();
    private final RectF mTransformedImageBounds = new RectF();
    private final float[] mPoint = new float[2];
    private final float[] mValues = new float[9];
    private final float mMinScaleFactor = 1f;
    private final float mMaxScaleFactor = 2f;
    private float mLastFocusX;
    private float mLastFocusY;

    protected AbstractAnimatedZoomableController(View view) {
        mView = view;
        mScaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Matrix next = new Matrix(mTransform);
                next.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                limit(next, LIMIT_ALL, detector.getFocusX(), detector.getFocusY());
                setTransform(next);
                return true;
            }
        });
    }

    /**
     * Moves the picture by the drag of its fingers' midpoint and hands pinches to the scale
     * detector. Always takes the event.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAnimation();
        }
        mScaleDetector.onTouchEvent(event);
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float focusX = sumX / count;
        float focusY = sumY / count;
        if (action == MotionEvent.ACTION_MOVE) {
            Matrix next = new Matrix(mTransform);
            next.postTranslate(focusX - mLastFocusX, focusY - mLastFocusY);
            limit(next, LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y, focusX, focusY);
            setTransform(next);
        }
        mLastFocusX = focusX;
        mLastFocusY = focusY;
        return true;
    }

    public float getScaleFactor() {
        mTransform.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getMinScaleFactor() {
        return mMinScaleFactor;
    }

    public float getMaxScaleFactor() {
        return mMaxScaleFactor;
    }

    /**
     * The picture point (relative) under the given point of the view.
     */
    public PointF mapViewToImage(PointF viewPoint) {
        mTransform.invert(mInverse);
        mPoint[0] = viewPoint.x;
        mPoint[1] = viewPoint.y;
        mInverse.mapPoints(mPoint);
        return new PointF((mPoint[0] - mImageBounds.left) / mImageBounds.width(),
                (mPoint[1] - mImageBounds.top) / mImageBounds.height());
    }

    /**
     * Zooms to scale with imagePoint (relative) under viewPoint, at once and within all limits.
     */
    public void zoomToPoint(float scale, PointF imagePoint, PointF viewPoint) {
        zoomToPoint(scale, imagePoint, viewPoint, LIMIT_ALL, 0, null);
    }

    /**
     * Zooms to scale with imagePoint (relative) under viewPoint, keeping the limits named in
     * limitFlags; durationMs 0 changes at once, more animates the change and then runs
     * onAnimationComplete (may be null).
     */
    public void zoomToPoint(float scale, PointF imagePoint, PointF viewPoint, int limitFlags, long durationMs, Runnable onAnimationComplete) {
        float x = mImageBounds.left + imagePoint.x * mImageBounds.width();
        float y = mImageBounds.top + imagePoint.y * mImageBounds.height();
        Matrix target = new Matrix();
        target.setScale(scale, scale);
        target.postTranslate(viewPoint.x - x * scale, viewPoint.y - y * scale);
        limit(target, limitFlags, viewPoint.x, viewPoint.y);
        if (durationMs > 0) {
            setTransformAnimated(target, durationMs, onAnimationComplete);
        } else {
            stopAnimation();
            setTransform(target);
        }
    }

    protected abstract void setTransformAnimated(Matrix target, long durationMs, Runnable onAnimationComplete);

    protected abstract void stopAnimation();

    protected void setTransform(Matrix transform) {
        mTransform.set(transform);
        mView.invalidate();
    }

    Matrix getTransform() {
        return mTransform;
    }

    /**
     * Where the picture is now drawn, in view coordinates.
     */
    RectF getTransformedImageBounds() {
        mTransform.mapRect(mTransformedImageBounds, mImageBounds);
        return mTransformedImageBounds;
    }

    RectF getViewBounds() {
        return mViewBounds;
    }

    /**
     * A new picture or a new view size: the zoom starts over.
     */
    void setBounds(RectF imageBounds, RectF viewBounds) {
        mImageBounds.set(imageBounds);
        mViewBounds.set(viewBounds);
        stopAnimation();
        setTransform(new Matrix());
    }

    private void limit(Matrix transform, int limitFlags, float pivotX, float pivotY) {
        if ((limitFlags & LIMIT_SCALE) != 0) {
            transform.getValues(mValues);
            float scale = mValues[Matrix.MSCALE_X];
            float limited = Math.max(mMinScaleFactor, Math.min(mMaxScaleFactor, scale));
            transform.postScale(limited / scale, limited / scale, pivotX, pivotY);
        }
        RectF bounds = new RectF();
        transform.mapRect(bounds, mImageBounds);
        float dx = (limitFlags & LIMIT_TRANSLATION_X) != 0 ? offset(bounds.left, bounds.right, mViewBounds.left, mViewBounds.right) : 0;
        float dy = (limitFlags & LIMIT_TRANSLATION_Y) != 0 ? offset(bounds.top, bounds.bottom, mViewBounds.top, mViewBounds.bottom) : 0;
        transform.postTranslate(dx, dy);
    }

    /**
     * The shift that centres a picture smaller than the view, or closes a gap at either edge of
     * a larger one.
     */
    private static float offset(float imageStart, float imageEnd, float viewStart, float viewEnd) {
        if (imageEnd - imageStart <= viewEnd - viewStart) {
            return (viewStart + viewEnd) / 2 - (imageStart + imageEnd) / 2;
        }
        if (imageStart > viewStart) {
            return viewStart - imageStart;
        }
        if (imageEnd < viewEnd) {
            return viewEnd - imageEnd;
        }
        return 0;
    }
}
