package com.vellatec.view;

/**
 * A screen that receives server replies: code "CX00F" with the decrypted rows on success, or the
 * error code and message; tag is the request name (or the tag the request was sent with).
 */
public interface IBaseView {

    void showResult(String code, String msg, String tag);
}
