/*
 * Runs the router in Utils.handleRequest directly, with no socket, against the classroom data
 * seeded before each test. The call helper passes an empty header map, a files map that holds any
 * request body, and a null last argument; a null ApiResponse means no route matched. The tests
 * show that path values reach their route in order even when the path's letter case differs, that
 * the HTTP verb picks between routes of the same path, and that an unknown path or a wrong segment
 * count finds nothing.
 */
package com.vallevel.standard.service.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vallevel.standard.service.ServerFixture;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.database.dao.UserDao;
import app.http2.ApiResponse;

/**
 * The router (Utils.handleRequest) over the routes the console application registers for its 14
 * controllers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class RouterTest {
    @Rule
    public final ServerFixture fixture = new ServerFixture();
    private Application context;

    @Before
    public void seed() {
        // Seeding runs before each test, so every test can rely on the seeded account alice and
        // its school.
        context = RuntimeEnvironment.getApplication();
        ServerFixture.seedClassroom(context);
    }

    /**
     * The request body goes into the files map under the key postData; with null postData the map
     * stays empty, as the GET calls here need.
     */
    private ApiResponse call(String uri, NanoHTTPD.Method method, String postData) {
        Map<String, String> files = new HashMap<>();
        if (postData != null)
            files.put("postData", postData);
        return Utils.handleRequest(uri, method, new HashMap<String, String>(), files, null);
    }

    @Test
    public void pathParametersArriveInTheirRouteOrderWhateverTheLetterCase() {
        // The route prefix is written as Api/Account/Inner/ResetPassword, unlike the lower-case
        // paths elsewhere, and the values alice and changed follow the UserName and Password
        // segments.
        ApiResponse response = call("Api/Account/Inner/ResetPassword/UserName/alice/Password/changed", NanoHTTPD.Method.GET, null);

        assertEquals(NanoHTTPD.Response.Status.OK, response.status);
        // A successful login with the password changed proves that both path values reached the
        // reset in the right order.
        assertNotNull(new UserDao(context).login("alice", "changed", ServerFixture.SCHOOL, "Student"));
    }

    @Test
    public void theVerbChoosesBetweenRoutesOfTheSameShape() {
        // Both requests use the same path: the POST carries credentials and should list the school
        // roles, while the GET should answer without them.
        ApiResponse roles = call("api/account/schoolRoles", NanoHTTPD.Method.POST, "{\"accountName\":\"alice\",\"password\":\"secret\"}");
        ApiResponse account = call("api/account/schoolRoles", NanoHTTPD.Method.GET, null);

        assertEquals(NanoHTTPD.Response.Status.OK, roles.status);
        assertTrue(roles.message, roles.message.contains("North School"));
        assertEquals(NanoHTTPD.Response.Status.OK, account.status);
        assertFalse(account.message, account.message.contains("North School"));
        // The path has no PUT route, so the router returns null rather than an error response.
        assertNull(call("api/account/schoolRoles", NanoHTTPD.Method.PUT, null));
    }

    @Test
    public void anUnknownRouteOrSegmentCountFindsNothing() {
        assertNull(call("api/no/such/route", NanoHTTPD.Method.GET, null));
        // api/client has one segment too few and api/client/connect/more one too many for the
        // api/client/connect route, so both miss.
        assertNull(call("api/client", NanoHTTPD.Method.GET, null));
        assertNull(call("api/client/connect/more", NanoHTTPD.Method.GET, null));
    }
}
