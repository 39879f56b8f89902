/*
 * Checks which base URL EQLApplication gives requests, and confirms it by asking a ReplyServer at
 * that URL for its name on /who. Each test saves a lesson source through
 * SettingHotspotActivity.saveSetting, then sets an override or offline mode on top of it. Every
 * server made through server is tracked so that stop can shut it down. Offline mode is cleared
 * before and after each test because getInstance returns one shared application.
 */
package com.vallevel.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vallevel.activity.SettingHotspotActivity;
import com.vallevel.fragment.setting.DataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import fi.iki.elonen.NanoHTTPD.Response.Status;

/**
 * Which server the app's requests go to: the lesson source saved in the settings, the override a
 * session code brings, the hotspot, and the embedded server when offline. Requests are made for
 * real to servers on loopback; public host names are only computed, never called.
 */
@RunWith(RobolectricTestRunner.class)
public class EQLApplicationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final EQLApplication eql = EQLApplication.getInstance();
    private final List<ReplyServer> servers = new ArrayList<>();

    @Before
    public void online() {
        eql.setOfflineMode(false);
    }

    @After
    public void stop() {
        for (ReplyServer server : servers)
            server.stop();
        eql.setOfflineMode(false);
    }

    @Test
    public void onlineTheOverrideHostAndPortWinOverTheSavedSource() throws Exception {
        ReplyServer saved = server("127.0.0.1", 0, "saved");
        ReplyServer override = server("127.0.0.1", 0, "override");
        save("127.0.0.1", saved.getListeningPort(), 2);
        // The model passed to saveSetting is what getModel reports while online.
        assertEquals(2, eql.getModel());
        assertEquals("saved", ask());

        eql.setOverride("127.0.0.1", String.valueOf(override.getListeningPort()));
        assertEquals("override", ask());

        // An empty override host keeps the saved host but still takes the override port, so the
        // override server answers.
        eql.setOverride("", String.valueOf(override.getListeningPort()));
        assertEquals("the saved host with the override port", "override", ask());

        eql.setOverrideEnabled(false);
        assertEquals("saved", ask());
    }

    @Test
    public void theHotspotIsModelOneOnPort8886() throws Exception {
        server("127.0.0.1", 8886, "hotspot");
        save("127.0.0.1", 8886, 1);
        assertEquals(1, eql.getModel());
        assertEquals("http://127.0.0.1:8886/", eql.getBaseUrlForContext(app));
        assertEquals("hotspot", ask());
    }

    @Test
    public void offlineRequestsGoToTheEmbeddedServerWhateverTheSource() throws Exception {
        server(ServerConfig.getHost(), 8882, "embedded");
        server("127.0.0.1", 8882, "found");
        save("127.0.0.1", 8886, 1);
        eql.setOverride("127.0.0.1", "8886");
        eql.setOfflineMode(true);

        // Offline, getModel reads 2 although model 1 was saved, and neither the saved port nor the
        // override port 8886 is used.
        assertEquals(2, eql.getModel());
        assertEquals("http://" + ServerConfig.getHost() + ":8882/", eql.getBaseUrlForContext(app));
        assertEquals("embedded", ask());

        eql.setDefaultHost("127.0.0.1");
        // setDefaultHost changes only the host of the embedded address; the port stays 8882.
        assertEquals("found", ask());
    }

    @Test
    public void publicHostsUseHttpsAndPort80Becomes443() throws Exception {
        // Before any save, the URL uses https on ServerConfig.domain, and port 80 is written as
        // 443.
        assertEquals("https://" + ServerConfig.domain + ":443/", eql.getBaseUrlForContext(app));

        save("lessons.school.example", 8080, 0);
        // A public host keeps a port other than 80 and still gets https.
        assertEquals("https://lessons.school.example:8080/", eql.getBaseUrlForContext(app));

        for (String host : new String[]{"10.1.2.3", "192.168.0.9", "127.0.0.5", "172.16.0.1", "172.31.255.1"}) {
            save(host, 80, 2);
            assertEquals("http://" + host + ":80/", eql.getBaseUrlForContext(app));
        }
        save("172.32.0.1", 80, 2);
        assertEquals("https://172.32.0.1:443/", eql.getBaseUrlForContext(app));
    }

    private ReplyServer server(String host, int port, String name) throws Exception {
        // Each server answers only /who, with its name as the body.
        ReplyServer server = new ReplyServer(host, port).reply("/who", Status.OK, name);
        servers.add(server);
        return server;
    }

    private void save(String host, int port, int model) {
        SettingHotspotActivity.saveSetting(new DataHolder.Data(host, String.valueOf(port), 0), model, app);
    }

    /** Asks the server the app's requests go to now for its name. */
    private String ask() throws Exception {
        ApiRequestTest.Outcome outcome = new ApiRequestTest.Outcome();
        // Goes through ApiRequest to whatever base URL the app would use at this moment; a reply
        // that is not a success fails the test in the next lines.
        new ApiRequest(app).get(eql.getBaseUrlForContext(app) + "who", outcome);
        ApiRequestTest.await("the server's name", () -> outcome.success != null);
        assertEquals(Boolean.TRUE, outcome.success);
        return outcome.body;
    }
}
