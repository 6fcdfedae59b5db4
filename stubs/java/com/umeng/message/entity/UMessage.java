// Stand-in for Umeng push (its jars don't load on a JVM and it needs Umeng's push server): one push message.
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public int builder_id;
}
