// Stand-in for com.folioreader.ui.activity.FolioActivity (FolioReader-Android, EPUB reader): a plain reader screen
// in place of the EPUB renderer. It names the book it was given and, on closing, hands the reading position and
// the close to the listeners set on FolioReader.
package com.folioreader.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.folioreader.FolioReader;

import java.io.File;

public class FolioActivity extends Activity {
    public static final String EXTRA_BOOK_PATH = "com.folioreader.BOOK_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_BOOK_PATH);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(path == null ? "" : new File(path).getName());
        setContentView(text);
        FolioReader.get().onReaderOpened(this);
    }

    @Override
    protected void onDestroy() {
        FolioReader.get().onReaderClosed(this);
        super.onDestroy();
    }
}
