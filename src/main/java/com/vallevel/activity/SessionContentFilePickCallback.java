/*
 * Turns picked document URIs into Documentation recordings for the session activity. It caps how
 * many it adds by the activity's current page count, skips URIs already among the current items or
 * without a DocumentFile, and rejects oversized files. The new list then goes to refreshQuestions.
 */
package com.vallevel.activity;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.FilePicker;
import com.vallevel.domain.Recording;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;

class SessionContentFilePickCallback implements FilePicker.OnFilesPickedListener {
    final SessionContentV3Activity activity;

    SessionContentFilePickCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onFilesPicked(List<Uri> uris) {
        List<Recording> list = new ArrayList();
        boolean sizeTooLarge = false;
        int available = this.activity.getCurrentPageCount();
        List items = this.activity.currentItems();

        // Example: with a budget of 2 and new files of 1 MB, 30 MB and 2 MB, the first and third
        // are added and the second is flagged, and the loop stops with the budget at 0.
        for (int i = 0; i < uris.size() && available > 0; i++) {
            Uri fileUri = uris.get(i);
            if (this.activity.lacksItemWithUrl(items, fileUri.toString())) {
                DocumentFile df = CoreUtils.getDocumentFile(this.activity, fileUri, false);
                if (df != null) {
                    // files above 20 MB are rejected
                    if (df.length() > 20971520L) {
                        sizeTooLarge = true;
                    } else {
                        Recording questionWithAnswer = new Recording();
                        questionWithAnswer.setUrl(fileUri.toString());
                        questionWithAnswer.setContentUri(fileUri);
                        questionWithAnswer.setId("");
                        questionWithAnswer.setType("Documentation");
                        questionWithAnswer.setFileName(df.getName());
                        list.add(questionWithAnswer);
                        // Only accepted files use up the budget; a rejected or skipped file does
                        // not.
                        available--;
                    }
                }
            }
        }

        // One message covers any number of oversized files.
        if (sizeTooLarge) {
            this.activity.getBaseHelper().showMessage(this.activity.getString(R.string.dialog_prompt), this.activity.getString(R.string.file_limit_large));
        }

        // Called even when the list is empty.
        this.activity.refreshQuestions(list);
    }
}
