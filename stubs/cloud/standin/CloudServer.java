// Stand-in for the remote cloud server (not reachable here): its HTTP API, files, web pages and live classroom hub, on loopback.
package cloud.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevel.standard.service.common.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import fi.iki.elonen.NanoWSD;

/**
 * Serves the calls the app, the embedded server and the service console make on the remote host,
 * computed from {@link CloudData}. Callers are known by the token that /token, api/app/login and
 * api/login hand out, sent back as the "signature" cookie or query value, an "Authorization:
 * Bearer" header or an "access_token" header. The hub under /signalr speaks the SignalR 2 protocol
 * over websockets and passes each hub call on to the other clients of the same hub.
 */
public class CloudServer extends NanoWSD {
    static final String DATA_PATH = "stubs/cloud/standin/cloud-data.json";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final String WRONG_LOGIN = "The user name or password is incorrect.";

    interface Handler {
        Response handle(Call call) throws Exception;
    }

    private static class Route {
        final List<String> methods;
        final String[] segments;
        final Handler handler;

        Route(String methods, String pattern, Handler handler) {
            this.methods = Arrays.asList(methods.split(","));
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        List<String> match(String method, String[] path) {
            if (!methods.contains(method) || path.length != segments.length)
                return null;
            List<String> params = new ArrayList<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{"))
                    params.add(path[i]);
                else if (!segments[i].equalsIgnoreCase(path[i]))
                    return null;
            }
            return params;
        }
    }

    /**
     * One request: its path values, query, body and caller.
     */
    class Call {
        final IHTTPSession session;
        final List<String> path;
        final Map<String, String> query;
        final String body;

        Call(IHTTPSession session, List<String> path, String body) {
            this.session = session;
            this.path = path;
            this.query = new HashMap<>(session.getParms());
            this.body = body;
        }

        String path(int i) {
            return path.get(i);
        }

