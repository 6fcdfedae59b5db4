package com.vellatec.http.call;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one upload: the reply body, the failure, and the progress of the bodies being written
 * (percent, delivered on the main thread). One observer may be used for several uploads in a row.
 */
public abstract class FileUploadObserver<T> implements Observer<T> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int lastProgress = -1;

    @Override
    public void onSubscribe(Disposable d) {
        lastProgress = -1;
    }

    @Override
    public void onNext(T t) {
        onUpLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * Called by UploadFileRequestBody as it writes; reports each new whole percent once.
     */
    public void onProgressChange(long bytesWritten, long contentLength) {
        if (contentLength <= 0) {
            return;
        }
        final int progress = (int) (bytesWritten * 100 / contentLength);
        if (progress == lastProgress) {
            return;
        }
        lastProgress = progress;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onProgress(progress);
            }
        });
    }

    public abstract void onUpLoadSuccess(T t);

    public abstract void onUpLoadFail(Throwable e);

    public abstract void onProgress(int progress);
}
