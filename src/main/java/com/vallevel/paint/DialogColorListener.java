/*
 * Relays colour-picker events to the owning dialog: previews and selections both reach the
 * dialog's listener as colour changes, a selection also dismisses the dialog, and a background
 * colour tints the dialog's preview view.
 */
package com.vallevel.paint;

import com.vallevel.paint.ColorPickerDialog.ColorListener;

class DialogColorListener implements ColorListener {
    final ColorPickerDialog dialog;

    DialogColorListener(ColorPickerDialog colorPickerDialog) {
        dialog = colorPickerDialog;
    }
 
	@Override
	public void onPreviewColor(int paramInt) {
		dialog.listener.onColorChanged(paramInt);
	}
 
	@Override
	public void onSelectColor(int paramInt) {
		this.dialog.listener.onColorChanged(paramInt);
        dialog.dismiss();
	}

	@Override
	public void onBackgroundColor(int paramInt) {
		dialog.previewView.setBackgroundColor(paramInt);
	} 
 
}
