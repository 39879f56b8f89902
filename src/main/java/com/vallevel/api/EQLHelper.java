/*
 * Static entry point that app screens call for network checks, saved login and host settings,
 * progress and dialog display, and HTTP GET, POST and PUT requests. Each request method builds an
 * ApiRequest, applies timeout, retry, cancelability and the application-wide cookie store, chooses
 * a base URL, and turns the asynchronous response into a CommCallBackWithOrigErrorCode result. The
 * UI helpers forward to the context's BaseHost helper and do nothing for any other context. Most
 * remaining methods read or write state held by the EQLApplication singleton.
 */
package com.vallevel.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;

import com.vallevel.api.callback.CommCallBackWithOrigErrorCode;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.BaseHost;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.LanguageHelper;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class EQLHelper {
	/**
	 * Asks ConnectivityManager directly: no active network gives false, and so does a network that
	 * exists but is not connected.
	 */
	public static boolean CheckNetworkAvailable(Context mContext) {
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
	// 检查是否联网
	public static boolean IsNetworkAvailable(Context mContext) {
		// Delegates to the application's own check, unlike CheckNetworkAvailable, which queries
		// ConnectivityManager itself.
		return EQLApplication.isNetworkAvailable(mContext);
	}

	// 是否记住密码
	public static boolean IsRemember() {
		return EQLApplication.getInstance().isRememberMe();
	}

	// 保存登录信息
	public static void RememberUserLoginInfo(Context mContext, String school, String host, String userName, String password, boolean isRemember) {
		CoreUtils.rememberAccount(school, host, userName, password, isRemember, mContext);
	}

	// 设置离线模式
	public static void SetOfflineStatus(boolean value) {
		EQLApplication.getInstance().setOfflineMode(value);
	}
	// 把activity加入要启动的activity列表中
	public static void addStartActivity(Activity activity) {
		EQLApplication.getInstance().addStartedActivity(activity);
	}

	/**
	 * A null context is skipped and any exception from the language helper is swallowed, so
	 * callers get no signal when the locale could not be applied.
	 */
	public static void attachBaseContext(Context context) {
		if(context != null) {
			try {
				LanguageHelper.attachBaseContext(context);
			} catch (Exception ignored) {
			}
		}
	}

	// 检查返回状态码
	public static void checkResponseStatusCode(final Context context, int statusCode) {
		// Only a BaseHost exposes the shared helper; for any other context, including null, the
		// status code is dropped without notice.
		if (context instanceof BaseHost)
			((BaseHost) context).getBaseHelper().showRequestErrorSilently(statusCode);
	}

	// 关闭进度
	public static void dismissProgress(Context context) {
		if (context instanceof BaseHost)
			((BaseHost) context).getBaseHelper().dismissProgressDialog();
	}

	// 不需要UI界面，关闭进度
	public static void dismissProgressWithNoUI(Context context) {
		if (context instanceof BaseHost)
			((BaseHost) context).getBaseHelper().postDismissProgress();
	}


	/**
	 * Core GET. The URL is the base URL followed directly by uri with no separator added, so any
	 * slash between them must already be in one of the two strings. A timeout of zero or less
	 * keeps ApiRequest's default. The result arrives later through callBack, which may be null.
	 */
	public static void doGetData(final Context context, String uri, final int timeout, final boolean retry, boolean keepCookie,
							  boolean configBaseUrl, final CommCallBackWithOrigErrorCode<String> callBack, boolean cancelable) {

		final ApiRequest request = new ApiRequest(context, keepCookie);
		if(timeout > 0) {
			request.setTimeout(timeout);
		}
		request.setCancelable(cancelable);
		request.setRetryEnabled(retry);
		// Every request gets the same cookie store object from the application.
		request.setCookieStore(EQLApplication.getInstance().getCookieStore());
		String baseUrl;
		// true uses the stored configured base URL; false lets the application resolve one for
		// this context.
		if(configBaseUrl) {
			baseUrl = EQLApplication.getInstance().getConfiguredBaseUrl();
		} else {
			baseUrl = EQLApplication.getInstance().getBaseUrlForContext(context);
		}
		request.get(baseUrl + uri, new ResponseCallback() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) throws JSONException {
				// These defaults survive if the body is null, is not JSON or has no "message": the
				// exception is caught, leaving code 0 and an empty message. A body with "message"
				// but no "code" also keeps code 0.
				int messageCode = 0;
				String message = "";
				try {
					String text = new String(bytes);
					JSONObject j = new JSONObject(text);
					message = j.getString("message");
					if (j.has("code")) {
						messageCode = j.getInt("code");
					}
				} catch (Exception ex) {
				}


				if (callBack != null) {
					// Status 0 or 408 maps to 1002; otherwise an empty message gives 1006 and a
					// non-empty one gives 1009. For example, 500 with body
					// {"message":"Bad","code":7} calls onFailure(1009, 7, "Bad", 500), and 404
					// with an HTML body calls onFailure(1006, 0, "", 404).
					if (statusCode == 0 || statusCode == 408) {
						callBack.onFailure(1002, messageCode, message, statusCode);
					} else if ("".equals(message))
						callBack.onFailure(1006, messageCode, message, statusCode);
					else
						callBack.onFailure(1009, messageCode, message, statusCode);
				}
			}



			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

				// The body is decoded with the platform default charset, and a null body becomes
				// an empty string. If callBack.onSuccess throws, the exception goes back to the
				// same callback as failure 1007 carrying its message. A callback can therefore see
				// onSuccess followed by onFailure.
				try {
					if (callBack != null) {
						String text = (bytes != null) ? new String(bytes) : "";
						callBack.onSuccess(statusCode, text);
					}
				} catch (Exception ex) {
					if (callBack != null) {
						callBack.onFailure(1007, 0, (ex.getMessage() != null) ? ex.getMessage() : "", statusCode);
					}
				}
			}
		});
	}

	/**
	 * Defaults: timeout -1, so ApiRequest keeps its own; retries on; keepCookie false.
	 */
	public static void doGetData(final Context context, String uri, boolean configBaseUrl,
									 final CommCallBackWithOrigErrorCode<String> callBack, boolean cancelable) {
		doGetData(context, uri, -1, true, false, configBaseUrl, callBack, cancelable);
	}

	/**
	 * Same defaults as the form above, but with the caller's keepCookie choice.
	 */
	public static void doGetData(final Context context, String uri, boolean keepCookie, boolean configBaseUrl,
						  final CommCallBackWithOrigErrorCode<String> callBack, boolean cancelable) {
		doGetData(context, uri, -1, true, keepCookie, configBaseUrl, callBack, cancelable);
	}

	/**
	 * Sends the entity as the request body with content type application/json. Otherwise it
	 * follows the same timeout, base-URL, cookie and callback rules as doGetData.
	 */
	public static void doPostData(final Context context, String uri, StringEntity params, final int timeout,
								  final boolean retry, boolean keepCookie, boolean configBaseUrl,
								  final CommCallBackWithOrigErrorCode<String> callBack, boolean cancelable) {
		// A null entity fails at once with 1007, message code 0 and status 0, and no request is
		// sent.
		if(params == null) {
			if (callBack != null) {
				callBack.onFailure(1007, 0, "", 0);
			}
			return;
		}
		final ApiRequest request = new ApiRequest(context, keepCookie);
		if(timeout > 0) {
			request.setTimeout(timeout);
		}
		request.setCancelable(cancelable);
		request.setRetryEnabled(retry);
		request.setCookieStore(EQLApplication.getInstance().getCookieStore());
		String baseUrl;
		if(configBaseUrl) {
			baseUrl = EQLApplication.getInstance().getConfiguredBaseUrl();
		} else {
			baseUrl = EQLApplication.getInstance().getBaseUrlForContext(context);
		}
		request.postWithEntity(context, baseUrl + uri, params, "application/json", new ResponseCallback() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) throws JSONException {
				// The failure mapping matches doGetData, but here the body is parsed only when a
				// callback exists.
				if (callBack != null) {
					int messageCode = 0;
					String message = "";
					try {
						String text = new String(bytes);
						JSONObject j = new JSONObject(text);
						message = j.getString("message");
						if (j.has("code")) {
							messageCode = j.getInt("code");
						}
					}
					catch (Exception ignored) {
					}
					if (statusCode == 0 || statusCode == 408) {
						callBack.onFailure(1002, messageCode, message, statusCode);
					}
					else if("".equals(message))
						callBack.onFailure(1006, messageCode, message, statusCode);
					else
						callBack.onFailure(1009, messageCode, message, statusCode);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				try {
					if(callBack != null) {
						String text = (bytes != null)?new String(bytes):"";
						callBack.onSuccess(statusCode, text);
					}
				}catch (Exception ex){
					if(callBack != null) {
						callBack.onFailure(1007, 0, (ex.getMessage() != null)?ex.getMessage():"", statusCode);
					}
				}
			}
		});
	}

	/**
	 * Defaults: timeout -1, retries on, keepCookie false.
	 */
	public static void doPostData(final Context context, String uri, StringEntity params, boolean configBaseUrl,
							  final CommCallBackWithOrigErrorCode<String> callBack, boolean cancelable) {
		doPostData(context, uri, params, -1, true, false, configBaseUrl, callBack, cancelable);
	}

	/**
	 * Same defaults as the form above, but with the caller's keepCookie choice.
	 */
	public static void doPostData(final Context context, String uri, StringEntity params, boolean keepCookie, boolean configBaseUrl,
								  final CommCallBackWithOrigErrorCode<String> callBack, boolean cancelable) {
		doPostData(context, uri, params, -1, true, keepCookie, configBaseUrl, callBack, cancelable);
	}

	/**
	 * PUT sends form-style RequestParams rather than a JSON entity. Timeout, base URL, cookies and
	 * the 1002/1006/1009/1007 result mapping work as in doGetData.
	 */
	public static void doPut(final Context context, String uri, RequestParams params, final int timeout,
							  final boolean retry, boolean keepCookie, boolean configBaseUrl,
							  final CommCallBackWithOrigErrorCode<String> callBack, boolean cancelable) {

		final ApiRequest request = new ApiRequest(context, keepCookie);
		if(timeout > 0) {
			request.setTimeout(timeout);
		}
		request.setCancelable(cancelable);
		request.setRetryEnabled(retry);
		request.setCookieStore(EQLApplication.getInstance().getCookieStore());
		String baseUrl;
		if(configBaseUrl) {
			baseUrl = EQLApplication.getInstance().getConfiguredBaseUrl();
		} else {
			baseUrl = EQLApplication.getInstance().getBaseUrlForContext(context);
		}
		request.put(baseUrl + uri, params, new ResponseCallback() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) throws JSONException {
				if (callBack != null) {
					int messageCode = 0;
					String message = "";
					try {
						String text = new String(bytes);
						JSONObject j = new JSONObject(text);
						message = j.getString("message");
						if (j.has("code")) {
							messageCode = j.getInt("code");
						}
					}
					catch (Exception ignored) {
					}
					if (statusCode == 0 || statusCode == 408) {
						callBack.onFailure(1002, messageCode, message, statusCode);
					}
					else if("".equals(message))
						callBack.onFailure(1006, messageCode, message, statusCode);
					else
						callBack.onFailure(1009, messageCode, message, statusCode);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				try {
					if(callBack != null) {
						String text = (bytes != null)?new String(bytes):"";
						callBack.onSuccess(statusCode, text);
					}
				}catch (Exception ex){
					if(callBack != null) {
						callBack.onFailure(1007, 0, (ex.getMessage() != null)?ex.getMessage():"", statusCode);
					}
				}
			}

		});
	}

	/**
	 * Defaults: timeout -1, retries on, keepCookie false.
	 */
	public static void doPut(final Context context, String uri, RequestParams params, boolean configBaseUrl,
								  final CommCallBackWithOrigErrorCode<String> callBack, boolean cancelable) {
		doPut(context, uri, params, -1, true, false, configBaseUrl, callBack, cancelable);
	}

	/**
	 * Same defaults as the form above, but with the caller's keepCookie choice.
	 */
	public static void doPut(final Context context, String uri, RequestParams params, boolean keepCookie, boolean configBaseUrl,
								 final CommCallBackWithOrigErrorCode<String> callBack, boolean cancelable) {
		doPut(context, uri, params, -1, true, keepCookie, configBaseUrl, callBack, cancelable);
	}

	// 读取配置的hostName
	public static String getHostSharedPreference() {
		return EQLApplication.getInstance().getConfiguredHost();
	}

	// 读取配置的baseUrl
	public static String getPathSharedPreference() {
		return EQLApplication.getInstance().getConfiguredBaseUrl();
	}

	public static String getPortSharedPreference() {
		return EQLApplication.getInstance().getConfiguredPort();
	}

	// 读取保存的密码
	public static String getRememberPassword() {
		return EQLApplication.getInstance().getPassword();
	}

	// 读取保存的角色
	public static String getRememberRole() {
		return EQLApplication.getInstance().getRole();
	}

	// 读取保存的学校
	public static String getRememberSchool() {
		return EQLApplication.getInstance().getSchool();
	}

	// 读取保存的用户名
	public static String getRememberUserName() {
		return EQLApplication.getInstance().getUserName();
	}
	// 从服务器读取school/role数据
	public static void getSchoolRoleData(final Activity activity, final boolean checkResourceStatus, final String uri,
										 final String hostName, final SchoolRoleHelper.ResultCallBackWithErrorCode<String> resultCallBack) {
		// Each call makes a fresh SchoolRoleHelper bound to the activity; results and errors
		// arrive through resultCallBack.
		SchoolRoleHelper schoolRoleHelper = new SchoolRoleHelper(activity);
		schoolRoleHelper.getData(checkResourceStatus, uri, hostName, resultCallBack);
	}

	// 根据Context获取字符串
	public static String getString(Context context, int id) {
		String message = CoreUtils.getString(id, context);
		return message;
	}

	/**
	 * The layout is inflated with no parent and the view is not kept; any inflation failure is
	 * ignored. The language context is then applied as attachBaseContext does.
	 */
	public static void initWebViewPage(Context context) {
		if(context != null) {
			try {
				LayoutInflater.from(context).inflate(R.layout.activity_web_page_simple, null, false);
			} catch (Exception ignored) {
			}
			attachBaseContext(context);
		}
	}
	// 重置我们的cookieStore
	public static void resetMyCookieStore(final Context context) {
		EQLApplication.getInstance().resetCookieStore(context);
	}
	/**
	 * The application context must be an EQLApplication, or the cast throws ClassCastException.
	 */
	public static void setPathSharedPreference(Context context, String uri, String hostName) {
		((EQLApplication) context.getApplicationContext()).setSharedPreferenceSimple(uri, hostName);
	}

	/**
	 * Like the other UI helpers, this does nothing unless context is a BaseHost.
	 */
	public static void showAlertDialog(Context context, String title, String message) {
		if (context instanceof BaseHost)
			((BaseHost) context).getBaseHelper().showMessage(title, message);
	}

	// 显示okCancel对话框
	public static void showAlertDialogWithOkCancel(Context context, String title, String message,
											String btnTitlePos, String btnTitleNeg,
											DialogInterface.OnClickListener positiveOnClickListener,
											DialogInterface.OnClickListener negativeOnClickListener, boolean cancelable) {
		if (context instanceof BaseHost)
			((BaseHost) context).getBaseHelper().showCancelableTwoButtonDialog(title, message, btnTitlePos, btnTitleNeg, positiveOnClickListener, negativeOnClickListener, cancelable);
	}

	// 显示进度信息，并显示UI界面
	public static void showProgress(Context context, String title, String message) {
		// Always passes false as the dialog's third argument; callers cannot change it through
		// this method.
		if (context instanceof BaseHost)
			((BaseHost) context).getBaseHelper().showProgressDialog(title, message, false);
	}

	// 显示Toast
	// duration 时间
	public static void showToast(Context context, String message, int duration) {
		if (context instanceof BaseHost)
			((BaseHost) context).getBaseHelper().showMessageWithCode(message, duration);
	}

}
