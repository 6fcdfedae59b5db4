/*
 * Turns any upstream error into an error-only stream that carries whatever
 * ExceptionEngine.handleException returns for it, so subscribers receive that converted exception.
 */
package com.vellatec.http.function;

import com.vellatec.http.exception.ExceptionEngine;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class HttpResultFunction<T> implements Function<Throwable, Observable<T>> {


    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {

        return Observable.error(ExceptionEngine.handleException(throwable));
    }
}
