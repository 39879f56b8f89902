/*
 * Abstract launcher screen that holds back app start until permissions are granted and background
 * services are up. init sets up the progress views, subclass settings, offline mode and the
 * network-state service, then requests permissions. A granted request starts the services and,
 * after delayTime milliseconds, marks the launch as done. onCreateImpl runs and the screen closes
 * only once the delay has passed and the service start reports finished, whichever happens last.
 */
package com.vallevel.api;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.NetStateService;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.permission.PermissionUtils;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity
public abstract class LaunchBaseActivity extends StartServiceBaseActivity{
	/**
	 * Milliseconds to wait after services start before the launch counts as done. Subclasses can
	 * change it in initDelayTime or through setDelayTime.
	 */
	protected int delayTime = 1200;
	protected Handler handler;
	protected java.util.List<String> permissions;
	/**
	 * Set only by the delayed runnable; together with isServiceStartFinished it gates
	 * checkCreateImpl.
	 */
	private boolean isLaunched = false;
	private TextView progressText;
	private View progressLayout;
	private View progressMainLayout;

	@AfterInject
	protected void AddActivity() {
		EQLApplication.getInstance().addActivity(this);
	}

	/**
	 * Called both from the delayed runnable and from serviceGoImpl. Whichever of the two arrives
	 * second passes both checks, runs onCreateImpl and closes this screen.
	 */
	void checkCreateImpl() {
		if(isLaunched && isServiceStartFinished()) {
			onCreateImpl();
			finish();
		}
	}

	@Override
	protected void dismissProgressInfo() {
		// Posts to the handler created in init, so the views change on the thread init ran on.
		handler.post(new Runnable() {
			@Override
			public void run() {
				dismissProgressInfoWithNoUI();
			}
		});
	}

	@Override
	protected void dismissProgressInfoWithNoUI() {
		if(progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
			progressText.setText("");
		}
		else
			super.dismissProgressInfoWithNoUI();
	}

	void hideProgressMainLayout() {
		if(progressMainLayout != null) {
			progressMainLayout.setVisibility(View.GONE);
		}
	}

	@AfterViews
    protected void init() {
		EQLHelper.initWebViewPage(this);

		EQLApplication.getInstance().setTestMode(false);

		// When this activity is launched from the launcher icon into a task that already exists,
		// it closes itself instead of starting the app again.
		if(!isTaskRoot()) {
			Intent intent = this.getIntent();
			if (intent != null) {
				String action = intent.getAction();
				if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
					finish();
					return;
				}
			}
		} else {
			isLaunched = false;

			progressMainLayout = findViewById(R.id.progressMainLayout);
			progressLayout = findViewById(R.id.progressLayout);
			progressText = (TextView) findViewById(R.id.progressText);

			// The main progress layout stays hidden until the launch delay has passed.
			hideProgressMainLayout();

			EQLApplication application = (EQLApplication) getApplication();
			application.setCanOpenSettings(true);//init canOpenSettings to true
			CoreUtils.setFullScreen(this, false);
			// The list exists before initPermissions runs so subclasses can add to it; start reads
			// it afterwards.
			permissions = new java.util.ArrayList<String>();
			initDelayTime();
			initPermissions();
			handler = new Handler();
			((EQLApplication)getApplicationContext()).setAppEnabled(true);

			// Offline mode starts from the connectivity seen at launch.
			EQLApplication.getInstance().setOfflineMode(!EQLApplication.isNetworkAvailable(this));
			// From here on the network-state service follows the connection and flips offline mode.
			startService(new Intent(this, NetStateService.class));

			start();
		}
	}

	/**
	 * Back presses are ignored while launching.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void serviceGoImpl() {
		checkCreateImpl();
	}

	@Override
	protected void showProgressInfo(final String value) {
		// Falls back to the superclass display when the layout has no progressLayout view.
		if(progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
			progressText.setText(value);
		}
		else
			super.showProgressInfo(value);
	}

	void showProgressMainLayout() {
		if(progressMainLayout != null) {
			progressMainLayout.setVisibility(View.VISIBLE);
		}
	}

	protected abstract void initDelayTime();
	protected abstract void initPermissions();
	protected abstract void onCreateImpl();

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}
	public void setPermissions(List<String> permissions) {
		this.permissions = permissions;
	}

	void start() {
		// Denied permissions end the launch by finishing the activity; granted ones start the
		// services and the delay.
		PermissionUtils.Start(this, permissions, new PermissionUtils.PermissionListener() {
			@Override
			public void Failed() {
				startDelay(false);
			}

			@Override
			public void Success() {
				startDelay(true);
			}
		});
	}
	void startDelay(boolean startService) {
		if(startService) {
			ServiceInit();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showProgressMainLayout();
					isLaunched = true;
					checkCreateImpl();
				}
			}, delayTime);
		} else
			finish();
	}
}
