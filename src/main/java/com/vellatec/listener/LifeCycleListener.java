package com.vellatec.listener;

/**
 * The host activity's lifecycle, as BaseActivity and HeaderActivity report it to their listener.
 */
public interface LifeCycleListener {

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
