/*
 * Contract for a recordable item. It gives access to a recorder, upload and storage locations, a
 * cache key, tag, MIME type, labels and answer text. It also provides playback control through
 * play, stop, release and refresh, an index, and the playback and record-source objects.
 */
package com.vallevel.domain;

import com.vallevel.core.ActivityDelegate;
import com.vallevel.core.CourseBookListPresenter;
import com.vallevel.core.SessionManager;

public interface RecordingItem {

    public SessionManager getRecorder();

    public String getUploadUrl();

    public String getStoragePath();

    public String getCacheKey();

    public String getTagName();

    public String getMimeType();

    public String getDisplayLabel();

    public String getAnswerText();

    public void refresh();

    public void play();

    public void stop();

    public void release();

    public int getIndex();

    public ActivityDelegate getPlaybackControl();

    public CourseBookListPresenter getRecordSource();
}
