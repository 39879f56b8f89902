// Stand-in for us.zoom.sdk.ZoomSDKAuthenticationListener (Zoom Meeting SDK): results of login and logout.
package us.zoom.sdk;

public interface ZoomSDKAuthenticationListener {

    void onZoomSDKLoginResult(long result);

    void onZoomSDKLogoutResult(long result);

    void onZoomIdentityExpired();
}
