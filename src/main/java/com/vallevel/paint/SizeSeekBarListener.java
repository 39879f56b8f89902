package com.vallevel.paint;

import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.vallevel.paint.ColorPickerDialog.PaintSettingsListener;

class SizeSeekBarListener  implements OnSeekBarChangeListener{
	final ColorPickerDialog dialog;
    final PaintSettingsListener listener;
    SizeSeekBarListener(
    		final ColorPickerDialog dialog,
            final PaintSettingsListener listener
    		) {
       this.dialog = dialog;
       this.listener = listener;
	}
    
	/**
	 * The seek bar progress is used directly as the size: it is reported through onSizeChanged,
	 * used as the preview height and shown in the label.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		listener.onSizeChanged(progress);
		
		ViewGroup.LayoutParams pp = dialog.previewView.getLayoutParams();
		pp.height = progress;
		dialog.previewView.setLayoutParams(pp);
		
		dialog.sizeLabel.setText(String.valueOf(progress));
	} 

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { 
	}
 
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { 
	}

}
