/*
 * Contract for an item that inflates its own view from a container and then fills it for one
 * position of a list of T.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface SingleWonder<T, W extends SingleWonder<T, W>> extends BaseWonder<W> {

    View inflate(LayoutInflater inflater, ViewGroup container);

    void bind(Context context, int position, List<T> list);
}
