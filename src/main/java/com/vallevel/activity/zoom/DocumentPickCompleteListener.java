/*
 * Turns picked document URIs into Documentation recordings and passes them to updateAnswerOptions.
 * A URI is taken only if it is not already among the activity's records, and picking stops once
 * the slot count from getPageIndex is used up. Oversized files are skipped, and one error dialog
 * reports them after the loop.
 */
package com.vallevel.activity.zoom;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.FilePicker;
import com.vallevel.domain.Recording;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;

class DocumentPickCompleteListener implements FilePicker.OnFilesPickedListener {
    final SessionContentV3Activity activity;
    @Override
    public void onFilesPicked(List<Uri> list) {
        List<Recording> recordings = new ArrayList<>();
        // Used as the number of slots left; if it starts at 0 or below, the loop body never runs
        // and an empty list is passed on.
        int count = activity.getPageIndex();
        List<Recording> records = activity.getRecords();
        boolean sizeLimitExceed = false;
        // Both bounds apply: with count 2 and five new, small files, only the first two are kept.
        for (int i = 0; i < list.size() && count > 0; i++) {
            Uri uri = list.get(i);
            if (activity.isNewItem(records, uri.toString())) {
                DocumentFile df = CoreUtils.getDocumentFile(activity, uri, false);
                // A URI that cannot be resolved to a DocumentFile is dropped silently and uses no
                // slot.
                if (df != null) {
                    // Files over 20 MB are skipped and reported once afterwards
                    if (df.length() > 20971520) {
                        sizeLimitExceed = true;
                        continue;
                    }
                    Recording recording = new Recording();
                    recording.setUrl(uri.toString());
                    recording.setContentUri(uri);
                    recording.setId("");
                    recording.setType("Documentation");
                    recording.setFileName(df.getName());
                    recordings.add(recording);
                    // Only accepted files use up a slot; skipped duplicates, unresolved URIs and
                    // oversized files do not.
                    count--;
                }
            }
        }
        // Reported once after the loop, however many files were too large.
        if (sizeLimitExceed) {
            activity.getBaseHelper().showErrorDialog(activity.getString(R.string.dialog_prompt), activity.getString(R.string.file_limit_large));
        }
        activity.updateAnswerOptions(recordings);
    }

    DocumentPickCompleteListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
}
