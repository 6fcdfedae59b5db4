/*
 * Feeds an array or list to AdapterView widgets such as lists and grids, and hands row creation
 * and binding to a SingleWonder prototype. For a new row, the prototype's newInstance gives a
 * fresh holder, which inflates the row and is stored as the view's tag. A recycled row gets its
 * holder back from that tag. Every row is then bound with the whole data list and its position,
 * and the holder picks its own item.
 */
package com.vellatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * W is the holder type itself, so newInstance on the prototype returns the same concrete holder
 * class.
 */
public class WArrayAdapter<T, W extends SingleWonder<T, W>> extends ArrayAdapter<T> {

    private LayoutInflater inflater;
    /**
     * Prototype holder; this adapter only calls newInstance on it and never binds or inflates it
     * directly.
     */
    private W wonder;
    protected Context context;
    private List<T> data;


    public WArrayAdapter(Context context, T[] objects, W wonder) {
        // Resource id 0 is passed because getView is overridden and each row layout comes from the
        // holder's inflate.
        super(context, 0, objects);
        // Arrays.asList gives a fixed-size list backed by the same array, so holders read the
        // caller's array elements as they are at bind time.
        data = Arrays.asList(objects);
        init(context, wonder);
    }

    public WArrayAdapter(Context context, List<T> objects, W wonder) {
        super(context, 0, objects);
        data = objects;
        init(context, wonder);
    }

    private void init(Context context, W wonder) {
        this.wonder = wonder;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SingleWonder<T, W> wonder = null;
        if (convertView == null) {
            wonder = this.wonder.newInstance();
            convertView = wonder.inflate(inflater, parent);
            convertView.setTag(wonder);
        } else {
            // The unchecked cast relies on every convertView having been created by this adapter,
            // which always tags a new row with its holder in the branch above.
            @SuppressWarnings("unchecked")
            SingleWonder<T, W> temp = (SingleWonder<T, W>) convertView.getTag();
            wonder = temp;
        }

        // data is set by both constructors.
        wonder.bind(getContext(), position, data);
        return convertView;
    }
}
