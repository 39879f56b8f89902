package com.vallevel.activity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * EditText that turns a one-character backspace from the keyboard into key events, and removes the
 * last character itself.
 */
public class WebViewEditText extends EditText {

    public WebViewEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WebViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEditText(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebViewEditText(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new DeleteKeyConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class DeleteKeyConnection extends InputConnectionWrapper {

        public DeleteKeyConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // deleteSurroundingText(1, 0) is handled as a backspace
            if (beforeLength == 1 && afterLength == 0) {
                // Send DEL event instead
                return super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Always deletes the last character and moves the cursor to the end, whatever the
            // current cursor position or selection.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                EditText editText = WebViewEditText.this;
                String s = editText.getText().toString();

                // backspace detected
                if (s.length() > 0) {
                    s = s.substring(0, s.length() - 1);
                    editText.setText(s);
                    Selection.setSelection(editText.getText(), s.length());
                }
                // Returns false even though the text changed, and the DEL event is not passed to
                // the wrapped connection.
                return false;
            }
            return super.sendKeyEvent(event);
        }

    }


}
