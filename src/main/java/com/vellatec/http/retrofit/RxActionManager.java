/*
 * Keys Disposables by a tag of type T so they can be removed or cancelled later.
 */
package com.vellatec.http.retrofit;

import io.reactivex.disposables.Disposable;

public interface RxActionManager<T> {
    void add(T tag, Disposable disposable);

    void remove(T tag);

    void cancel(T tag);
}
