/*
 * Runs ApiRequest against a ReplyServer on loopback that has one path for each reply shape, and
 * records each callback in an Outcome. get sends a request and then waits with await, which idles
 * the Robolectric main looper between checks so that callbacks posted there can run. Setup
 * prepares Device and CoreUtils and saves the server as the lesson source. Teardown stops the
 * server and calls CoreUtils.init again, as setup does, so that no test sees the dialog state
 * another test left behind.
 */
package com.vallevel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.fenlaza.standard.Device;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.vallevel.activity.ChangePasswordActivity_;
import com.fenlaza.standard.activity.EQLExtendLoginActivity_;
import com.vallevel.activity.SettingHotspotActivity;
import com.vallevel.fragment.setting.DataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cz.msebera.android.httpclient.Header;
import fi.iki.elonen.NanoHTTPD.Response.Status;

/**
 * The request layer's rules over real HTTP on loopback: how replies are unwrapped for the caller,
 * and what a 401 does to a signed-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ReplyServer server;

    /** What the caller was told. */
    static class Outcome implements ResponseCallback {
        Boolean success;
        int status;
        String body;

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            success = true;
            status = statusCode;
            body = new String(responseBody);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            success = false;
            status = statusCode;
            body = new String(responseBody);
        }
    }

    @Before
    public void start() throws Exception {
        Device.prepare(app);
        CoreUtils.init();
        // Port 0 takes any free port, and getListeningPort reports it. /book and /saved are
        // wrapped successes, /refused is a wrapped failure, /plain and /bare have nothing to
        // unwrap, /none is an empty 204, and /expired is a 401.
        server = new ReplyServer("127.0.0.1", 0)
                .reply("/book", Status.OK, "{\"result\":1,\"data\":{\"id\":7}}")
                .reply("/saved", Status.OK, "{\"result\":1,\"message\":\"saved\"}")
                .reply("/refused", Status.OK, "{\"result\":0,\"message\":\"Wrong password\"}")
                .reply("/plain", Status.OK, "pong")
                .reply("/bare", Status.OK, "{\"result\":0}")
                .reply("/none", Status.NO_CONTENT, null)
                .reply("/expired", Status.UNAUTHORIZED, "{\"result\":0,\"message\":\"expired\"}");
        // the lesson source is this server, so nothing the screens start leaves the machine
        SettingHotspotActivity.saveSetting(new DataHolder.Data("127.0.0.1", String.valueOf(server.getListeningPort()), 2), 2, app);
    }

    @After
    public void stop() {
        server.stop();
        // Re-initializing after the server stops gives the next test a fresh CoreUtils; the 401
        // test expects authFailedDialog to be null at its end.
        CoreUtils.init();
    }

    @Test
    public void wrappedRepliesGiveTheirDataOrTheirMessage() throws Exception {
        ApiRequest request = new ApiRequest(app);

        Outcome book = get(request, "book");
        assertEquals(Boolean.TRUE, book.success);
        assertEquals(200, book.status);
        // The reply {"result":1,"data":{"id":7}} reaches the caller as only {"id":7}.
        assertEquals("{\"id\":7}", book.body);

        Outcome saved = get(request, "saved");
        assertEquals(Boolean.TRUE, saved.success);
        // With result 1 and only a message, the caller gets an empty body, not the message.
        assertEquals("", saved.body);

        Outcome refused = get(request, "refused");
        assertEquals(Boolean.FALSE, refused.success);
        // The server sent 200; the 400 and the message body come from unwrapping result 0.
        assertEquals(400, refused.status);
        assertEquals("Wrong password", refused.body);
    }

    @Test
    public void otherRepliesPassThroughUnchanged() throws Exception {
        ApiRequest request = new ApiRequest(app);

        Outcome plain = get(request, "plain");
        assertEquals(Boolean.TRUE, plain.success);
        assertEquals("pong", plain.body);

        Outcome bare = get(request, "bare");
        assertEquals(Boolean.TRUE, bare.success);
        // Unlike /refused, a result of 0 with no message is not turned into a failure and is
        // passed through whole.
        assertEquals("{\"result\":0}", bare.body);

        Outcome none = get(request, "none");
        assertEquals(Boolean.TRUE, none.success);
        assertEquals(204, none.status);
        // A 204 has no body, yet the caller gets an empty array rather than null, since new String
        // in Outcome would throw on null.
        assertEquals("", none.body);
    }

    @Test
    public void anExpiredSessionShowsTheNoticeOnceAndItsOkGoesToTheLogin() throws Exception {
        // A cookie store counts as a session; the next test shows that without one a 401 goes to
        // the caller instead.
        EQLApplication.getInstance().setBaseCookie(new PersistentCookieStore(app));
        ChangePasswordActivity_ screen = Robolectric.buildActivity(ChangePasswordActivity_.class).setup().get();
        ActivityDelegate delegate = screen.getBaseHelper();
        // The first check of a key returns false and the second true, so the hub now remembers it;
        // the check after the 401 relies on this to show the history was cleared.
        assertFalse(delegate.hub.check("change"));
        assertTrue(delegate.hub.check("change"));

        Outcome first = new Outcome();
        // dataHelper is the screen's own request object; finish waits for the handle to end and
        // then idles the main looper so the notice posted there can show.
        finish(delegate.dataHelper.get(server.url() + "expired", first));
        await("the auth-failed notice", () -> CoreUtils.authFailedDialog != null && CoreUtils.authFailedDialog.isShowing());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertSame(CoreUtils.authFailedDialog, notice);
        assertEquals(app.getString(com.vallevel.standard.activity.sdk.R.string.user_auth_failed),
                shadowOf(notice).getMessage().toString());
        assertFalse("the session's click history is cleared", delegate.hub.check("change"));

        Outcome second = new Outcome();
        finish(delegate.dataHelper.get(server.url() + "expired", second));
        // A second 401 while the notice is up creates no new dialog.
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
        // When the 401 is handled this way, neither caller is called back.
        assertNull(first.success);
        assertNull(second.success);

        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EQLExtendLoginActivity_.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP means an existing login screen in the task is brought forward
        // with the screens above it closed.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void a401ReachesTheCallerWhenNotHandledOrWithoutASession() throws Exception {
        EQLApplication.getInstance().setBaseCookie(new PersistentCookieStore(app));
        ChangePasswordActivity_ screen = Robolectric.buildActivity(ChangePasswordActivity_.class).setup().get();

        ApiRequest unhandled = new ApiRequest(screen);
        unhandled.setAutoHandleError(false);
        Outcome told = get(unhandled, "expired");
        assertEquals(Boolean.FALSE, told.success);
        assertEquals(401, told.status);
        // The body {"result":0,"message":"expired"} is unwrapped to its message here too, with the
        // real status 401 kept.
        assertEquals("expired", told.body);

        EQLApplication.getInstance().setCookieStore(null);
        Outcome signedOut = get(screen.getBaseHelper().dataHelper, "expired");
        assertEquals(Boolean.FALSE, signedOut.success);
        assertEquals(401, signedOut.status);
        assertNull(CoreUtils.authFailedDialog);
    }

    private Outcome get(ApiRequest request, String path) throws Exception {
        Outcome outcome = new Outcome();
        request.get(server.url() + path, outcome);
        // Returns only once a callback has run; otherwise await fails after its deadline.
        await("the reply to " + path, () -> outcome.success != null);
        return outcome;
    }

    private void finish(RequestHandle handle) throws Exception {
        await("the request's end", handle::isFinished);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(String what, BooleanSupplier done) throws Exception {
        // The limit is 20 seconds of wall time, because the reply comes over a real socket and not
        // on the looper's clock.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("timed out waiting for " + what);
            // Moves the paused looper's clock on by 50 ms and runs whatever is due, then sleeps
            // briefly so the loop does not spin while the reply is in flight.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
