/*
 * Runs on the dialog's main-thread handler once an answer submission ends. It always hides the
 * controller's progress dialog first. On success it closes the result dialog and passes the result
 * string to the callback, if one is set. On failure it shows the server's error text, or a
 * localized fallback when that text is empty.
 */
package com.vallevel.core;

import android.content.Context;
import android.text.TextUtils;

import com.vallevel.standard.activity.sdk.R;

class AnswerSubmitRunnable implements Runnable
{
	final String result;
	final boolean success;
	final String errorMessage;

	final SessionResultDialog outer;

	AnswerSubmitRunnable(
			SessionResultDialog outer,
			boolean success,
			String result,
			String errorMessage)
	{
		this.outer = outer;
		this.success = success;
		this.result = result;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run()
	{
		outer.controller.dismissProgressDialog();

		if (success)
		{
			outer.dismissDialog();

			if (outer.callback != null)
			{
				outer.callback.onSubmitSuccess(result);
			}
		}
		else
		{
			outer.controller.showMessageWithCode(
					!TextUtils.isEmpty(errorMessage) ? errorMessage
							: CoreUtils.getString(R.string.answer_submit_failed, (Context) outer.activity),
					1);
		}
	}
}
