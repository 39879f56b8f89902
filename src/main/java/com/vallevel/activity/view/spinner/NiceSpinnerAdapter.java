/*
 * Backs the spinner with the string list handed to the constructor, which it keeps by reference,
 * so getCount follows that list's current size; getItemInDataset gives the same string as getItem.
 */
package com.vallevel.activity.view.spinner;

import android.content.Context;

import java.util.List;

/**
 * Spinner adapter over a list of strings. Out-of-range positions, such as -1, yield "".
 */
public class NiceSpinnerAdapter extends NiceSpinnerBaseAdapter {

    private final List<String> items;

    NiceSpinnerAdapter(Context context, List<String> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        // Both bounds are checked, so the -1 of an empty selection and any index past the end give
        // "" instead of an exception.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return "";
    }

    @Override
    public String getItemInDataset(int position) {
        return getItem(position);
    }
}
