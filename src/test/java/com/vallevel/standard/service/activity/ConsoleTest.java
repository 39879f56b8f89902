/*
 * Drives the service console end to end. Each test starts the launch screen, the HTTP service and
 * the console screen through ConsoleStart. It then works the console's views, the JavaScript
 * bridge its web view registers as "androidEQ", loopback HTTP and websocket calls, and the screens
 * the console opens. Tests that need cloud data launch a CloudServer and point the server settings
 * at its listening port before the console starts. Screens opened through open() are kept newest
 * first, and stop() destroys them before stopping the console and the CloudServer, so each test's
 * service and ports end with it.
 */
package com.vallevel.standard.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vallevel.standard.service.ConsoleStart;
import com.vallevel.standard.service.ServerFixture;
import com.vallevel.standard.service.common.ByteDecoder;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.RequestContext;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.sdk.R;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.standin.CloudServer;

/**
 * The service console's jobs, each from the console's start (launch screen, service, console
 * screen); course books, lessons and the update check get their data from the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ConsoleTest {
    /**
     * JUnit builds one instance per test, so the ConsoleStart constructor resets the database and
     * picks a fresh port pair before every test.
     */
    private final ConsoleStart console = new ConsoleStart();
    /**
     * Filled at index 0, so teardown destroys screens in the reverse of the order they were
     * opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private CloudServer cloud;
    /** the teacher's login, as the console's page holds it */
    private String identity;

    @After
    public void stop() {
        // The child screens go first, while the console and the service they were opened from
        // still run.
        for (ActivityController<?> screen : screens)
            screen.pause().stop().destroy();
        console.stop();
        // Null in the tests that never launch a CloudServer.
        if (cloud != null)
            cloud.stop();
    }

    @Test
    public void startShowsTheConsoleWithTheRunningServerAndItsAddress() throws Exception {
        LoginWebActivity screen = console.start();

        assertEquals(HttpService.class.getName(), console.serviceIntent.getComponent().getClassName());
        assertEquals(LoginWebActivity.class.getName(), console.screenIntent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + Utils.getHttpPort() + "/", text(screen, R.id.webPageUrl));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qrLayout).getVisibility());
        // The http helper returns status and body joined by a space, so "200 true" means status
        // 200 with body "true".
        assertEquals("200 true", http("GET", Utils.getOrigin() + "/api/client/connect", null));
    }

    @Test
    public void serverSettingsAreSavedAndTheServiceRestarted() throws Exception {
        LoginWebActivity screen = console.start();
        ((RadioButton) screen.findViewById(R.id.ipModelInput)).setChecked(true);
        ((EditText) screen.findViewById(R.id.mTVSettingHost)).setText("bad host");
        // An invalid host shows an alert and stores no host setting.
        screen.findViewById(R.id.advancedServerSave).performClick();
        assertEquals("Please enter a valid address and try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(console.settings().contains("ServiceSystemSetting_Host"));

        ((EditText) screen.findViewById(R.id.mTVSettingHost)).setText("127.0.0.1");
        ((EditText) screen.findViewById(R.id.mTVSettingPort)).setText("8090");
        // Taken before the valid save; ConsoleStart raises starts when it creates the service
        // again after the save asks for a restart.
        int starts = console.starts;
        screen.findViewById(R.id.advancedServerSave).performClick();

        assertEquals("127.0.0.1", console.settings().getString("ServiceSystemSetting_Host", null));
        assertEquals("8090", console.settings().getString("ServiceSystemSetting_Port", null));
        // Checking the IP-model radio button stores model 1.
        assertEquals(1, console.settings().getInt("ServiceSystemSetting_Model", -1));
        assertEquals("http://127.0.0.1:8090", Utils.getServerUrl());
        assertEquals("Save Success", ShadowToast.getTextOfLatestToast());
        console.await("the service's restart", () -> console.starts > starts);
        // The body's JSON writes each "/" as "\/", as the expected string shows.
        assertEquals("200 {\"serverUrl\":\"http:\\/\\/127.0.0.1:8090\"}", http("GET", Utils.getOrigin() + "/api/server/url", null));
    }

    @Test
    public void connectionCountsFollowTheHubsClients() throws Exception {
        LoginWebActivity screen = console.start();
        // Both count arguments start at 0 before any hub client connects.
        assertEquals(screen.getString(R.string.connection_count, 0, 0), text(screen, R.id.connectionCount));

        // a hub client names its user by the server's session token in the handshake's EQ_Cookie
        // header, as the app's lesson screen sends its cookies
        RequestContext login = new RequestContext();
        login.setUserId("usr-teacher-lee");
        login.setUserName("teacher.lee");
        login.setSchoolId("sch-riverside");
        login.setRoles(new String[]{"Teacher"});
        // Connects to the hub's socket port with a 5000 ms connect timeout. The EQ_Cookie header
        // carries the RequestContext as JSON bytes encoded by ByteDecoder.
        WebSocketClient teacher = new WebSocketClient(new URI("ws://127.0.0.1:" + Utils.getSocketPort() + "/"), new Draft_6455(),
                Collections.singletonMap("EQ_Cookie", ByteDecoder.encode(Utils.toJson(login).getBytes())), 5000) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Sent as soon as the handshake completes, naming the session; the count's second
                // number becomes 1 after it.
                send("{\"method\":\"TeacherLogin\",\"params\":[\"s-numbers\"]}");
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // True only if the handshake succeeded before the timeout.
        assertTrue(teacher.connectBlocking());
        String oneTeacher = screen.getString(R.string.connection_count, 0, 1);
        console.await("one teacher counted", () -> oneTeacher.equals(text(screen, R.id.connectionCount)));
        // Closing the socket must bring the shown count back to 0 and 0.
        teacher.closeBlocking();
        String none = screen.getString(R.string.connection_count, 0, 0);
        console.await("the teacher gone", () -> none.equals(text(screen, R.id.connectionCount)));
    }

    @Test
    public void cachesAreCleared() throws Exception {
        LoginWebActivity screen = console.start();
        assertTrue(Utils.isStorageReady(screen));
        screen.findViewById(R.id.advancedClear).performClick();
        // Each clear asks for confirmation; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        console.await("the clear", () -> "Cleared Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Utils.isStorageReady(screen));

        File zip = new File(Utils.getCacheDir(), "course.zip");
        // A one-byte file in the cache directory shows whether the SD-card cache clear deletes
        // files.
        Files.write(zip.toPath(), new byte[]{1});
        // The toast text would equal the earlier "Cleared Successfully", so the wait counts toasts
        // instead of reading the text.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.sdcardCacheClear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        console.await("the SD-card cache clear", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Cleared Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(zip.exists());
    }

    @Test
    public void exportIsUnlockedByFiveTapsAndExportsTheDatabase() throws Exception {
        LoginWebActivity screen = console.start();
        View export = screen.findViewById(R.id.advancedExport);
        // Four taps leave the export button hidden and the fifth reveals it, which tests the
        // threshold from both sides.
        for (int i = 0; i < 4; i++)
            screen.findViewById(R.id.advancedTitle).performClick();
        assertEquals(View.GONE, export.getVisibility());
        screen.findViewById(R.id.advancedTitle).performClick();
        assertEquals(View.VISIBLE, export.getVisibility());

        export.performClick();
        // String.valueOf turns a missing toast into "null", which never starts with "Exported", so
        // the wait goes on.
        console.await("the export", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Exported"));
        assertEquals("Exported successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionQrCodeIsShownFromThePage() throws Exception {
        LoginWebActivity screen = console.start();
        // The object the web view registered as "androidEQ" is called directly, as the page's
        // script would call it.
        WebPageActivity.JsBridge page = (WebPageActivity.JsBridge) shadowOf(screen.webView).getJavascriptInterface("androidEQ");
        page.showQrDetails("s-numbers", "NUM-101", "1", false, "{}", "Landscape");
        QRDetailsActivity_v2 qr = open(screen, QRDetailsActivity_v2.class);
        ImageView image = qr.findViewById(R.id.qrImage);
        console.await("the QR code", () -> image.getVisibility() == View.VISIBLE);

        assertEquals("NUM-101", text(qr, R.id.qrSessionCode));
        assertEquals(Utils.getOrigin(), text(qr, R.id.qrAddress));
        // The QR bitmap is decoded back into the JSON it encodes, and that JSON must carry the
        // server's host and port.
        JSONObject code = new JSONObject(decode(((BitmapDrawable) image.getDrawable()).getBitmap()));
        assertEquals("127.0.0.1", code.getString("host"));
        assertEquals(Utils.getHttpPort(), code.getInt("port"));
        assertEquals("NUM-101", code.getString("sessionCode"));
        assertEquals("1", code.getString("sessionType"));
    }

    @Test
    public void sessionZoomDetailsAreShownFromThePageAndOpenItsPage() throws Exception {
        LoginWebActivity screen = console.start();
        WebPageActivity.JsBridge page = (WebPageActivity.JsBridge) shadowOf(screen.webView).getJavascriptInterface("androidEQ");
        // Passes the meeting number and password, the session id "s-zoom" and the code "ZOOM-1".
        page.showZoomDetails("9100200301", "riverside", "{}", "s-zoom", "ZOOM-1", "SelfPaced", false, "Landscape");
        QRDetailsActivity_v2 qr = open(screen, QRDetailsActivity_v2.class);
        assertEquals("Zoom meeting 9100200301, password riverside", text(qr, R.id.qrZoomInfo));
        assertEquals(View.VISIBLE, qr.findViewById(R.id.qrZoomInfo).getVisibility());
        ImageView image = qr.findViewById(R.id.qrImage);
        console.await("the QR code", () -> image.getVisibility() == View.VISIBLE);

        qr.findViewById(R.id.qrZoomBtn).performClick();
        WebPageWithZoomActivity zoom = open(qr, WebPageWithZoomActivity.class);
        String url = Utils.getOrigin() + "/InteractPaNew?sessionId=s-zoom";
        assertEquals(url, text(zoom, R.id.webPageUrl));
        // Waits until the new screen's web view has loaded the same URL its address bar shows.
        console.await("the session's page", () -> url.equals(shadowOf(zoom.webView).getLastLoadedUrl()));
        // the local site serves it, on a phone too, with the buttons of the app around the page
        String shown = http("GET", url, null);
        assertTrue(shown, shown.startsWith("200 ") && shown.contains("androidEQ.showQrCode()")
                && shown.contains("androidEQ.sessionEnd()") && shown.contains("androidEQ.closeWebPage()"));
        // The mobile page path for the same session must also answer 200.
        assertTrue(http("GET", Utils.getOrigin() + "/InteractpaMobile?sessionId=s-zoom", null).startsWith("200 "));
        assertEquals("ZOOM-1", new JSONObject(zoom.qrCodeContent).getString("sessionCode"));
    }

    @Test
    public void pdfOfTheEmbeddedServerOpensInThePanel() throws Exception {
        LoginWebActivity screen = startWithDownloadedSession();
        String url = Utils.getOrigin() + "/resources/sch-riverside/numbers-guide.pdf";
        // the page follows a link to the PDF, which the web view hands to its client
        assertTrue(shadowOf(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, url));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pdfLayout).getVisibility());
        // pdfium renders in native code built for Android only, which cannot load on the JVM: the
        // panel's document, opened from the server's file (else FileNotFoundException), reaches it
        console.await("the PDF's load", () -> !ShadowLog.getLogsForTag("PDFView").isEmpty());
        // The first PDFView log entry carries the error thrown when the panel opened the document.
        Throwable error = ShadowLog.getLogsForTag("PDFView").get(0).throwable;
        assertTrue(String.valueOf(error), error instanceof UnsatisfiedLinkError && error.getMessage().contains("nativeOpenDocument"));
    }

    @Test
    public void courseBooksAndTheirLessonsAreListedFromTheEmbeddedServer() throws Exception {
        LoginWebActivity screen = startWithPhysicsBook();
        WebPageActivity.JsBridge page = (WebPageActivity.JsBridge) shadowOf(screen.webView).getJavascriptInterface("androidEQ");
        // Passes the password and the login JSON that startOnline saved, as the console's page
        // holds them.
        page.showCourseBooks("Lee#2024", identity, false);
        CourseBookListActivity_ list = open(screen, CourseBookListActivity_.class);
        // Waits for the list to be filled and for its progress dialog to be gone (null).
        console.await("the course books", () -> list.courseBooks.size() > 0 && list.progressDialog == null);
        assertEquals(1, list.courseBooks.size());
        assertTrue(texts(list).contains("Physics Basics"));

        list.openCourseBook(list.courseBooks.get(0));
        CourseBookInfoActivity_ info = open(list, CourseBookInfoActivity_.class);
        ListView lessons = info.findViewById(R.id.courseBookInfoLessonList);
        console.await("the lessons", () -> lessons.getAdapter().getCount() == 2);
        assertEquals("Physics Basics", text(info, R.id.courseBookInfoTitle));
        assertTrue(texts(info).contains("Motion"));
        assertTrue(texts(info).contains("Forces"));

        // The lesson order is not fixed, so Motion's position is found by id: 0 if the first
        // lesson is "dk-motion", otherwise 1 of the two.
        int motion = info.lessons.get(0).getId().equals("dk-motion") ? 0 : 1;
        // Clicks with a null view; the position and the row id are the same index.
        lessons.performItemClick(null, motion, motion);
        console.await("the lesson's QR screen", () -> shadowOf(info).peekNextStartedActivity() != null);
        Intent qr = shadowOf(info).getNextStartedActivity();
        assertEquals(QRDetailsActivity_v2.class.getName(), qr.getComponent().getClassName());
        assertEquals("s-motion", qr.getStringExtra("sessionId"));
        assertEquals("PHY-1-1", qr.getStringExtra("sessionCode"));
    }

    @Test
    public void updateIsFoundDownloadedAndInstalledFromTheCloud() throws Exception {
        cloud = CloudServer.launch(0);
        // Written before console.start, so the service reads the cloud address when it starts.
        useCloud();
        LoginWebActivity screen = console.start();
        assertEquals("Current Version : V 1.0.0", text(screen, R.id.advancedUpdateCurVersion));
        View check = screen.findViewById(R.id.advancedUpdateBtnCheck);
        console.await("the cloud's ping", () -> check.getVisibility() == View.VISIBLE);

        check.performClick();
        View update = screen.findViewById(R.id.advancedUpdateBtnUpdate);
        console.await("the version check", () -> update.getVisibility() == View.VISIBLE);
        assertEquals("New Version : V 2.0.0", text(screen, R.id.advancedUpdateNewVersion));

        // Drains earlier started activities, so the wait below sees only what the update click
        // starts.
        while (shadowOf(screen).getNextStartedActivity() != null)
            ;
        update.performClick();
        console.await("the install", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded package's file name includes the new version, 2.0.0.
        File apk = new File(Utils.getApkDirectory(), "Brightstudy_Service_(2.0.0).apk");
        assertEquals("service console update 2.0.0 (placeholder package)", new String(Files.readAllBytes(apk.toPath())));
    }

    private void useCloud() {
        // Points the server host and port at the CloudServer's listening port, with model 1.
        console.settings().edit().putString("ServiceSystemSetting_Host", "127.0.0.1")
                .putString("ServiceSystemSetting_Port", String.valueOf(cloud.getListeningPort()))
                .putInt("ServiceSystemSetting_Model", 1).commit();
    }

    /**
     * The teacher, online, downloads the physics course book into the embedded server, as the
     * console's page does.
     */
    private LoginWebActivity startWithPhysicsBook() throws Exception {
        LoginWebActivity screen = startOnline();
        // Sends the access_token from the login JSON and a time_stamp header; lessonId is left
        // empty.
        String download = http("GET", Utils.getOrigin() + "/api/coursebook/cb-physics/owner/usr-teacher-lee/download?lessonId=", null,
                "access_token", new JSONObject(identity).getString("access_token"), "time_stamp", "t-physics");
        assertTrue(download, download.startsWith("200 "));
        return screen;
    }

    /**
     * Starts the console with the stand-in as its cloud; the teacher logs in online through the
     * embedded server, as the console's page does.
     */
    private LoginWebActivity startOnline() throws Exception {
        cloud = CloudServer.launch(0);
        useCloud();
        LoginWebActivity screen = console.start();
        // Logs in online through the embedded server with isOffline=false; the password is
        // URL-encoded because of its "#".
        String login = http("GET", Utils.getOrigin() + "/api/eql/login?isOffline=false&userName=teacher.lee&password="
                + URLEncoder.encode("Lee#2024", "UTF-8") + "&schoolId=sch-riverside&role=Teacher", null);
        assertTrue(login, login.startsWith("200 "));
        // Cuts off the "200 " prefix (four characters), which leaves the login JSON body.
        identity = login.substring(4);
        return screen;
    }

    /**
     * The teacher, online, downloads the numbers session (with its PDF guide) into the embedded
     * server.
     */
    private LoginWebActivity startWithDownloadedSession() throws Exception {
        LoginWebActivity screen = startOnline();
        String download = http("GET", Utils.getOrigin() + "/api/session/s-numbers/teacher/usr-teacher-lee/download", null,
                "access_token", new JSONObject(identity).getString("access_token"), "time_stamp", "t-numbers");
        assertTrue(download, download.startsWith("200 "));
        return screen;
    }

    /**
     * Builds the screen the given one started last.
     */
    private <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // Waits for an activity started from the given screen, then consumes that intent so a
        // later open() sees only newer starts.
        console.await(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(0, controller);
        return controller.get();
    }

    private static String http(String method, String url, String body, String... headers) throws Exception {
        ServerFixture.Reply reply = ServerFixture.http(method, url, body, headers);
        // Status and body are joined by one space, so tests can compare or prefix-check the whole
        // reply.
        return reply.status + " " + reply.body;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // EditText and Button extend TextView, so their text is collected too, in depth-first
        // order.
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = pixels[i] >>> 24 == 0 ? 0xffffffff : pixels[i];
        // The PURE_BARCODE hint tells the reader that the image holds nothing but the code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
