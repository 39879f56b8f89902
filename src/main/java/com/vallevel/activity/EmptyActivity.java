/*
 * Drawing screen whose buttons drive a paint view: clear all actions, switch to eraser mode, step
 * through stroke history, or open a color picker seeded with the view's current color and size.
 */
package com.vallevel.activity;

import android.app.Activity;

import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "empty")
public class EmptyActivity extends Activity {

    @ViewById(resName = "mEQPCView")
    EQ_PaintView paintView;

    @Click(resName = "mButton3")
    void clearCanvas() {
        paintView.clearActions();
    }

    @Click(resName = "mButton1")
    void openColorPicker() {
        // The picker reports its choice through an EmptyPaintListener bound to this activity; the
        // title and the final true are passed straight to the dialog.
        new ColorPickerDialog(this,
                new EmptyPaintListener(this),
                paintView.getColor(), paintView.getSize(),
                "Pick a color",
                true)
                .show();
    }

    @Click(resName = "mButton2")
    void setEraserMode() {
        paintView.setEraser();
    }

    @Click(resName = "mButton5")
    void undoStroke() {
        paintView.redo();
    }

    @Click(resName = "mButton4")
    void redoStroke() {
        paintView.undo();
    }

}
