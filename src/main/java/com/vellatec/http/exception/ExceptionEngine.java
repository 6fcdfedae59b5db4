/*
 * Maps a request's failure to an ApiException by checking its type in turn. A ServerException
 * keeps the server's code and message; otherwise the code is the HTTP status or one of the string
 * codes below.
 */
package com.vellatec.http.exception;

import com.alibaba.fastjson.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns whatever a request failed with into an ApiException: the server's own code and message,
 * or one of the local codes below.
 */
public class ExceptionEngine {

    /**
     * The codes are strings so that local ones share ApiException's code field with the server's
     * own.
     */
    public static final String UN_KNOWN_ERROR = "1000";
    public static final String ANALYTIC_SERVER_DATA_ERROR = "1001";
    public static final String CONNECT_ERROR = "1002";
    public static final String TIME_OUT_ERROR = "1003";

    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            ex = new ApiException(serverException, serverException.getCode());
            ex.setMsg(serverException.getMsg());
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The HTTP status becomes the code, so a 404 reply gives code "404", with the status
            // also in the message.
            ex = new ApiException(httpException, String.valueOf(httpException.code()));
            ex.setMsg("网络错误(" + httpException.code() + ")");
        } else if (e instanceof JSONException) {
            ex = new ApiException(e, ANALYTIC_SERVER_DATA_ERROR);
            ex.setMsg("解析错误");
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(e, TIME_OUT_ERROR);
            ex.setMsg("网络超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ApiException(e, CONNECT_ERROR);
            ex.setMsg("连接失败");
        } else {
            // Anything not matched above, a null throwable included, ends here with
            // UN_KNOWN_ERROR.
            ex = new ApiException(e, UN_KNOWN_ERROR);
            ex.setMsg("未知错误");
        }
        return ex;
    }
}
