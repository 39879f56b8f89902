/*
 * Replaces any progress or earlier dialog held by the owner with a transparent, full-screen
 * loading dialog that plays an animated GIF, then schedules the callback and records the current
 * screen orientation. The run method shows the dialog before filling it, picks one of three
 * layouts from the two orientation flags, then sizes the window from the screen's long and short
 * sides. Exceptions are printed and swallowed, so a failure before scheduling leaves the callback
 * unscheduled.
 */
package com.vallevel.core;

import android.app.AlertDialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vallevel.gifview.GifView;
import com.vallevel.standard.activity.sdk.R;

class ShowLoadingDialogTask implements Runnable {
	final ActivityDelegate owner;
	final boolean portrait;
	final boolean landscape;
	final ViewGroup.LayoutParams layoutParams;
	final int loadingHeight;
	final ActivityDelegate.OnEndListener callback;

	ShowLoadingDialogTask(ActivityDelegate owner, boolean portrait, boolean landscape, ViewGroup.LayoutParams layoutParams, int loadingHeight, ActivityDelegate.OnEndListener callback) {
		this.owner = owner;
		this.portrait = portrait;
		this.landscape = landscape;
		this.layoutParams = layoutParams;
		this.loadingHeight = loadingHeight;
		this.callback = callback;
	}

	@Override
	public void run() {
		owner.dismissProgressDialog();
		
		try {
			// The old dialog is dismissed before owner.dialog is overwritten, so its window is not
			// left on screen with no reference.
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
			
			owner.dialog = new AlertDialog.Builder(owner.activity, R.style.Dialog_NotTitle).create();
			Window win = owner.dialog.getWindow();
			CoreUtils.prepareDialogWindow(win);
			win.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			win.getAttributes().windowAnimations = R.style.Lesson_Dialog;
			// The dialog is shown before setContentView and the size change, so its window exists
			// when the later CoreUtils calls and findViewById run.
			owner.dialog.show();
			CoreUtils.hideSystemUi(win);
			CoreUtils.clearNotFocusable(win);
			
			owner.dialog.setCancelable(true);
			owner.dialog.setCanceledOnTouchOutside(false);
			// Only the back key cancels, since outside touches are disabled; cancelling goes to
			// CancelFinishListener with this task.
			owner.dialog.setOnCancelListener(new CancelFinishListener(this));
			
			// Portrait uses the portrait_v3 layout; otherwise landscape picks the _l_v2 layout and
			// neither flag picks _p_v2.
			if (!portrait) {
				owner.dialog.setContentView(landscape ? R.layout.progress_dialog_loading_lesson_l_v2 : R.layout.progress_dialog_loading_lesson_p_v2);
			}
			else
				owner.dialog.setContentView(R.layout.progress_dialog_loading_lesson_portrait_v3);
			
			// Only when both flags are false are the top and bottom bar heights set; layoutParams
			// is then unused.
			if (!portrait && !landscape) {
				win.findViewById(R.id.loadingTop).getLayoutParams().height = loadingHeight;
				win.findViewById(R.id.loadingBottom).getLayoutParams().height = loadingHeight;
			}
			else {
				win.findViewById(R.id.mainLayout).setLayoutParams(layoutParams);
			}

			GifView gifMovieView = (GifView) win.findViewById(R.id.mLoading);
			gifMovieView.setGifImageType(GifView.GifImageType.COVER);
			gifMovieView.setGifImage(R.drawable.loading);

			WindowManager.LayoutParams params = owner.dialog.getWindow().getAttributes();
			Point size = CoreUtils.getScreenSize(owner.activity);
			// For a 1080x1920 screen, non-portrait gives 1920 wide by 1080 tall and portrait gives
			// 1080 by 1920, whatever orientation the screen reports.
			if (!portrait) {
				params.width = Math.max(size.x, size.y);
				params.height = Math.min(size.x, size.y);
			}
			else {
				params.height = Math.max(size.x, size.y);
				params.width = Math.min(size.x, size.y);
			}
			owner.dialog.getWindow().setAttributes(params);

			owner.runAfterDelay(callback);
			
			owner.setOrientation(CoreUtils.getScreenOrientation(owner.activity));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
