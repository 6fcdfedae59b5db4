/*
 * A single no-argument callback for a pager click.
 */
package com.vellatec.listener;

public interface OnPagerCLickListener {

    void onPagerClick();
}
