/*
 * Chat entry with an integer type defaulting to 0 and cont, which has no initializer and starts
 * null.
 */
package com.vellatec.model;

public class ChatModel extends BaseModel {
    public int type = 0;
    public String cont;
}
