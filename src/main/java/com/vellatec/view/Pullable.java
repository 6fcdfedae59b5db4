package com.vellatec.view;

/**
 * A list that says whether a pull at its top (down) or at its bottom (up) may start.
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
