/*
 * Describes one lesson deck: title, description, an external code, a content count, the deck it
 * was copied from and its screen orientation, plus two local download-status flags. It extends
 * ResponseBase and uses the inherited id in getLowerCaseIds. getOrientation fills in a landscape
 * default on first read when none was set.
 */
package com.vallevel.standard.service.database.contract;

import android.text.TextUtils;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Deck2 extends ResponseBase {
    @Expose
    protected EnumType.EnumOrientation orientation;
    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public void setOrientation(EnumType.EnumOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDownloadFileSuccess(boolean downloadFileSuccess) {
        isDownloadFileSuccess = downloadFileSuccess;
    }

    public void setDeckCode(String deckCode) {
        this.deckCode = deckCode;
    }

    @Expose
    protected int contentCount;
    /**
     * Kept separate from isDownloadFileSuccess. Both start false and are changed only through
     * their own setters, so either one can be true while the other is false.
     */
    @Expose
    protected boolean isDownloadSuccess = false;//下载成功
    @Expose
    protected boolean isDownloadFileSuccess = false;//文件下载成功
    @Expose
    protected String deckDescription;
    @Expose
    protected String copyFromDeckId;
    @Expose
    protected String deckTitle;
    @Expose
    protected String deckCode;//我们关联的第三方课件id
    public void setDownloadSuccess(boolean downloadSuccess) {
        isDownloadSuccess = downloadSuccess;
    }

    public void setDeckDescription(String deckDescription) {
        this.deckDescription = deckDescription;
    }

    /**
     * Returns lowercased ids with copyFromDeckId first, then the inherited id, skipping null or
     * empty values. A copied deck therefore matches both its source deck's id and its own. For
     * example, copyFromDeckId "D1" and id "D2" give ["d1", "d2"]. A deck that was not copied gives
     * only its own id.
     */
    public List<String> getLowerCaseIds() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(copyFromDeckId)) {
            list.add(copyFromDeckId.toLowerCase());
        }
        if (!TextUtils.isEmpty(id)) {
            list.add(id.toLowerCase());
        }
        return list;
    }

    public void setDeckTitle(String deckTitle) {
        this.deckTitle = deckTitle;
    }

    public String getDeckCode() {
        return deckCode;
    }

    public String getDeckDescription() {
        return deckDescription;
    }

    public String getDeckTitle() {
        return deckTitle;
    }

    /**
     * When no orientation is set, this stores Landscape into the field before returning it. After
     * the first call the field is no longer null, and a later serialization writes Landscape
     * explicitly.
     */
    public EnumType.EnumOrientation getOrientation() {
        if (orientation == null) {
            orientation = EnumType.EnumOrientation.Landscape;
        }
        return orientation;
    }
}
