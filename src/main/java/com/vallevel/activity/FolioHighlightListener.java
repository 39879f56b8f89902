/*
 * Highlight save listener whose onFinished callback does nothing, so finishing a save causes no
 * further action.
 */
package com.vallevel.activity;

import com.folioreader.ui.base.OnSaveHighlight;

class FolioHighlightListener implements OnSaveHighlight {
    final EPubHighlightsLoadRunnable outer;

    FolioHighlightListener(EPubHighlightsLoadRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onFinished() {
    }
}
