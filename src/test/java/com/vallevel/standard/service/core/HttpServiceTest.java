package com.vallevel.standard.service.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vallevel.standard.service.ServerFixture;
import com.vallevel.standard.service.ServerFixture.Reply;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.sdk.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The console's HttpService, started as a service on loopback, answers the HTTP API over real
 * sockets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class HttpServiceTest {
    @Rule
    public final ServerFixture fixture = new ServerFixture();
    private Application app;
    private ServiceController<HttpService> service;
    private String base;

    @Before
    public void startService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ServerFixture.seedClassroom(app);
        int port = ServerFixture.freePortPair();
        // The address is set before the service is built, and base is made from the same port.
        Utils.setLocalServer("127.0.0.1", port);
        base = "http://127.0.0.1:" + port + "/";
        // Creates the service and sends one start command with flags 0 and start id 1.
        service = Robolectric.buildService(HttpService.class).create().startCommand(0, 1);
    }

    @After
    public void stopService() {
        // destroy runs the service's onDestroy after each test.
        service.destroy();
    }

    @Test
    public void clientConnectAnswersTrue() throws Exception {
        Reply reply = ServerFixture.http("GET", base + "api/client/connect", null);

        assertEquals(200, reply.status);
        // The probe's body is the plain text true.
        assertEquals("true", reply.body);
    }

    @Test
    public void appLoginSetsACookieTheNextCallAccepts() throws Exception {
        Reply login = ServerFixture.http("POST", base + "api/app/login",
                "{\"accountName\":\"alice\",\"password\":\"secret\",\"schoolId\":\"school-1\",\"role\":\"Student\"}");

        assertEquals(200, login.status);
        // This login puts the user object under data, unlike the logins that answer with the user
        // at the top level.
        JSONObject user = new JSONObject(login.body).getJSONObject("data");
        assertEquals(ServerFixture.STUDENT, user.getString("id"));
        assertTrue(login.cookie, login.cookie.startsWith("EQ_Cookie=" + user.getString("token")));

        // Splitting on ';' keeps only the name=value pair, which is then sent back as the Cookie
        // header.
        String cookie = login.cookie.split(";")[0];
        String sessions = ServerFixture.http("GET", base + "api/session/option/All/paging", null, "Cookie", cookie).body;
        assertEquals(ServerFixture.SESSION, new JSONObject(sessions).getJSONArray("items").getJSONObject(0).getString("id"));
        // The same listing with no cookie does not include the seeded session.
        assertFalse(ServerFixture.http("GET", base + "api/session/option/All/paging", null).body.contains(ServerFixture.SESSION));
    }

    @Test
    public void appLoginRefusesAWrongPasswordAndAnUnknownAccount() throws Exception {
        Reply wrongPassword = ServerFixture.http("POST", base + "api/app/login",
                "{\"accountName\":\"alice\",\"password\":\"wrong\",\"schoolId\":\"school-1\",\"role\":\"Student\"}");
        Reply unknown = ServerFixture.http("POST", base + "api/app/login",
                "{\"accountName\":\"carol\",\"password\":\"secret\",\"schoolId\":\"school-1\",\"role\":\"Student\"}");

        assertEquals(400, wrongPassword.status);
        assertEquals(app.getString(R.string.login_fail_password_incorrect), new JSONObject(wrongPassword.body).getString("message"));
        // A refused login sets no cookie.
        assertNull(wrongPassword.cookie);
        assertEquals(400, unknown.status);
        // An account that does not exist gives the no-data message, which differs from the
        // wrong-password one.
        assertEquals(app.getString(R.string.login_fail_no_data_msg_1), new JSONObject(unknown.body).getString("message"));
    }
}
