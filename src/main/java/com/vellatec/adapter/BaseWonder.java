/*
 * Declares a factory contract with one method that returns a new W.
 */
package com.vellatec.adapter;

public interface BaseWonder<W> {

    W newInstance();
}
