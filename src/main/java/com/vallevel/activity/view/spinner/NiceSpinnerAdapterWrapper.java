/*
 * Adapts any ListAdapter to NiceSpinnerBaseAdapter by delegating the count and casting items to
 * String; the base class builds the rows.
 */
package com.vallevel.activity.view.spinner;

import android.content.Context;
import android.widget.ListAdapter;

public class NiceSpinnerAdapterWrapper extends NiceSpinnerBaseAdapter {

    private final ListAdapter baseAdapter;

    NiceSpinnerAdapterWrapper(Context context, ListAdapter toWrap) {
        super(context);
        this.baseAdapter = toWrap;
    }

    @Override
    public int getCount() {
        return baseAdapter.getCount();
    }

    @Override
    public String getItem(int i) {
        // Positions outside the range, such as -1, give an empty string without reaching the
        // wrapped adapter.
        if (i >= 0 && i < baseAdapter.getCount()) {
            return (String) baseAdapter.getItem(i);
        }
        return "";
    }

    @Override
    public String getItemInDataset(int position) {
        if (position >= 0 && position < baseAdapter.getCount()) {
            return (String) baseAdapter.getItem(position);
        }
        return "";
    }
}
