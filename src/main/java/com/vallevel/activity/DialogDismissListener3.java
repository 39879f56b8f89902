/*
 * Click listener that closes the given CourseBookPopup on any tap, whichever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class DialogDismissListener3 implements View.OnClickListener {
    final SessionListNewFragment.CourseBookPopup dialog;

    DialogDismissListener3(SessionListNewFragment.CourseBookPopup dialog){
        this.dialog = dialog;

    }
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
