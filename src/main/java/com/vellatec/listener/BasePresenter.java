/*
 * Gives a presenter weak handles to its view and host activity and clears both in onDestroy. The
 * constructor registers itself as lifecycle listener only with a BaseActivity or HeaderActivity
 * host, and other hosts register nothing. Only onDestroy does any work; the other callbacks are
 * empty hooks that subclasses may override.
 */
package com.vellatec.listener;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.vellatec.activity.BaseActivity;
import com.vellatec.activity.HeaderActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Holds a presenter's view and host activity without keeping them alive, and lets both go when
 * the host activity is destroyed (it listens to the activity's lifecycle).
 */
public class BasePresenter<V, A extends RxAppCompatActivity> implements LifeCycleListener {

    private Reference<V> mViewRef;
    private Reference<A> mActivityRef;

    public BasePresenter(V view, A activity) {
        mViewRef = new WeakReference<V>(view);
        mActivityRef = new WeakReference<A>(activity);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setOnLifeCycleListener(this);
        } else if (activity instanceof HeaderActivity) {
            ((HeaderActivity) activity).setOnLifeCycleListener(this);
        }
    }

    public V getView() {
        // Returns null after onDestroy or once the view has been collected, so callers must check
        // before using it.
        return mViewRef == null ? null : mViewRef.get();
    }

    public A getActivity() {
        return mActivityRef == null ? null : mActivityRef.get();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
    }
}
