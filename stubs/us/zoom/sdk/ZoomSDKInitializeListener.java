// Stand-in for us.zoom.sdk.ZoomSDKInitializeListener (Zoom Meeting SDK): the result of ZoomSDK.initialize.
package us.zoom.sdk;

public interface ZoomSDKInitializeListener {

    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);

    void onZoomAuthIdentityExpired();
}
