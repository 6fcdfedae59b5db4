/*
 * Builds the standard pipeline for a server call. Each overload maps the raw HttpResponseBody
 * through ServerResultFunction and turns any error into an ExceptionEngine error via
 * HttpResultFunction. It subscribes upstream on the io scheduler and delivers to the subscriber on
 * the Android main thread. The lifecycle overloads insert an RxLifecycle binding after the map
 * step so the stream ends on a lifecycle event, and fall back to the unbound pipeline when the
 * provider is null. The tag is handed to ServerResultFunction for its local-data update.
 */
package com.vellatec.http.observer;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.vellatec.http.function.HttpResultFunction;
import com.vellatec.http.function.ServerResultFunction;
import com.vellatec.http.retrofit.HttpResponseBody;
import com.vellatec.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class HttpRxObservable {

    /**
     * Because subscribeOn applies to the whole chain, the network call, JSON parsing and
     * decryption in the map step all run off the main thread.
     */
    public static Observable getObservable(Observable<HttpResponseBody> observable, String tag) {

        return observable
                .map(new ServerResultFunction(tag))
                .onErrorResumeNext(new HttpResultFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * bindToLifecycle ends the stream at the teardown event matching the provider's current state
     * rather than at a fixed event.
     */
    public static Observable getObservable(Observable<HttpResponseBody> observable, LifecycleProvider lifecycleProvider, String tag) {

        if (lifecycleProvider != null) {

            return observable
                    .map(new ServerResultFunction(tag))
                    .compose(lifecycleProvider.bindToLifecycle())
                    .onErrorResumeNext(new HttpResultFunction())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

        } else {

            return getObservable(observable, tag);
        }

    }

    /**
     * Ends the stream when the given ActivityEvent occurs; HttpsPresenter passes PAUSE.
     */
    public static Observable getObservable(Observable<HttpResponseBody> observable, LifecycleProvider<ActivityEvent> lifecycleProvider,ActivityEvent activityEvent, String tag) {

        if (lifecycleProvider != null) {

            return observable
                    .map(new ServerResultFunction(tag))
                    .compose(lifecycleProvider.bindUntilEvent(activityEvent))
                    .onErrorResumeNext(new HttpResultFunction())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

        } else {

            return getObservable(observable, tag);
        }

    }

    public static Observable getObservable(Observable<HttpResponseBody> observable, LifecycleProvider<FragmentEvent> lifecycleProvider,FragmentEvent fragmentEvent, String tag) {

        if (lifecycleProvider != null) {

            return observable
                    .map(new ServerResultFunction(tag))
                    .compose(lifecycleProvider.bindUntilEvent(fragmentEvent))
                    .onErrorResumeNext(new HttpResultFunction())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

        } else {

            return getObservable(observable,tag);
        }

    }






    /**
     * Logs the request map as JSON, or only the bare prefix when the map is null or empty.
     */
    private static void showLog(Map<String, Object> map) {
        if (map == null || map.size() == 0) {
            LogUtils.e("[http request]:");
            return;
        }

        LogUtils.e("[http request]:" + JSON.toJSONString(map));

    }
}
