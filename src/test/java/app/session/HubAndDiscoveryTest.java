package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vallevel.standard.service.ServerFixture;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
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

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The classroom hub (websocket, next to the HTTP port) and the LAN discovery (UDP) of the
 * running HttpService, reached the way the apps reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class HubAndDiscoveryTest {
    @Rule
    public final ServerFixture fixture = new ServerFixture();
    private ServiceController<HttpService> service;
    private int port;

    @Before
    public void startService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerFixture.seedClassroom(app);
        // Two ports are needed: the HTTP port and the hub on port + 1.
        port = ServerFixture.freePortPair();
        // Set before the service is started.
        Utils.setLocalServer("127.0.0.1", port);
        // Starts the service with flags 0 and start id 1.
        service = Robolectric.buildService(HttpService.class).create().startCommand(0, 1);
    }

    @After
    public void stopService() {
        service.destroy();
    }

    private Client connect(String userName, String role) throws Exception {
        // Every seeded account logs in with the same password and school-1; the role decides which
        // user comes back.
        String cookie = ServerFixture.http("POST", "http://127.0.0.1:" + port + "/api/app/login", "{\"accountName\":\"" + userName
                + "\",\"password\":\"secret\",\"schoolId\":\"school-1\",\"role\":\"" + role + "\"}").cookie;
        // Keeps the text before the first ';' and strips the cookie name, so "EQ_Cookie=abc;
        // Path=/" gives "abc".
        Client client = new Client(cookie.split(";")[0].substring("EQ_Cookie=".length()));
        // connectBlocking waits for the handshake; false means the hub refused or timed out.
        assertTrue(client.connectBlocking());
        return client;
    }

    /**
     * A hub client that sends the login cookie as the apps do (an EQ_Cookie header) and keeps the
     * notifications it gets.
     */
    class Client extends WebSocketClient {
        /**
         * Copy-on-write, because onMessage adds on the client's socket thread while awaitCode
         * reads on the test thread.
         */
        final List<JSONObject> notifications = new CopyOnWriteArrayList<>();

        Client(String token) {
            // The hub listens on port + 1; the token goes in an EQ_Cookie header, with a 10000 ms
            // connect timeout.
            super(URI.create("ws://127.0.0.1:" + (port + 1) + "/"), new Draft_6455(), Collections.singletonMap("EQ_Cookie", token), 10000);
        }

        void call(String method, String... params) throws Exception {
            // Sends {"method": ..., "params": [...]}, the shape the hub parses as an RpcRequest;
            // no userId is sent.
            send(new JSONObject().put("method", method).put("params", new JSONArray(Arrays.asList(params))).toString());
        }

        /**
         * Polls through ServerFixture.idleUntil; the loop does not stop at the first match, so the
         * latest notification with that Code is returned.
         */
        JSONObject awaitCode(String code) throws InterruptedException {
            JSONObject[] found = new JSONObject[1];
            ServerFixture.idleUntil(code, () -> {
                for (JSONObject notification : notifications) {
                    if (code.equals(notification.optString("Code")))
                        found[0] = notification;
                }
                return found[0] != null;
            });
            return found[0];
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            try {
                notifications.add(new JSONObject(message));
            } catch (Exception e) {
                // A frame that is not JSON becomes an AssertionError thrown on the client's
                // thread.
                throw new AssertionError(e);
            }
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            // Binary frames are decoded as UTF-8 and handled like text.
            onMessage(StandardCharsets.UTF_8.decode(bytes).toString());
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    @Test
    public void studentLoginReachesTheTeacherAndTheTeachersQuestionReachesTheStudent() throws Exception {
        Client teacher = connect("bob", "Teacher");
        // The teacher joins the session first, so it is present to be told about the student's
        // login.
        teacher.call("TeacherLogin", ServerFixture.SESSION);
        teacher.awaitCode("TeacherLoginSuccessfully");

        Client student = connect("alice", "Student");
        student.call("StudentLogin", ServerFixture.SESSION);
        student.awaitCode("StudentLoginSuccessfully");
        // The teacher is told of the student's login with the seeded student's id.
        assertEquals(ServerFixture.STUDENT, teacher.awaitCode("StudentLogin").getString("UserId"));

        // Params are the question JSON, then the session id; the student receives both in the same
        // order.
        teacher.call("SendQuestion", "{\"id\":\"question-1\"}", ServerFixture.SESSION);
        JSONObject question = student.awaitCode("SendQuestionToStudent");
        assertEquals("{\"id\":\"question-1\"}", question.getJSONArray("Params").getString(0));
        assertEquals(ServerFixture.SESSION, question.getJSONArray("Params").getString(1));

        // A question sent to this student alone reaches the student's connection.
        student.notifications.clear();
        // The clear above means the match must come from this direct send, whose Params[1] is the
        // student id rather than the session id.
        teacher.call("SendQuestionToStudent", "{\"id\":\"question-2\"}", ServerFixture.SESSION, ServerFixture.STUDENT);
        assertEquals(ServerFixture.STUDENT, student.awaitCode("SendQuestionToStudent").getJSONArray("Params").getString(1));

        student.closeBlocking();
        teacher.closeBlocking();
    }

    @Test
    public void discoveryProbeIsAnswered() throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            // Each receive waits 200 ms; the outer deadline is 20 seconds.
            socket.setSoTimeout(200);
            // A fixed ASCII probe sent to the search port from Utils.
            byte[] probe = "$10_1".getBytes(StandardCharsets.US_ASCII);
            // A 64-byte buffer; DatagramSocket truncates a longer reply to fit.
            DatagramPacket answer = new DatagramPacket(new byte[64], 64);
            long deadline = System.currentTimeMillis() + 20000;
            while (true) {
                // the listener binds on its own thread, so the probe is repeated until it answers
                socket.send(new DatagramPacket(probe, probe.length, InetAddress.getByName("127.0.0.1"), Utils.getSearchPort()));
                try {
                    socket.receive(answer);
                    break;
                } catch (SocketTimeoutException notYet) {
                    // Once the deadline passes without a reply, this assertion fails the test.
                    assertTrue("no answer to the probe", System.currentTimeMillis() < deadline);
                }
            }
            // Only the received length is read, and the reply must match this exact text.
            assertEquals("$11", new String(answer.getData(), 0, answer.getLength(), StandardCharsets.US_ASCII));
        }
    }
}
