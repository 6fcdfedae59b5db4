package com.vellatec.http.exception;

/**
 * A reply whose pCode is not the success code: the server's code, message and rows.
 */
public class ServerException extends RuntimeException {

    private String code;
    private String msg;
    private String rows;

    public ServerException(String code, String msg, String rows) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.rows = rows;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRows() {
        return rows;
    }
}
