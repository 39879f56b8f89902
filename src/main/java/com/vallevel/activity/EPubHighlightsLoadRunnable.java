/*
 * Loads bundled highlight data from a JSON asset with Jackson and passes the resulting list to the
 * activity's folioReader to be saved.
 */
package com.vallevel.activity;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;

class EPubHighlightsLoadRunnable implements Runnable {
    final EPubActivity activity;

    EPubHighlightsLoadRunnable(EPubActivity epubActivity) {
        this.activity = epubActivity;
    }

    public void run() {
        ArrayList history = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            history = (ArrayList) mapper.readValue(this.activity.readAsset("epub/highlights/highlights_data.json"), new SessionItemTypeToken(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (history != null) {
            this.activity.folioReader.saveReceivedHighLights(history, new FolioHighlightListener(this));
        }
    }
}
