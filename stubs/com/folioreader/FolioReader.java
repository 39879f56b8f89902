// Stand-in for com.folioreader.FolioReader (FolioReader-Android, EPUB reader): takes the book, its start position,
// settings, highlights and listeners, and opens the reader screen (a plain stand-in renderer, see FolioActivity).
package com.folioreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.folioreader.model.HighLight;
import com.folioreader.model.locators.ReadLocator;
import com.folioreader.ui.activity.FolioActivity;
import com.folioreader.ui.base.OnSaveHighlight;
import com.folioreader.util.OnHighlightListener;
import com.folioreader.util.ReadLocatorListener;

import java.util.List;
import java.util.Locale;

public class FolioReader {
    private static FolioReader singleton;

    private final Context context;
    private boolean needPermissionExternalStorage = true;
    private Locale locale;
    private int portNumber;
    private Config config;
    private boolean overrideConfig;
    private ReadLocator readLocator;
    private List<HighLight> highLights;
    private OnHighlightListener onHighlightListener;
    private ReadLocatorListener readLocatorListener;
    private OnClosedListener onClosedListener;
    private static Activity openReader;

    public interface OnClosedListener {
        void onFolioReaderClosed();
    }

    private FolioReader(Context context) {
        this.context = context;
    }

    public static synchronized FolioReader get() {
        if (singleton == null) {
            singleton = new FolioReader(currentApplication());
        }
        return singleton;
    }

    /** Drops the reader and its listeners; a reader screen still open reports to no one. */
    public static synchronized void clear() {
        if (singleton != null) {
            singleton.onHighlightListener = null;
            singleton.readLocatorListener = null;
            singleton.onClosedListener = null;
            singleton.readLocator = null;
            singleton = null;
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }

    public FolioReader setNeedPermissionExternalStorage(boolean needPermission) {
        needPermissionExternalStorage = needPermission;
        return this;
    }

    public FolioReader setLocale(Locale locale) {
        this.locale = locale;
        return this;
    }

    public FolioReader setPortNumber(int portNumber) {
        this.portNumber = portNumber;
        return this;
    }

    public FolioReader setOnHighlightListener(OnHighlightListener listener) {
        onHighlightListener = listener;
        return this;
    }

    public FolioReader setReadLocatorListener(ReadLocatorListener listener) {
        readLocatorListener = listener;
        return this;
    }

    public FolioReader setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
        return this;
    }

    public FolioReader setReadLocator(ReadLocator readLocator) {
        this.readLocator = readLocator;
        return this;
    }

    public FolioReader setConfig(Config config, boolean overrideConfig) {
        this.config = config;
        this.overrideConfig = overrideConfig;
        return this;
    }

    /** Opens the book at path in the given reader screen. */
    public FolioReader openBook(String path, Class<? extends FolioActivity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(FolioActivity.EXTRA_BOOK_PATH, path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return this;
    }

    /** Keeps highlights received from outside for the book and reports when done. */
    public void saveReceivedHighLights(List<HighLight> highLights, OnSaveHighlight onSaveHighlight) {
        // The highlights are held in memory only and reported at once; FolioReader stores received
        // highlights in its database in the background before calling onFinished.
        this.highLights = highLights;
        if (onSaveHighlight != null) {
            onSaveHighlight.onFinished();
        }
    }

    /** Closes the reader screen if one is open. */
    public void close() {
        final Activity reader = openReader;
        if (reader != null) {
            reader.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reader.finish();
                }
            });
        }
    }

    /** Called by the reader screen when it opens and when it closes. */
    public void onReaderOpened(Activity reader) {
        openReader = reader;
    }

    public void onReaderClosed(Activity reader) {
        if (openReader == reader) {
            openReader = null;
        }
        // The locator handed back is the one given to setReadLocator, unchanged, since this screen
        // tracks no reading; FolioReader reports the current position.
        if (readLocatorListener != null && readLocator != null) {
            readLocatorListener.saveReadLocator(readLocator);
        }
        if (onClosedListener != null) {
            onClosedListener.onFolioReaderClosed();
        }
    }
}
