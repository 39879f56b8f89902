// Stand-in for com.folioreader.util.OnHighlightListener (FolioReader-Android, EPUB reader): a highlight changed.
package com.folioreader.util;

import com.folioreader.model.HighLight;

public interface OnHighlightListener {

    void onHighlight(HighLight highlight, HighLight.HighLightAction type);
}
