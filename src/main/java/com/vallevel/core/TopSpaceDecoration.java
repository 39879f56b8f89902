/*
 * Puts spacing pixels above every item except the one at adapter position 0, so the gaps appear
 * only between items.
 */
package com.vallevel.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopSpaceDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public TopSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position= parent.getChildAdapterPosition(view);

        //top
        if (position != 0) {
            outRect.top = spacing;
        }

    }

}
