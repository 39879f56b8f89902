/*
 * Screen that builds a JSON payload of the hub's local address, HTTP port, session code and
 * session type, renders it as a QR code on a separate thread, and shows the code and the hub's
 * origin. The session data arrives as intent extras read once in onCreate, where a status receiver
 * is also registered; onDestroy unregisters it. The Zoom button hands the session, the payload and
 * the URLs to the application object and opens the Zoom page for a result.
 */
package com.vallevel.standard.service.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.database.contract.ZoomInfo;
import com.vallevel.standard.service.sdk.R;

import org.json.JSONObject;

/**
 * The QR code of a session on this hub: the students' app scans it to join (host, port, session
 * code and type, as that app reads them). A Zoom session also shows its meeting and opens its page
 * beside the meeting.
 */
public class QRDetailsActivity_v2 extends Activity implements View.OnClickListener {
    /**
     * Created in onCreate, so it is bound to the main thread's looper.
     */
    Handler handler;
    /**
     * JSON text built by loadSessionInfo, or empty if building it threw; it is also passed to
     * ZoomInfo on a Zoom click.
     */
    String qrCodeContent;
    View loadingView;
    ImageView qrImageView;
    TextView sessionCodeText;
    TextView addressText;
    TextView zoomText;
    View zoomButton;
    String sessionId;
    String sessionCode;
    String sessionType;
    boolean isMobile;
    String identity;
    String orientation;
    ZoomInfo zoomInfo;
    BroadcastReceiver statusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_details_v2);
        handler = new Handler();

        Intent intent = getIntent();
        sessionId = intent.getStringExtra("sessionId");
        sessionCode = intent.getStringExtra("sessionCode");
        sessionType = intent.getStringExtra("sessionType");
        isMobile = intent.getBooleanExtra("isMobile", false);
        identity = intent.getStringExtra("identity");
        orientation = intent.getStringExtra("orientation");
        zoomInfo = (ZoomInfo) intent.getSerializableExtra("zoomInfo");

        loadingView = findViewById(R.id.qrLoading);
        qrImageView = (ImageView) findViewById(R.id.qrImage);
        sessionCodeText = (TextView) findViewById(R.id.qrSessionCode);
        addressText = (TextView) findViewById(R.id.qrAddress);
        zoomText = (TextView) findViewById(R.id.qrZoomInfo);
        zoomButton = findViewById(R.id.qrZoomBtn);
        findViewById(R.id.qrDetailsClose).setOnClickListener(this);
        zoomButton.setOnClickListener(this);

        // The Zoom views show only when a ZoomInfo extra exists and asks for Zoom. onClick
        // dereferences zoomInfo only for the Zoom button, which is hidden otherwise.
        boolean useZoom = zoomInfo != null && zoomInfo.isUseZoom();
        zoomText.setVisibility(useZoom ? View.VISIBLE : View.GONE);
        zoomButton.setVisibility(useZoom ? View.VISIBLE : View.GONE);
        if (useZoom) {
            zoomText.setText(getString(R.string.qr_zoom_info, zoomInfo.getMeetingId(), zoomInfo.getPassword()));
        }

        // The hub's address may change while this screen is open; its status broadcast redraws the
        // code.
        statusReceiver = new QrDetailsV2Receiver(this);
        registerReceiver(statusReceiver, new IntentFilter(getPackageName() + HttpService.statusSuffix));
        loadSessionInfo();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Zoom page ends the session with RESULT_OK; its code is then of no use.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the Zoom button, which here is the close button, ends the screen.
        if (view.getId() == R.id.qrZoomBtn) {
            zoomInfo.setSessionId(sessionId);
            zoomInfo.setQrCodeContent(qrCodeContent);
            zoomInfo.setServiceUrl(Utils.getOrigin());
            // Example: with isMobile false and sessionId abc, the URL is the origin plus
            // /InteractPaNew?sessionId=abc.
            zoomInfo.setUrl(Utils.getOrigin() + (isMobile ? "/InteractpaMobile" : "/InteractPaNew") + "?sessionId=" + sessionId);
            ((AppApplication) getApplication()).setZoomInfo(zoomInfo);
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(new Intent(this, WebPageWithZoomActivity.class), 1);
        } else {
            finish();
        }
    }

    void loadSessionInfo() {
        // The loading view takes the image's place while the code is being built.
        loadingView.setVisibility(View.VISIBLE);
        qrImageView.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject();
            json.put("host", Utils.getLocalAddress());
            json.put("port", Utils.getHttpPort());
            // The session code and type go in as given; JSONObject.put drops a key whose value is
            // null.
            json.put("sessionCode", sessionCode);
            json.put("sessionType", sessionType);
            qrCodeContent = json.toString();
        } catch (Exception e) {
            qrCodeContent = "";
        }
        sessionCodeText.setText(sessionCode);
        addressText.setText(Utils.getOrigin());
        // The QR bitmap is built off the main thread.
        new Thread(new QrBitmapLoadRunnable(this)).start();
    }
}
