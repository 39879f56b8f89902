/*
 * Forwards a click on the bound view to the tag list activity's onSearchClick handler.
 */
package com.vallevel.activity;

import android.view.View;

class TagListClickListener2 implements View.OnClickListener
{
    final TagListActivity_ activity;
    
    TagListClickListener2(final TagListActivity_ activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.onSearchClick();
    }
}