        String query(String name) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name))
                    return e.getValue();
            }
            return null;
        }

        JsonObject json() {
            return body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        Map<String, String> form() throws IOException {
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return form;
        }

        String header(String name) {
            return session.getHeaders().get(name.toLowerCase(Locale.US));
        }

        String token() {
            String auth = header("authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7))
                return auth.substring(7).trim();
            if (header("access_token") != null && !header("access_token").isEmpty())
                return header("access_token");
            String cookie = session.getCookies().read("signature");
            return cookie != null ? cookie : query("signature");
        }

        /**
         * The user whose token came with the call, or null.
         */
        JsonObject caller() {
            String token = token();
            String userId = token == null ? null : tokens.get(token);
            return userId == null ? null : data.byId("users", userId);
        }

        boolean authorized() {
            String token = token();
            return token != null && tokens.containsKey(token);
        }

        String base() {
            return "http://" + header("host");
        }
    }

    private final CloudData data;
    private final List<Route> routes = new ArrayList<>();
    /** token -> user id ("" for the anonymous client token) */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> hubTokens = new ConcurrentHashMap<>();
    private final List<HubSocket> sockets = new CopyOnWriteArrayList<>();
    private final AtomicLong messageId = new AtomicLong();
    private ScheduledExecutorService keepAlive;

    public CloudServer(String host, int port, InputStream dataFile) {
        super(host, port);
        this.data = new CloudData(dataFile);
        addRoutes();
    }

    /**
     * Starts the stand-in on 127.0.0.1 with the data file shipped beside it.
     */
    public static CloudServer launch(int port) throws IOException {
        CloudServer server = new CloudServer("127.0.0.1", port, openDataFile(null));
        server.start(0, true);
        return server;
    }

    static InputStream openDataFile(String path) throws IOException {
        if (path != null)
            return new FileInputStream(path);
        File file = new File(DATA_PATH);
        if (file.exists())
            return new FileInputStream(file);
        InputStream in = CloudServer.class.getResourceAsStream("/cloud/standin/cloud-data.json");
        if (in == null)
            throw new IOException("cloud-data.json not found: run from the project folder");
        return in;
    }

    public String url() {
        return "http://" + getHostname() + ":" + getListeningPort() + "/";
    }

    @Override
    public void start(int timeout, boolean daemon) throws IOException {
        super.start(timeout, daemon);
        keepAlive = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "cloud-hub-keepalive");
            t.setDaemon(true);
            return t;
        });
        keepAlive.scheduleAtFixedRate(() -> {
            for (HubSocket socket : sockets)
                socket.sendText("{}");
        }, 5, 5, TimeUnit.SECONDS);
    }

    @Override
    public void stop() {
        if (keepAlive != null)
            keepAlive.shutdownNow();
        super.stop();
    }

    @Override
    protected boolean useGzipWhenAccepted(Response r) {
        // Replies are never compressed here, unlike the NanoHTTPD default, which gzips text and
        // JSON replies when the client accepts gzip.
        return false;
    }

    // ------------------- dispatch -------------------

    @Override
    public Response serve(IHTTPSession session) {
        if (isWebsocketRequested(session) && !session.getUri().matches("(?i)/signalr/(re)?connect"))
            return text(Response.Status.NOT_FOUND, "");
        return super.serve(session);
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        String body;
        try {
            body = readBody(session);
        } catch (IOException e) {
            return message(Response.Status.BAD_REQUEST, e.getMessage());
        }
        String uri = session.getUri().replaceAll("^/+|/+$", "");
        String method = session.getMethod().name();
        String[] path = uri.split("/");
        try {
            for (Route route : routes) {
                List<String> params = route.match(method, path);
                if (params != null)
                    return route.handler.handle(new Call(session, params, body));
            }
            if (method.equals("GET")) {
                Response file = resourceFile(uri);
                if (file != null)
                    return file;
            }
            return message(Response.Status.NOT_FOUND, "No HTTP resource was found that matches the request URI '" + session.getUri() + "'.");
        } catch (Exception e) {
            return message(Response.Status.BAD_REQUEST, String.valueOf(e.getMessage()));
        }
    }

    private static String readBody(IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        int size = length == null ? 0 : Integer.parseInt(length.trim());
        byte[] buf = new byte[size];
        int read = 0;
        while (read < size) {
            int n = session.getInputStream().read(buf, read, size - read);
            if (n < 0)
                break;
            read += n;
        }
        return new String(buf, 0, read, StandardCharsets.UTF_8);
    }

    private void route(String methods, String pattern, Handler handler) {
        routes.add(new Route(methods, pattern, handler));
    }

    static Response json(Response.IStatus status, JsonElement body) {
        return newFixedLengthResponse(status, JSON, GSON.toJson(body));
    }

    static Response json(JsonElement body) {
        return json(Response.Status.OK, body);
    }

    static Response message(Response.IStatus status, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return json(status, body);
    }

    static Response text(Response.IStatus status, String text) {
        return newFixedLengthResponse(status, "text/plain; charset=utf-8", text);
    }

    static Response bytes(String mime, byte[] content) {
        return newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(content), content.length);
    }

    static Response unauthorized() {
        return message(Response.Status.UNAUTHORIZED, "Authorization has been denied for this request.");
    }

    private String issueToken(JsonObject user) {
        String token = CloudData.newId().replace("-", "");
        tokens.put(token, user == null ? "" : CloudData.str(user, "id"));
        return token;
    }

    private static Response withCookie(Response response, String token) {
        response.addHeader("Set-Cookie", "signature=" + token + "; Path=/");
        return response;
    }

    private static JsonArray array(List<JsonObject> records) {
        return ODataQuery.toArray(records);
    }

    // ------------------- routes -------------------

    private void addRoutes() {
        // service state
        route("GET,POST", "api/app/ping", c -> text(Response.Status.OK, String.valueOf(data.ping())));
        route("GET", "api/client/connect", c -> text(Response.Status.OK, "true"));
        route("POST", "api/pad/log", c -> {
            JsonObject body = new JsonObject();
            body.addProperty("count", data.addLog(c.body));
            return json(body);
        });

        // accounts
        route("POST", "token", this::token);
        route("POST", "api/app/login", c -> {
            JsonObject request = c.json();
            return login(c, CloudData.str(request, "accountName"), CloudData.str(request, "password"),
                    CloudData.str(request, "schoolId"), CloudData.str(request, "role"), CloudData.str(request, "sessionCode"), true);
        });
        route("GET", "api/login", c -> login(c, c.query("userName"), c.query("password"), c.query("schoolId"), c.query("role"), c.query("sessionCode"), false));
        route("POST", "api/account/schoolRoles", c -> {
            JsonObject request = c.json();
            String name = CloudData.str(request, "accountName"), password = CloudData.str(request, "password");
            Map<String, JsonObject> schools = new LinkedHashMap<>();
            for (JsonObject user : data.all("users")) {
                boolean nameMatches = CloudData.nz(name).equalsIgnoreCase(CloudData.str(user, "userName")) || CloudData.nz(name).equalsIgnoreCase(CloudData.str(user, "email"));
                if (!nameMatches || password == null || !password.equals(CloudData.str(user, "password")))
                    continue;
                String schoolId = CloudData.str(user, "schoolId");
                JsonObject entry = schools.get(schoolId);
                if (entry == null) {
                    entry = new JsonObject();
                    entry.addProperty("id", schoolId);
                    JsonObject school = data.byId("schools", schoolId);
                    entry.addProperty("name", school == null ? "" : CloudData.str(school, "schoolName"));
                    entry.add("roleList", new JsonArray());
                    schools.put(schoolId, entry);
                }
                for (String role : CloudData.strings(user, "roles"))
                    entry.getAsJsonArray("roleList").add(role);
            }
            if (schools.isEmpty())
                return message(Response.Status.BAD_REQUEST, "The user name or password is incorrect.");
            return json(array(new ArrayList<>(schools.values())));
        });
        route("POST", "api/account/changePassword", c -> {
            JsonObject request = c.json();
            JsonObject caller = c.caller();
            String userId = caller != null ? CloudData.str(caller, "id") : CloudData.str(request, "userId");
            if (!data.changePassword(userId, CloudData.str(request, "oldPassword"), CloudData.str(request, "password")))
                return message(Response.Status.BAD_REQUEST, "The current password is incorrect.");
            return message(Response.Status.OK, "The password was changed.");
        });
        route("GET", "api/account/checkemail", c -> {
            String email = c.query("email");
            if (email == null || email.trim().isEmpty() || !email.contains("@"))
                return message(Response.Status.BAD_REQUEST, "The email is not valid.");
            if (data.find("users", "email", email) != null)
                return message(Response.Status.BAD_REQUEST, "The email is already registered.");
            return text(Response.Status.OK, "true");
        });
        route("GET", "api/account/ResetPasswordByEmail/v2", c -> {
            String name = c.query("userNameOrEmail");
            JsonObject user = data.find("users", "userName", name);
            if (user == null)
                user = data.find("users", "email", name);
            if (user == null)
                return message(Response.Status.BAD_REQUEST, "The user was not found.");
            JsonObject school = data.byId("schools", CloudData.str(user, "schoolId"));
            return json(school == null ? new JsonObject() : schoolInfo(school));
        });
        route("POST", "api/student/registerStudent", c -> {
            JsonObject request = c.json();
            String userName = CloudData.str(request, "userName");
            String password = CloudData.str(request, "password");
            String schoolId = CloudData.str(request, "schoolId");
            if (userName == null || userName.trim().isEmpty() || password == null || password.isEmpty())
                return message(Response.Status.BAD_REQUEST, "The user name and password are required.");
            if (data.find("users", "userName", userName) != null)
                return message(Response.Status.BAD_REQUEST, "The user name is already taken.");
            if (data.byId("schools", schoolId) == null)
                return message(Response.Status.BAD_REQUEST, "The school was not found.");
            JsonObject user = new JsonObject();
            user.addProperty("id", CloudData.newId());
            user.addProperty("userName", userName.trim());
            user.addProperty("password", password);
            user.addProperty("email", CloudData.str(request, "email"));
            user.addProperty("firstName", CloudData.str(request, "firstName"));
            user.addProperty("lastName", CloudData.str(request, "lastName"));
            user.addProperty("phone", CloudData.str(request, "phoneNumber"));
            user.addProperty("schoolId", schoolId);
            JsonArray roles = new JsonArray();
            roles.add("Student");
            user.add("roles", roles);
            data.add("users", user);
            return json(data.profile(user, false));
        });

        // schools and profiles
        route("GET", "api/school/{schoolId}/relatedList", c -> {
            JsonObject school = data.byId("schools", c.path(0));
            if (school == null)
                return message(Response.Status.NOT_FOUND, "The school was not found.");
            JsonArray list = new JsonArray();
            for (String id : CloudData.strings(school, "relatedSchoolIds")) {
                JsonObject related = data.byId("schools", id);
                if (related != null)
                    list.add(schoolInfo(related));
            }
            return json(list);
        });
        route("GET", "api/school/{schoolId}", c -> {
            JsonObject school = data.byId("schools", c.path(0));
            return school == null ? message(Response.Status.NOT_FOUND, "The school was not found.") : json(schoolInfo(school));
        });
        route("GET", "api/resource/group/App", c -> json(data.languages(c.query("schoolid"))));
        route("GET", "api/profile/school/{schoolId}/names/{names}", c -> {
            JsonArray list = new JsonArray();
            for (String name : c.path(1).split(",")) {
                JsonObject profile = data.profile(name.trim(), c.path(0), c.base());
                if (profile != null)
                    list.add(profile);
            }
            return json(list);
        });
        route("GET", "api/profile/{name}", c -> {
            JsonObject profile = data.profile(c.path(0), null, c.base());
            return profile == null ? message(Response.Status.NOT_FOUND, "Not find profile of name " + c.path(0)) : json(profile);
        });

        // sessions
        route("GET", "api/session/type/public", c -> {
            String callerId = callerId(c);
            JsonArray list = new JsonArray();
            for (JsonObject session : data.all("sessions")) {
                String visibility = CloudData.nz(CloudData.str(session, "sessionVisibility"));
                if (CloudData.str(session, "courseBookId") == null && "Active".equalsIgnoreCase(CloudData.str(session, "status"))
                        && (visibility.equalsIgnoreCase("Public") || visibility.equalsIgnoreCase("PublicWithPwd"))) {
                    // this route lists the sessions of the type Public
                    JsonObject publicSession = data.session(session, callerId);
                    publicSession.addProperty("type", "Public");
                    list.add(publicSession);
                }
            }
            return json(list);
        });
        route("GET", "api/session/student/{studentId}", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject session : data.sessionsOfStudent(c.path(0)))
                list.add(data.session(session, c.path(0)));
            return json(list);
        });
        route("GET", "api/Session/school/{schoolId}/student/{studentId}/tag/{tag}", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject session : data.sessionsOfStudent(c.path(1))) {
                if (c.path(0).equalsIgnoreCase(CloudData.str(session, "schoolId")) && CloudData.containsIgnoreCase(CloudData.strings(session, "customizeLabels"), c.path(2)))
                    list.add(data.session(session, c.path(1)));
            }
            return json(list);
        });
        route("GET", "api/Session/school/{schoolId}/tag/{tag}", c -> {
            String callerId = callerId(c);
            JsonArray list = new JsonArray();
            for (JsonObject session : data.all("sessions")) {
                if (CloudData.str(session, "courseBookId") == null && c.path(0).equalsIgnoreCase(CloudData.str(session, "schoolId"))
                        && CloudData.containsIgnoreCase(CloudData.strings(session, "customizeLabels"), c.path(1)))
                    list.add(data.session(session, callerId));
            }
            return json(list);
        });
        route("GET", "api/session/option/{status}/paging", c -> {
            JsonObject caller = c.caller();
            if (caller == null)
                return unauthorized();
            String callerId = CloudData.str(caller, "id");
            List<JsonObject> sessions = new ArrayList<>();
            for (JsonObject session : data.all("sessions")) {
                boolean mine = CloudData.hasRole(caller, "Teacher") ? callerId.equalsIgnoreCase(CloudData.str(session, "ownerId"))
                        : CloudData.containsIgnoreCase(CloudData.strings(session, "studentIds"), callerId);
                if (mine && ("All".equalsIgnoreCase(c.path(0)) || c.path(0).equalsIgnoreCase(CloudData.str(session, "status"))))
                    sessions.add(data.session(session, CloudData.hasRole(caller, "Teacher") ? null : callerId));
            }
            List<JsonObject> page = ODataQuery.apply(sessions, c.query);
            JsonObject body = new JsonObject();
            body.add("items", array(page));
            body.addProperty("count", ODataQuery.apply(sessions, filterOnly(c.query)).size());
            body.add("nextPageLink", null);
            return json(body);
        });
        route("GET", "api/student/session/{sessionId}", c -> {
            JsonObject session = data.byId("sessions", c.path(0));
            if (session == null)
                return message(Response.Status.NOT_FOUND, "The session was not found.");
            JsonArray list = new JsonArray();
            for (String id : CloudData.strings(session, "studentIds")) {
                JsonObject user = data.byId("users", id);
                if (user != null)
                    list.add(data.profile(user, false));
            }
            return json(list);
        });
        route("GET", "api/app/session/{sessionId}/Contents", c -> {
            JsonObject session = data.byId("sessions", c.path(0));
            if (session == null)
                return message(Response.Status.NOT_FOUND, "The session was not found.");
            return json(data.contentTree(session, callerId(c)));
        });
        route("GET", "api/session/{sessionIdOrCode}", c -> {
            JsonObject session = data.byId("sessions", c.path(0));
            if (session == null)
                session = data.find("sessions", "sessionCode", c.path(0));
            if (session == null)
                return message(Response.Status.NOT_FOUND, "The session was not found.");
            return json(data.session(session, callerId(c)));
        });

        // answers, histories, recordings and results
        route("POST", "api/answer", c -> {
            JsonObject posted = c.json();
            JsonObject session = data.byId("sessions", CloudData.str(posted, "sessionId"));
            if (session == null || CloudData.find(CloudData.flatten(data.contentsOf(session)), CloudData.str(posted, "questionId")) == null)
                return message(Response.Status.BAD_REQUEST, "The question is not in the session.");
            if (data.byId("users", CloudData.str(posted, "studentId")) == null)
                return message(Response.Status.BAD_REQUEST, "The student was not found.");
            return json(data.addAnswer(posted));
        });
        route("GET,POST", "api/Session/{sessionId}/content/{contentId}/history", c -> {
            String callerId = callerId(c);
            if (callerId == null)
                return unauthorized();
            return history(c.path(0), c.path(1), callerId);
        });
        route("POST", "api/Session/{sessionId}/content/{contentId}/student/{studentId}/history", c -> history(c.path(0), c.path(1), c.path(2)));
        route("PUT", "api/Session/{sessionId}/status", c -> {
            JsonObject session = data.byId("sessions", c.path(0));
            if (session == null)
                return message(Response.Status.NOT_FOUND, "The session was not found.");
            String status = c.form().get("sessionStatus");
            if (status == null || !status.matches("New|Active|Completed"))
                return message(Response.Status.BAD_REQUEST, "The status is not valid.");
            data.setSessionStatus(session, status);
            return json(data.session(session, null));
        });
        route("POST,PUT", "api/session/{sessionId}/student/{studentId}/end", c -> {
            if (data.byId("sessions", c.path(0)) == null)
                return message(Response.Status.NOT_FOUND, "The session was not found.");
            boolean finished = "IsFinished".equalsIgnoreCase(c.query("status"));
            data.setStudentState(c.path(0), c.path(1), finished ? "IsFinished" : "InProgress");
            return message(Response.Status.OK, finished ? "IsFinished" : "InProgress");
        });
        route("POST", "api/Session/{sessionId}/content/{contentId}/student/{studentId}/record", c -> {
            String base64 = c.body.trim().replaceAll("^\"|\"$", "").replace("\\n", "");
            byte[] audio = Base64.getMimeDecoder().decode(base64);
            JsonObject recording = data.addRecording(c.path(0), c.path(1), c.path(2), "Audio", c.path(1) + ".mp3", audio, c.base());
            return text(Response.Status.OK, CloudData.str(recording, "url"));
        });
        route("POST", "api/Session/addRecord", c -> {
            JsonObject request = c.json();
            byte[] content = Base64.getMimeDecoder().decode(CloudData.nz(CloudData.str(request, "data")));
            return json(data.addRecording(CloudData.str(request, "sessionId"), CloudData.str(request, "contentId"), CloudData.str(request, "studentId"),
                    CloudData.str(request, "type"), CloudData.str(request, "fileName"), content, c.base()));
        });
        route("GET", "api/Session/record/{recordId}/delete", c -> data.deleteRecording(c.path(0))
                ? message(Response.Status.OK, "The record was deleted.") : message(Response.Status.NOT_FOUND, "The record was not found."));
        route("GET", "records/{recordId}", c -> {
            byte[] content = data.recordingData(c.path(0));
            return content == null ? message(Response.Status.NOT_FOUND, "The record was not found.") : bytes("application/octet-stream", content);
        });
        route("GET,POST", "api/Session/{sessionId}/student/{studentId}/clearanswers", c -> {
            if (data.byId("sessions", c.path(0)) == null)
                return message(Response.Status.NOT_FOUND, "The session was not found.");
            JsonObject body = new JsonObject();
            body.addProperty("cleared", data.clearAnswers(c.path(0), c.path(1)));
            return json(body);
        });
        route("GET", "api/Session/{sessionId}/student/{studentId}/feedback", c -> {
            JsonObject session = data.byId("sessions", c.path(0));
            if (session == null)
                return message(Response.Status.NOT_FOUND, "The session was not found.");
            JsonObject certificate = data.certificateOf(c.path(0));
            double passed = certificate == null ? 0 : certificate.get("percentPassed").getAsDouble();
            boolean reTest = certificate != null && certificate.has("reTest") && certificate.get("reTest").getAsBoolean();
            return json(data.result(session, c.path(1), passed, reTest));
        });
        route("GET", "api/Session/{sessionId}/student/{studentId}/livesession/qalist", c -> json(data.notes(c.path(0), c.path(1))));

        // downloads for the embedded server
        route("GET", "api/Session/download/{sessionId}", c -> {
            if (!c.authorized())
                return unauthorized();
            JsonObject session = data.byId("sessions", c.path(0));
            if (session == null)
                return message(Response.Status.NOT_FOUND, "The session was not found.");
            String schoolId = CloudData.str(session, "schoolId");
            List<JsonObject> contents = data.contentsOf(session);
            JsonObject sync = new JsonObject();
            sync.add("school", schoolInfo(data.byId("schools", schoolId)));
            sync.add("languages", data.languages(schoolId));
            sync.add("contents", array(contents));
            sync.add("session", data.session(session, null));
            sync.add("resources", data.resources(contents));
            sync.add("profiles", array(data.profiles(schoolId)));
            sync.add("students", students(session));
            return json(sync);
        });
        route("GET", "api/teacher/{userId}", c -> {
            if (!c.authorized())
                return unauthorized();
            JsonObject user = data.byId("users", c.path(0));
            return CloudData.hasRole(user, "Teacher") ? json(data.profile(user, true)) : message(Response.Status.NOT_FOUND, "The teacher was not found.");
        });
        route("GET", "api/student/{userId}", c -> {
            if (!c.authorized())
                return unauthorized();
            JsonObject user = data.byId("users", c.path(0));
            return CloudData.hasRole(user, "Student") ? json(data.profile(user, false)) : message(Response.Status.NOT_FOUND, "The student was not found.");
        });
        route("GET", "api/coursebook/{bookId}/owner/{ownerId}/download", c -> {
            if (!c.authorized())
                return unauthorized();
            JsonObject book = data.byId("courseBooks", c.path(0));
            if (book == null)
                return message(Response.Status.NOT_FOUND, "The course book was not found.");
            String lessonId = c.query("lessonId");
            String schoolId = CloudData.str(book, "schoolId");
            JsonArray items = new JsonArray();
            List<JsonObject> allContents = new ArrayList<>();
            JsonObject students = new JsonObject();
            for (JsonElement e : book.getAsJsonArray("lessons")) {
                JsonObject lesson = e.getAsJsonObject();
                if (lessonId != null && !lessonId.isEmpty() && !lessonId.equalsIgnoreCase(CloudData.str(lesson, "id")))
                    continue;
                JsonObject session = data.byId("sessions", CloudData.str(lesson, "sessionId"));
                if (session == null)
                    continue;
                List<JsonObject> contents = data.contentsOf(session);
                allContents.addAll(contents);
                JsonObject item = new JsonObject();
                item.add("lesson", lesson.deepCopy());
                item.add("session", data.session(session, null));
                item.add("contents", array(contents));
                items.add(item);
                for (JsonElement student : students(session))
                    students.add(CloudData.str(student.getAsJsonObject(), "userId"), student);
            }
            JsonArray studentList = new JsonArray();
            for (Map.Entry<String, JsonElement> s : students.entrySet())
                studentList.add(s.getValue());
            JsonObject bundle = new JsonObject();
            bundle.add("courseBook", data.courseBook(book));
            bundle.add("school", schoolInfo(data.byId("schools", schoolId)));
            bundle.add("items", items);
            bundle.add("languages", data.languages(schoolId));
            bundle.add("profiles", array(data.profiles(schoolId)));
            bundle.add("students", studentList);
            bundle.add("resources", data.resources(allContents));
            return json(bundle);
        });

        // course books and tags
        route("GET", "api/coursebook/student/{studentId}", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject book : data.all("courseBooks")) {
                if (CloudData.containsIgnoreCase(CloudData.strings(book, "studentIds"), c.path(0)))
                    list.add(data.courseBookSummary(book));
            }
            return json(list);
        });
        route("GET", "api/coursebook/{bookId}/lesson/{lessonId}/ownerId/{ownerId}", c -> {
            JsonObject book = data.byId("courseBooks", c.path(0));
            JsonObject lesson = book == null ? null : data.lesson(book, c.path(1));
            JsonObject session = lesson == null ? null : data.byId("sessions", CloudData.str(lesson, "sessionId"));
            if (session == null)
                return message(Response.Status.NOT_FOUND, "The lesson was not found.");
            return json(data.session(session, callerId(c)));
        });
        route("GET", "api/coursebook/{bookId}", c -> {
            JsonObject book = data.byId("courseBooks", c.path(0));
            return book == null ? message(Response.Status.NOT_FOUND, "The course book was not found.") : json(data.courseBook(book));
        });
        route("GET", "api/tag/paging", c -> {
            JsonObject user = c.caller();
            if (user == null && c.header("userId") != null)
                user = data.byId("users", c.header("userId"));
            String schoolId = user == null ? null : CloudData.str(user, "schoolId");
            List<JsonObject> roots = new ArrayList<>();
            for (JsonObject tag : data.all("tags")) {
                if (CloudData.str(tag, "parentTagId") == null && (schoolId == null || schoolId.equalsIgnoreCase(CloudData.str(tag, "schoolId"))))
                    roots.add(data.tag(tag, true));
            }
            JsonObject body = new JsonObject();
            body.add("items", array(ODataQuery.apply(roots, c.query)));
            body.addProperty("count", ODataQuery.apply(roots, filterOnly(c.query)).size());
            body.add("nextPageLink", null);
            return json(body);
        });

        // certificates
        route("GET", "api/certificate/student/{studentId}", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject certificate : data.all("certificates")) {
                if (CloudData.containsIgnoreCase(CloudData.strings(certificate, "studentIds"), c.path(0)))
                    list.add(data.certificate(certificate, c.path(0)));
            }
            return json(list);
        });

        // personal files
        route("GET", "api/file", c -> {
            String callerId = callerId(c);
            if (callerId == null)
                return unauthorized();
            List<JsonObject> files = new ArrayList<>();
            for (JsonObject file : data.all("cloudFiles")) {
                if (callerId.equalsIgnoreCase(CloudData.str(file, "ownerId")))
                    files.add(file);
            }
            return json(array(ODataQuery.apply(files, c.query)));
        });
        route("GET", "api/asset/{blobFileId}", c -> {
            JsonObject file = data.find("cloudFiles", "blobFileId", c.path(0));
            byte[] content = file == null ? null : data.file(CloudData.str(file, "path"));
            if (content == null)
                return message(Response.Status.NOT_FOUND, "The file was not found.");
            // documents and media go out in the content cipher, as the resource files do
            if (Utils.isCipherFile(new File(CloudData.str(file, "path"))))
                content = Utils.encryptBlockDefault(content, 0);
            return bytes(CloudData.nz(CloudData.str(file, "mediaType")), content);
        });

        // web pages
        route("GET,POST", "", this::loginPage);
        route("GET", "Student/Calendar", c -> page(c, "Calendar", calendar(c)));
        route("GET", "content/previewfile", c -> page(c, "Preview", "<p><a href=\"" + c.base() + "/api/asset/" + html(c.query("fileId")) + "\">"
                + html(c.query("fileId")) + "." + html(c.query("fileExtension")) + "</a> (" + html(c.query("mediaType")) + ")</p>"));
        route("GET", "student/report/detail", c -> page(c, "Report", report(c, false)));
        route("GET", "student/report/gradebook", c -> page(c, "Gradebook", report(c, true)));
        route("GET", "student/session/sessionresult", c -> page(c, "Session result", sessionResult(c.query("sessionId"), c.query("studentId"))));
        route("GET", "content/html/{contentId}", c -> {
            JsonObject content = CloudData.find(CloudData.flatten(data.all("contents")), c.path(0));
            return content == null ? message(Response.Status.NOT_FOUND, "The content was not found.")
                    : page(c, CloudData.str(content, "title"), contentPage(content, c.base()));
        });

        route("GET", "files/other/schoolhomepagecontent.html", c -> {
            JsonObject school = data.byId("schools", c.query("id"));
            return school == null ? message(Response.Status.NOT_FOUND, "The school was not found.")
                    : page(c, CloudData.str(school, "schoolName"), CloudData.nz(CloudData.str(school, "homePageData")));
        });

        // the labels the school's sessions are tagged with
        route("GET", "api/tag/school/{schoolId}", c -> {
            Map<String, JsonObject> tags = new LinkedHashMap<>();
            for (JsonObject session : data.all("sessions")) {
                if (!c.path(0).equalsIgnoreCase(CloudData.str(session, "schoolId")) || CloudData.str(session, "courseBookId") != null)
                    continue;
                for (String label : CloudData.strings(session, "customizeLabels")) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("id", label);
                    tag.addProperty("name", label);
                    tags.putIfAbsent(label.toLowerCase(Locale.US), tag);
                }
            }
            return json(array(new ArrayList<>(tags.values())));
        });

        // live classroom hub
        route("GET", "signalr/negotiate", c -> {
            String token = CloudData.newId();
            hubTokens.put(token, CloudData.newId());
            JsonObject body = new JsonObject();
            body.addProperty("Url", "/signalr");
            body.addProperty("ConnectionToken", token);
            body.addProperty("ConnectionId", hubTokens.get(token));
            body.addProperty("KeepAliveTimeout", 20.0);
            body.addProperty("DisconnectTimeout", 30.0);
            body.addProperty("ConnectionTimeout", 110.0);
            body.addProperty("TryWebSockets", true);
            body.addProperty("ProtocolVersion", "1.3");
            body.addProperty("TransportConnectTimeout", 5.0);
            body.addProperty("LongPollDelay", 0.0);
            return json(body);
        });
        route("POST", "signalr/abort", c -> {
            for (HubSocket socket : sockets) {
                if (socket.token.equals(c.query("connectionToken")))
                    socket.closeQuietly();
            }
            return text(Response.Status.OK, "");
        });
    }

    private String callerId(Call c) {
        JsonObject caller = c.caller();
        return caller == null ? null : CloudData.str(caller, "id");
    }

    private static Map<String, String> filterOnly(Map<String, String> query) {
        Map<String, String> filter = new HashMap<>();
        if (query.containsKey("$filter"))
            filter.put("$filter", query.get("$filter"));
        return filter;
    }

    private JsonObject schoolInfo(JsonObject school) {
        JsonObject s = school.deepCopy();
        s.remove("relatedSchoolIds");
        return s;
    }

    private JsonArray students(JsonObject session) {
        JsonArray list = new JsonArray();
        for (String id : CloudData.strings(session, "studentIds")) {
            JsonObject user = data.byId("users", id);
            if (user != null)
                list.add(data.profile(user, true));
        }
        return list;
    }

    private Response history(String sessionId, String contentId, String studentId) {
        JsonObject session = data.byId("sessions", sessionId);
        if (session == null || CloudData.find(CloudData.flatten(data.contentsOf(session)), contentId) == null)
            return message(Response.Status.NOT_FOUND, "The content is not in the session.");
        data.addHistory(sessionId, contentId, studentId);
        JsonObject body = new JsonObject();
        body.addProperty("sessionId", sessionId);
        body.addProperty("contentId", contentId);
        body.addProperty("studentId", studentId);
        return json(body);
    }

    private Response token(Call c) throws IOException {
        Map<String, String> form = c.form();
        String grant = form.get("grant_type");
        JsonObject body = new JsonObject();
        if ("client_credentials".equals(grant)) {
            body.addProperty("access_token", issueToken(null));
        } else if ("password".equals(grant)) {
            JsonObject user = data.login(form.get("username"), form.get("password"), form.get("schoolId"), form.get("role"));
            if (user == null) {
                body.addProperty("error", "invalid_grant");
                body.addProperty("error_description", "The user name or password is incorrect.");
                body.addProperty("message", "The user name or password is incorrect.");
                return json(Response.Status.BAD_REQUEST, body);
            }
            String token = issueToken(user);
            String role = form.get("role");
            body.addProperty("access_token", token);
            body.addProperty("token", token);
            body.addProperty("userId", CloudData.str(user, "id"));
            body.addProperty("userName", CloudData.str(user, "userName"));
            body.addProperty("schoolId", CloudData.str(user, "schoolId"));
            body.addProperty("role", role != null && !role.isEmpty() ? role : CloudData.strings(user, "roles").get(0));
        } else {
            body.addProperty("error", "unsupported_grant_type");
            body.addProperty("message", "unsupported_grant_type");
            return json(Response.Status.BAD_REQUEST, body);
        }
        body.addProperty("token_type", "bearer");
        // Only reported: a token issued here stays valid until the process stops, whereas under
        // OAuth 2 expires_in gives the lifetime of the token in seconds.
        body.addProperty("expires_in", 86399);
        return json(body);
    }

    /**
     * Checks the password (and the session code when one is given) and hands out a token, also
     * as the "signature" cookie.
     */
    private Response login(Call c, String name, String password, String schoolId, String role, String sessionCode, boolean wrapped) {
        JsonObject user = data.login(name, password, schoolId, role);
        if (user == null)
            return message(Response.Status.BAD_REQUEST, WRONG_LOGIN);
        JsonObject session = null;
        if (sessionCode != null && !sessionCode.isEmpty()) {
            session = data.find("sessions", "sessionCode", sessionCode);
            if (session == null)
                return message(Response.Status.BAD_REQUEST, "The session code is not valid.");
            String visibility = CloudData.nz(CloudData.str(session, "sessionVisibility"));
            if (!CloudData.containsIgnoreCase(CloudData.strings(session, "studentIds"), CloudData.str(user, "id")) && !visibility.startsWith("Public")) {
                // a session that allows registration takes in the students of its school
                if (!"AllowReg".equalsIgnoreCase(visibility) || !CloudData.hasRole(user, "Student")
                        || !CloudData.nz(CloudData.str(session, "schoolId")).equalsIgnoreCase(CloudData.str(user, "schoolId")))
                    return message(Response.Status.BAD_REQUEST, "The user is not a student of the session.");
                data.addStudent(session, CloudData.str(user, "id"));
            }
        }
        String token = issueToken(user);
        JsonObject profile = data.profile(user, false);
        profile.addProperty("token", token);
        if (session != null) {
            JsonObject state = data.session(session, CloudData.str(user, "id"));
            profile.addProperty("sessionId", CloudData.str(session, "id"));
            profile.addProperty("sessionStudentStatus", CloudData.str(state, "sessionStudentStatus"));
        }
        if (!wrapped)
            return withCookie(json(profile), token);
        JsonObject body = new JsonObject();
        body.add("userInfo", profile);
        body.add("loginSummary", loginSummary(user));
        return withCookie(json(body), token);
    }

    private JsonObject loginSummary(JsonObject user) {
        String userId = CloudData.str(user, "id");
        int interactive = 0, selfPaced = 0, survey = 0, publicSessions = 0, courseBooks = 0, certificates = 0, earned = 0;
        for (JsonObject session : data.all("sessions")) {
            String type = CloudData.nz(CloudData.str(session, "type"));
            if (CloudData.str(session, "courseBookId") != null)
                continue;
            if (CloudData.nz(CloudData.str(session, "sessionVisibility")).startsWith("Public") && "Active".equalsIgnoreCase(CloudData.str(session, "status")))
                publicSessions++;
            if (!CloudData.containsIgnoreCase(CloudData.strings(session, "studentIds"), userId))
                continue;
            if (type.equals("Interactive"))
                interactive++;
            else if (type.equals("SelfPaced"))
                selfPaced++;
            else if (type.equals("Survey"))
                survey++;
        }
        for (JsonObject book : data.all("courseBooks")) {
            if (CloudData.containsIgnoreCase(CloudData.strings(book, "studentIds"), userId))
                courseBooks++;
        }
        for (JsonObject certificate : data.all("certificates")) {
            if (CloudData.containsIgnoreCase(CloudData.strings(certificate, "studentIds"), userId)) {
                certificates++;
                if ("Earned".equals(CloudData.str(data.certificate(certificate, userId), "status")))
                    earned++;
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("courseBookCount", courseBooks);
        summary.addProperty("interactiveSessionCount", interactive);
        summary.addProperty("selfPacedSessionCount", selfPaced);
        summary.addProperty("publicSessionCount", publicSessions);
        summary.addProperty("offlineSessionCount", 0);
        summary.addProperty("surverySessionCount", survey);
        summary.addProperty("certificateNewCount", earned);
        summary.addProperty("certificateCount", certificates);
        summary.add("customizeLabels", new JsonArray());
        return summary;
    }

    // ------------------- files -------------------

    /**
     * A file of the data; documents and media go out in the content cipher the embedded server
     * reads back while downloading.
     */
    private Response resourceFile(String uri) {
        byte[] content = data.file(uri);
        if (content == null)
            return null;
        String name = uri.substring(uri.lastIndexOf('/') + 1);
        if (Utils.isCipherFile(new File(name)))
            content = Utils.encryptBlockDefault(content, 0);
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
        String mime = extension.equals("html") ? "text/html; charset=utf-8" : extension.equals("pdf") ? "application/pdf"
                : extension.equals("png") ? "image/png" : extension.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return bytes(mime, content);
    }

    // ------------------- web pages -------------------

    private static String html(String text) {
        return CloudData.nz(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Response page(Call c, String title, String content) {
        if (c.caller() == null)
            return newFixedLengthResponse(Response.Status.UNAUTHORIZED, "text/html; charset=utf-8",
                    "<!DOCTYPE html><html><body><p>Please log in.</p></body></html>");
        return page(title, content);
    }

    private static Response page(String title, String content) {
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + html(title) + "</title></head><body><h1>" + html(title) + "</h1>" + content + "</body></html>");
    }

    /**
     * The login page at the root: a form that posts the user name and password back here. A right
     * password logs in as api/login does and answers with the user's roles in the element "roles".
     */
    private Response loginPage(Call c) throws IOException {
        String message = "";
        if (c.session.getMethod() == Method.POST) {
            Map<String, String> form = c.form();
            JsonObject user = data.login(form.get("userName"), form.get("password"), null, null);
            if (user != null)
                return withCookie(page("Logged in", "<p>" + html(CloudData.str(user, "userName")) + "</p><input type=\"hidden\" id=\"roles\" value=\""
                        + html(String.join(",", CloudData.strings(user, "roles"))) + "\">"), issueToken(user));
            message = "<p>" + WRONG_LOGIN + "</p>";
        }
        return page("Log in", message + "<form method=\"post\" action=\"/\"><input name=\"userName\"> <input name=\"password\" type=\"password\">"
                + " <button type=\"submit\">Log in</button></form>");
    }

    /**
     * A content as the lesson player shows it: its body (a page or a file of the school as a
     * frame), the options of a choice or the blanks to fill, and the two fields the player reads
     * through its page bridge: "answer" (what the student chose or wrote) and "correctAnswer" (the
     * right options or words, comma-separated; empty where there is no right answer).
     */
    private String contentPage(JsonObject content, String base) {
        String type = CloudData.nz(CloudData.str(content, "questionTypeId"));
        String body = CloudData.nz(CloudData.str(content, "body"));
        String answer = CloudData.nz(CloudData.str(content, "answer"));
        StringBuilder page = new StringBuilder();
        if (body.matches("/?resources/.*"))
            page.append("<iframe src=\"").append(base).append("/").append(html(body.replaceFirst("^/", ""))).append("\"></iframe>");
        else
            page.append("<p>").append(html(body)).append("</p>");
        List<String> right = new ArrayList<>();
        if (answer.startsWith("[")) {
            for (JsonElement item : JsonParser.parseString(answer).getAsJsonArray()) {
                if (item.isJsonObject()) {
                    JsonObject option = item.getAsJsonObject();
                    page.append("<label><input type=\"").append(type.equals("SingleChoice") ? "radio" : "checkbox").append("\" name=\"option\" value=\"")
                            .append(html(CloudData.str(option, "option"))).append("\">").append(html(CloudData.str(option, "text"))).append("</label>");
                    if (option.has("isCorrect") && option.get("isCorrect").getAsBoolean())
                        right.add(CloudData.str(option, "option"));
                } else {
                    page.append("<input type=\"text\" name=\"blank\">");
                    right.add(item.getAsString());
                }
            }
        }
        return page.append("<input type=\"hidden\" id=\"answer\" value=\"\"><input type=\"hidden\" id=\"correctAnswer\" value=\"")
                .append(html(String.join(",", right))).append("\">").toString();
    }

    private String calendar(Call c) {
        StringBuilder rows = new StringBuilder("<table><tr><th>Session</th><th>Start</th><th>End</th></tr>");
        for (JsonObject session : data.sessionsOfStudent(callerId(c)))
            rows.append("<tr><td>").append(html(CloudData.str(session, "title"))).append("</td><td>").append(html(CloudData.str(session, "startDate")))
                    .append("</td><td>").append(html(CloudData.str(session, "endDate"))).append("</td></tr>");
        return rows.append("</table>").toString();
    }

    private String report(Call c, boolean gradebook) {
        JsonObject caller = c.caller();
        StringBuilder rows = new StringBuilder("<table><tr><th>Student</th><th>Session</th><th>Score</th><th>Percentage</th></tr>");
        for (JsonObject session : data.all("sessions")) {
            List<String> students = new ArrayList<>();
            if (gradebook && CloudData.str(caller, "id").equalsIgnoreCase(CloudData.str(session, "ownerId")))
                students.addAll(CloudData.strings(session, "studentIds"));
            else if (!gradebook && CloudData.containsIgnoreCase(CloudData.strings(session, "studentIds"), CloudData.str(caller, "id")))
                students.add(CloudData.str(caller, "id"));
            for (String studentId : students) {
                JsonObject result = data.result(session, studentId, 0, false);
                JsonObject user = data.byId("users", studentId);
                rows.append("<tr><td>").append(html(user == null ? studentId : CloudData.str(data.profile(user, false), "fullName")))
                        .append("</td><td>").append(html(CloudData.str(session, "title"))).append("</td><td>")
                        .append(result.get("score").getAsInt()).append(" / ").append(result.get("sumScore").getAsInt())
                        .append("</td><td>").append(Math.round(result.get("percentage").getAsFloat())).append("%</td></tr>");
            }
        }
        return rows.append("</table>").toString();
    }

    private String sessionResult(String sessionId, String studentId) {
        JsonObject session = data.byId("sessions", sessionId);
        if (session == null || studentId == null)
            return "<p>The session was not found.</p>";
        StringBuilder rows = new StringBuilder("<h2>" + html(CloudData.str(session, "title")) + "</h2><table><tr><th>Question</th><th>Answer</th><th>Correct</th></tr>");
        for (JsonObject content : CloudData.flatten(data.contentsOf(session))) {
            JsonObject answer = data.latestAnswer(sessionId, CloudData.str(content, "id"), studentId);
            JsonElement correct = answer == null ? null : answer.get("isCorrect");
            rows.append("<tr><td>").append(html(CloudData.str(content, "title"))).append("</td><td>")
                    .append(html(answer == null ? "" : CloudData.str(answer, "answerContent"))).append("</td><td>")
                    .append(correct == null || correct.isJsonNull() ? "" : correct.getAsBoolean() ? "yes" : "no").append("</td></tr>");
        }
        JsonObject result = data.result(session, studentId, 0, false);
        return rows.append("</table><p>Score: ").append(result.get("score").getAsInt()).append(" / ").append(result.get("sumScore").getAsInt()).append("</p>").toString();
    }

    // ------------------- live classroom hub -------------------

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new HubSocket(handshake);
    }

    /**
     * One hub client. Each hub call it makes is answered (with a result where the callers read
     * one) and passed on as a client call to every other client of that hub.
     */
    class HubSocket extends WebSocket {
        final String token;
        final Set<String> hubs = ConcurrentHashMap.newKeySet();

        HubSocket(IHTTPSession handshake) {
            super(handshake);
            Map<String, String> parms = handshake.getParms();
            this.token = CloudData.nz(parms.get("connectionToken"));
            try {
                for (JsonElement hub : JsonParser.parseString(CloudData.nz(parms.get("connectionData"))).getAsJsonArray())
                    hubs.add(hub.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.US));
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onOpen() {
            if (!hubTokens.containsKey(token)) {
                closeQuietly();
                return;
            }
            sockets.add(this);
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            sockets.remove(this);
        }

        @Override
        protected void onMessage(WebSocketFrame frame) {
            JsonObject invocation;
            try {
                invocation = JsonParser.parseString(frame.getTextPayload()).getAsJsonObject();
            } catch (Exception e) {
                return;
            }
            String hub = CloudData.str(invocation, "H"), method = CloudData.str(invocation, "M"), id = CloudData.str(invocation, "I");
            if (hub == null || method == null)
                return;
            JsonArray args = invocation.has("A") ? invocation.getAsJsonArray("A") : new JsonArray();
            JsonObject reply = new JsonObject();
            reply.addProperty("I", id);
            try {
                JsonElement result = invoke(method, args);
                if (result != null)
                    reply.add("R", result);
            } catch (Exception e) {
                reply.addProperty("E", String.valueOf(e.getMessage()));
            }
            sendText(GSON.toJson(reply));
            JsonObject call = new JsonObject();
            call.addProperty("H", hub);
            // the teacher's question goes to the students as the embedded hub sends it (SessionHandler.sendQuestion)
            call.addProperty("M", method.equalsIgnoreCase("SendQuestion") ? "SendQuestionToStudent" : method);
            call.add("A", args);
            JsonArray messages = new JsonArray();
            messages.add(call);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("C", "d-" + messageId.incrementAndGet());
            envelope.add("M", messages);
            for (HubSocket other : sockets) {
                if (other != this && other.hubs.contains(hub.toLowerCase(Locale.US)))
                    other.sendText(GSON.toJson(envelope));
            }
        }

        /**
         * The questions students ask in a live session are kept, so the question list reads them
         * back; their result is the stored question.
         */
        private JsonElement invoke(String method, JsonArray args) {
            if (method.equalsIgnoreCase("StudentAddQa")) {
                JsonObject note = data.addNote(args.get(0).getAsString(), args.get(1).getAsString(), args.get(2).getAsString());
                JsonObject result = new JsonObject();
                for (Map.Entry<String, JsonElement> e : note.entrySet())
                    result.add(Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
                return result;
            }
            if (method.equalsIgnoreCase("StudentDeleteQa")) {
                if (!data.deleteNote(args.get(0).getAsString(), args.get(1).getAsString()))
                    throw new IllegalArgumentException("The question was not found.");
            }
            return null;
        }

        void sendText(String text) {
            try {
                if (isOpen())
                    send(text);
            } catch (IOException e) {
                closeQuietly();
            }
        }

        void closeQuietly() {
            sockets.remove(this);
            try {
                close(WebSocketFrame.CloseCode.NormalClosure, "", false);
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
            sockets.remove(this);
        }
    }
}
