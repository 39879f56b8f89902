/*
 * Provides an empty onClick for a dialog button, so choosing it runs no code of its own whatever
 * button index arrives.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class NoOpMeDialogListener implements DialogInterface.OnClickListener {
    final MeFragment fragment;

    NoOpMeDialogListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
