/*
 * Shows a full-window summary of a finished exam session and makes the follow-up server calls.
 * showResult rebuilds the dialog from an ExamResult, choosing either a waiting-for-score message
 * or a scored view with date, score and pass mark, plus an optional button tagged 1 or 2.
 * clearAnswers and submitFeedback send requests through the controller's data helper. postResult
 * and postAnswerResult queue the outcomes on the main-thread handler, and success reaches the host
 * through Callback.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallevel.domain.ExamResult;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.sdk.R;

import java.util.Date;

public class SessionResultDialog
{
	/**
	 * Null whenever no summary is showing; dismissDialog resets it to null.
	 */
	AlertDialog dialog;

	Activity activity;

	UserProfile3 student;

	ActivityDelegate controller;

	Callback callback;

	/**
	 * Bound to the activity's main looper, so tasks posted through it update views on the UI
	 * thread.
	 */
	Handler handler;

	/**
	 * When true, the window is prepared before show, and the system UI is hidden and focus
	 * restored after show.
	 */
	boolean fullScreen = true;

	Typeface lightFont;

	public SessionResultDialog(Activity activity, ActivityDelegate c, UserProfile3 student, Callback callback)
	{
		this.activity = activity;
		this.controller = c;
		this.callback = callback;

		handler = new Handler(activity.getMainLooper());

		this.student = student;

		lightFont = Typeface.createFromAsset(activity.getAssets(),
				"fonts/LatoItalic.ttf");

		boldFont = Typeface.createFromAsset(activity.getAssets(),
				"fonts/LatoBold.ttf");
	}

	/**
	 * Dismisses and forgets the current dialog. Does nothing when none is open, and swallows any
	 * exception thrown by dismiss.
	 */
	public void dismissDialog()
	{
		try
		{
			if (dialog != null)
			{
				dialog.dismiss();
				dialog = null;
			}
		}
		catch (Exception ex)
		{
		}
	}

	public void showResult(ExamResult result, String courseId, String courseTitle)
	{
		try
		{
			// Closes any earlier dialog so only one summary is open at a time, and hides the
			// controller's progress indicator.
			dismissDialog();

			controller.postDismissProgress();

			// Nothing is shown for a finishing activity or a null result. Any exception while
			// building the dialog is swallowed.
			if (!activity.isFinishing() && result != null)
			{
				dialog = new AlertDialog.Builder(activity, R.style.Dialog_NotTitle).create();

				Window window = dialog.getWindow();

				if (isFullScreen())
				{
					CoreUtils.prepareDialogWindow(window);
				}

				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				dialog.show();

				if (isFullScreen())
				{
					CoreUtils.hideSystemUi(window);
					CoreUtils.clearNotFocusable(window);
				}

				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				// The content view is set after show, and every findViewById below depends on it
				// being in place.
				dialog.setContentView(R.layout.dialog_session_content_certificate_result);

				dialog.setOnDismissListener(new PopupDismissListener(this));

				((TextView) window.findViewById(R.id.mTitle)).setTypeface(lightFont);
				((TextView) window.findViewById(R.id.mTitle)).setText(CoreUtils.getString(
						R.string.activity_session_content_v3_session_summary, (Context) activity));

				window.findViewById(R.id.mBtnClose).setOnClickListener(new PopupCloseListener(this));

				TextView mBtnBack = (TextView) window.findViewById(R.id.mBtnExit);
				View mBtnBackLayout = window.findViewById(R.id.mBtnExitLayout);
				TextView mBtnResult = (TextView) window.findViewById(R.id.mBtnResult);
				View mBtnResultLayout = window.findViewById(R.id.mBtnResultLayout);
				View mBtnResultView1 = window.findViewById(R.id.mBtnResultView1);
				TextView mInfoText = (TextView) window.findViewById(R.id.mInfoText);
				TextView mDateText = (TextView) window.findViewById(R.id.mDateText);
				TextView mScoreText = (TextView) window.findViewById(R.id.mScoreText);
				TextView mPassText = (TextView) window.findViewById(R.id.mPassText);

				mBtnBack.setText(CoreUtils.getString(
						R.string.activity_session_content_v3_back_lesson, (Context) activity));
				mBtnBack.setTypeface(lightFont);

				mBtnBackLayout.setOnClickListener(new ConfirmClickListener(this));

				mInfoText.setVisibility(View.VISIBLE);
				mDateText.setVisibility(View.GONE);
				mScoreText.setVisibility(View.GONE);
				mPassText.setVisibility(View.GONE);

				mBtnResultLayout.setVisibility(View.GONE);
				mBtnResultView1.setVisibility(View.GONE);

				mBtnResult.setTag(null); // 1 - 查看结果，2 - 重新测试

				// Treated as waiting for grading only when the result neither passed nor is fully
				// scored. A passed result always gets the scored view.
				boolean waitingForScore = (!result.isSuccess() && !result.isAllScored());

				if (!waitingForScore)
				{
					mDateText.setVisibility(View.VISIBLE);
					mScoreText.setVisibility(View.VISIBLE);
					mPassText.setVisibility(View.VISIBLE);

					// The pass text is filled with the student's full name and the course title;
					// the fail text takes no arguments.
					mInfoText.setText(result.isSuccess() ? String.format(CoreUtils.getString(
							R.string.activity_session_content_v3_session_pass_title, (Context) activity), student.getFullName(), courseTitle) : CoreUtils.getString(
							R.string.activity_session_content_v3_session_no_pass_title, (Context) activity));

					mDateText.setText(String.format(CoreUtils.getString(
							R.string.activity_session_content_v3_session_pass_date, (Context) activity), CoreUtils.formatDate(new Date())));

					mScoreText.setText(String.format(CoreUtils.getString(
							R.string.activity_session_content_v3_session_pass_score, (Context) activity), CoreUtils.valueOrDefault(result.getScore(), "0"), CoreUtils.valueOrDefault(result.getSumScore(), "0")));

					mPassText.setText(String.format(CoreUtils.getString(
							R.string.activity_session_content_v3_session_pass_standard, (Context) activity), CoreUtils.valueOrDefault(result.getPercentPassed(), "0") + "%"));

					if (result.isSuccess())
					{
						mBtnResult.setTag(1);
						mBtnResult.setText(R.string.activity_session_content_v3_session_complete_results);
						mBtnResultLayout.setVisibility(View.VISIBLE);
						mBtnResultView1.setVisibility(View.VISIBLE);
					}
					else
					{
						// A failed result always gets the retest label, but the button stays
						// hidden with a null tag unless a retest is allowed.
						mBtnResult.setText(R.string.activity_session_content_v3_session_test_again);

						if (result.isReTest())
						{
							mBtnResult.setTag(2);
							mBtnResultLayout.setVisibility(View.VISIBLE);
							mBtnResultView1.setVisibility(View.VISIBLE);
						}
					}
				}
				else
				{
					mInfoText.setText(CoreUtils.getString(R.string.activity_session_content_v3_session_waiting_score, (Context) activity));

					mDateText.setText("");
					mScoreText.setText("");
					mPassText.setText("");
				}

				mBtnResult.setTypeface(lightFont);
				mBtnResultLayout.setOnClickListener(new TagClickListener(this, mBtnResult, courseId));

				// Runs last, once the title and button bars have their content and can be
				// measured.
				adjustLayout();
			}
		}
		catch (Exception ex)
		{
		}
	}

	// 清除答案数据
	void clearAnswers(String courseId)
	{
		controller.showMessageDefault("", "");

		// controller.language is the prefix before the API path. For example, course 42 and
		// student 7 give prefix + "api/Session/42/student/7/clearanswers".
		String url = String.format(controller.language + "api/Session/%1$s/student/%2$s/clearanswers",
				courseId, student.getId());

		// When the activity provides a cookie store, the data helper uses it, so the request
		// carries the same cookies.
		if (activity instanceof CookieProvider)
		{
			controller.dataHelper.setCookieStore(((CookieProvider) activity).getCookieStore());
		}

		controller.dataHelper.postWithParams(url, null, new JsonResponseHandler(this, courseId));
	}

	public void submitFeedback(String courseId, String content)
	{
		// Sent as a GET with no content in the URL; content is handed to ApiResponseHandler
		// together with courseId.
		String url = String.format(controller.language + "api/Session/%1$s/student/%2$s/feedback", courseId, student.getId());

		if (activity instanceof CookieProvider)
		{
			controller.dataHelper.setCookieStore(((CookieProvider) activity).getCookieStore());
		}

		controller.dataHelper.get(url, new ApiResponseHandler(this, courseId, content));
	}

	public void setFullScreen(boolean fullScreen)
	{
		this.fullScreen = fullScreen;
	}

	void postResult(boolean success, String responseContent, ExamResult result, String courseId, String errorMessage)
	{
		// The AnswerSubmitTask runs on the main looper, so any view changes it makes happen on the
		// UI thread.
		handler.post(new AnswerSubmitTask(this, success, result, courseId, errorMessage, responseContent));
	}

	void postAnswerResult(boolean success, String errorMessage, String result)
	{
		// The AnswerSubmitRunnable hides progress, then either closes the dialog and notifies the
		// callback, or shows an error.
		handler.post(new AnswerSubmitRunnable(this, success, result, errorMessage));
	}

	Typeface boldFont;

	public boolean isFullScreen()
	{
		return fullScreen;
	}

	/**
	 * Stretches the dialog to the screen size, then gives the body a weight of 920 in landscape or
	 * 300 in portrait. The content's minimum height is the body's weighted share of the screen
	 * height minus the measured title bar, padding and button bar. For example, a portrait height
	 * of 1600 with title 100, padding 40 and buttons 120 gives floor(1600 × 300/380 − 260) = 1003.
	 * Exceptions are ignored.
	 */
	public void adjustLayout()
	{
		try
		{
			if (dialog != null)
			{
				Window window = dialog.getWindow();

				WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

				Point size = CoreUtils.getScreenSize(activity);
				p.width = size.x;
				p.height = size.y;

				dialog.getWindow().setAttributes(p);

				// Measured unconstrained so that heights are available before the views have been
				// laid out.
				window.findViewById(R.id.mTitleLayout).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				int titleHeight = window.findViewById(R.id.mTitleLayout).getMeasuredHeight();
				int paddingHeight = activity.getResources().getDimensionPixelSize(R.dimen.session_content_result_padding2_v3);

				window.findViewById(R.id.mBtnLayout).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				int btnHeight = window.findViewById(R.id.mBtnLayout).getMeasuredHeight();

				float contentWeight = p.width > p.height ? 920 : 300;
				float titleWeight2 = 40;
				float contentWeight2 = 40;

				window.findViewById(R.id.mBodyLayout).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, contentWeight));

				int contentMaxHeight = (int) Math.floor(p.height * (contentWeight / (contentWeight + titleWeight2 + contentWeight2)) - titleHeight - paddingHeight - btnHeight);

				window.findViewById(R.id.mContentLayout).setMinimumHeight(contentMaxHeight);
			}
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * Host notifications. onSubmitSuccess receives the string passed to postAnswerResult.
	 */
	public interface Callback
	{
		void onSubmitSuccess(String examResultId);

		void onAnswersCleared(String result);

		void onDismissed();
	}
}
