package com.vellatec.http.exception;

/**
 * A failed request as the screens see it: the server's code and message, or a local code from
 * ExceptionEngine for network and parse failures.
 */
public class ApiException extends Exception {

    private String code;
    private String msg;

    public ApiException(Throwable throwable, String code) {
        super(throwable);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
