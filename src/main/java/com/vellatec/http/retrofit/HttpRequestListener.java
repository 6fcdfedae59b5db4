/*
 * Declares a single no-argument cancel callback.
 */
package com.vellatec.http.retrofit;

public interface HttpRequestListener {
    void cancel();
}
