/*
 * Process-wide registry that maps a tag to the Disposable of a running request so it can be
 * cancelled later by that tag. getInstance lazily creates the single instance with double-checked
 * locking on the volatile field.
 */
package com.vellatec.http.retrofit;

import android.util.ArrayMap;

import io.reactivex.disposables.Disposable;

public class RxActionManagerImpl implements RxActionManager<Object> {

    private static volatile RxActionManagerImpl mInstance;

    private ArrayMap<Object, Disposable> mMaps;

    public static RxActionManagerImpl getInstance() {
        if (mInstance == null) {
            synchronized (RxActionManagerImpl.class) {
                if (mInstance == null) {
                    mInstance = new RxActionManagerImpl();
                }
            }
        }
        return mInstance;
    }

    private RxActionManagerImpl() {
        mMaps = new ArrayMap<>();
    }


    @Override
    public void add(Object tag, Disposable disposable) {

        // A second add with the same tag replaces the stored Disposable without disposing the
        // earlier one.
        mMaps.put(tag, disposable);


    }

    @Override
    public void remove(Object tag) {

        if (!mMaps.isEmpty()) {
            mMaps.remove(tag);
        }
    }

    /**
     * Disposes the tag's entry if it is still live, then drops it; unknown tags are ignored.
     */
    @Override
    public void cancel(Object tag) {

        if (mMaps.isEmpty()) {
            return;
        }
        if (mMaps.get(tag) == null) {
            return;
        }
        if (!mMaps.get(tag).isDisposed()) {

            mMaps.get(tag).dispose();
        }
        mMaps.remove(tag);

    }

    /**
     * An unknown tag is reported as disposed.
     */
    public boolean isDisposed(Object tag){

        if(mMaps.isEmpty() || mMaps.get(tag) == null){

            return true;
        }

        return mMaps.get(tag).isDisposed();
    }
}
