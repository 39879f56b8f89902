// Stand-in for com.folioreader.util.ReadLocatorListener (FolioReader-Android, EPUB reader): the reading position
// to keep.
package com.folioreader.util;

import com.folioreader.model.locators.ReadLocator;

public interface ReadLocatorListener {

    void saveReadLocator(ReadLocator readLocator);
}
