// Stand-in for Umeng push (its jars don't load on a JVM and it needs Umeng's push server): the registration callback.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
