// Stand-in for com.folioreader.ui.base.OnSaveHighlight (FolioReader-Android, EPUB reader): highlights were saved.
package com.folioreader.ui.base;

public interface OnSaveHighlight {

    void onFinished();
}
