// Stand-in for the remote cloud server (not reachable here): its records, read from cloud-data.json, and what the app posts to it.
package cloud.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The data file holds schools, users (with roles and passwords), tags, contents (questions and
 * pages), sessions, course books, certificates, personal files, profiles and the files served for
 * download. Answers, histories, recordings, questions of live sessions and session states posted
 * by the app are kept in memory and read back by the routes.
 */
class CloudData {
    static final String EMPTY_ID = "00000000-0000-0000-0000-000000000000";
    private static final List<String> SCORED_TYPES = Arrays.asList("SingleChoice", "MultipleChoice", "FillBlank");

    private final JsonObject root;
    private final List<JsonObject> answers = new ArrayList<>();
    private final Map<String, String> histories = new LinkedHashMap<>();
    private final Map<String, String> studentStates = new HashMap<>();
    private final List<JsonObject> recordings = new ArrayList<>();
    private final Map<String, byte[]> recordingData = new HashMap<>();
    private final List<JsonObject> notes = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();

    CloudData(InputStream json) {
        root = JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement defaults = root.remove("defaults");
        if (defaults != null) {
            for (Map.Entry<String, JsonElement> table : defaults.getAsJsonObject().entrySet()) {
                for (JsonObject record : all(table.getKey()))
                    fill(record, table.getValue().getAsJsonObject());
            }
        }
    }

    /**
     * Gives a record (and its child questions) the fields of the data file's "defaults" it lacks.
     */
    private static void fill(JsonObject record, JsonObject defaults) {
        for (Map.Entry<String, JsonElement> field : defaults.entrySet()) {
            if (!record.has(field.getKey()))
                record.add(field.getKey(), field.getValue().deepCopy());
        }
        JsonElement children = record.get("childQuestions");
        if (children != null && children.isJsonArray()) {
            for (JsonElement child : children.getAsJsonArray())
                fill(child.getAsJsonObject(), defaults);
        }
    }

    // ------------------- records -------------------

    synchronized List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement array = root.get(table);
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray())
                list.add(e.getAsJsonObject());
        }
        return list;
    }

    JsonObject find(String table, String key, String value) {
        if (value == null)
            return null;
        for (JsonObject record : all(table)) {
            if (value.equalsIgnoreCase(str(record, key)))
                return record;
        }
        return null;
    }

    JsonObject byId(String table, String id) {
        return find(table, "id", id);
    }

    synchronized void add(String table, JsonObject record) {
        root.getAsJsonArray(table).add(record);
    }

    boolean ping() {
        return root.has("ping") && root.get("ping").getAsBoolean();
    }

    static String str(JsonObject record, String key) {
        JsonElement e = record == null ? null : record.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static List<String> strings(JsonObject record, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = record == null ? null : record.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray())
                list.add(item.getAsString());
        }
        return list;
    }

    static boolean containsIgnoreCase(List<String> list, String value) {
        for (String item : list) {
            if (item.equalsIgnoreCase(value))
                return true;
        }
        return false;
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    // ------------------- users -------------------

    /**
     * The user whose name or email and password match, in the school and with the role when they
     * are given; a school id that names no school (a device id) is not a filter.
     */
    synchronized JsonObject login(String name, String password, String schoolId, String role) {
        boolean schoolKnown = byId("schools", schoolId) != null;
        for (JsonObject user : all("users")) {
            // the student id a registration answers with is an account name too
            boolean nameMatches = name != null && (name.equalsIgnoreCase(str(user, "userName")) || name.equalsIgnoreCase(str(user, "email"))
                    || name.equalsIgnoreCase(str(user, "id")));
            if (!nameMatches || password == null || !password.equals(str(user, "password")))
                continue;
            if (schoolKnown && !schoolId.equalsIgnoreCase(str(user, "schoolId")))
                continue;
            if (role != null && !role.isEmpty() && !containsIgnoreCase(strings(user, "roles"), role))
                continue;
            return user;
        }
        return null;
    }

    static boolean hasRole(JsonObject user, String role) {
        return user != null && containsIgnoreCase(strings(user, "roles"), role);
    }

    /**
     * A user as the profile routes send it: without the password, with the full name, the school
     * name and the student and user ids.
     */
    JsonObject profile(JsonObject user, boolean withPassword) {
        JsonObject p = user.deepCopy();
        if (!withPassword)
            p.remove("password");
        if (!p.has("fullName"))
            p.addProperty("fullName", (nz(str(user, "firstName")) + " " + nz(str(user, "lastName"))).trim());
        JsonObject school = byId("schools", str(user, "schoolId"));
        p.addProperty("schoolName", school == null ? "" : str(school, "schoolName"));
        p.addProperty("userId", str(user, "id"));
        p.addProperty("studentId", str(user, "id"));
        if (!p.has("type"))
            p.addProperty("type", 0);
        return p;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    synchronized boolean changePassword(String userId, String oldPassword, String newPassword) {
        JsonObject user = byId("users", userId);
        if (user == null || oldPassword == null || !oldPassword.equals(str(user, "password")) || newPassword == null || newPassword.isEmpty())
            return false;
        user.addProperty("password", newPassword);
        return true;
    }

    // ------------------- schools -------------------

    List<JsonObject> profiles(String schoolId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject profile : all("profiles")) {
            String owner = str(profile, "schoolId");
            if ((schoolId == null && (owner == null || EMPTY_ID.equals(owner))) || (schoolId != null && schoolId.equalsIgnoreCase(owner)))
                list.add(profile);
        }
        return list;
    }

    /**
     * A profile of all schools by name; "{base}" in its value becomes this server's address.
     */
    JsonObject profile(String name, String schoolId, String base) {
        for (JsonObject profile : profiles(schoolId)) {
            if (name.equalsIgnoreCase(str(profile, "name"))) {
                JsonObject p = profile.deepCopy();
                p.remove("schoolId");
                p.addProperty("value", nz(str(profile, "value")).replace("{base}", base));
                return p;
            }
        }
        return null;
    }

    JsonArray languages(String schoolId) {
        JsonArray list = new JsonArray();
        for (JsonObject bundle : all("languages")) {
            if (schoolId != null && schoolId.equalsIgnoreCase(str(bundle, "schoolId"))) {
                JsonObject b = bundle.deepCopy();
                b.remove("schoolId");
                list.add(b);
            }
        }
        return list;
    }

    // ------------------- sessions and contents -------------------

    static String key(String... parts) {
        return String.join("|", parts).toLowerCase(Locale.US);
    }

    List<JsonObject> contentsOf(JsonObject session) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject deck = session.getAsJsonObject("deck");
        for (String id : strings(deck, "contentIds")) {
            JsonObject content = byId("contents", id);
            if (content != null)
                list.add(content);
        }
        return list;
    }

    /**
     * The contents and their children in one flat list.
     */
    static List<JsonObject> flatten(List<JsonObject> contents) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject content : contents) {
            list.add(content);
            List<JsonObject> children = new ArrayList<>();
            JsonElement childQuestions = content.get("childQuestions");
            if (childQuestions != null && childQuestions.isJsonArray()) {
                for (JsonElement child : childQuestions.getAsJsonArray())
                    children.add(child.getAsJsonObject());
            }
            list.addAll(flatten(children));
        }
        return list;
    }

    /**
     * A session as the lists and the downloads send it; with a student, that student's state and
     * completion.
     */
    synchronized JsonObject session(JsonObject session, String studentId) {
        JsonObject s = session.deepCopy();
        JsonObject deck = s.getAsJsonObject("deck");
        if (deck != null) {
            s.addProperty("deckId", str(deck, "id"));
            deck.addProperty("contentCount", strings(deck, "contentIds").size());
        }
        if (studentId != null) {
            String state = studentStates.get(key(str(session, "id"), studentId));
            s.addProperty("sessionStudentStatus", state == null ? "" : state);
            List<JsonObject> contents = flatten(contentsOf(session));
            int done = 0;
            for (JsonObject content : contents) {
                String id = str(content, "id");
                if (latestAnswer(str(session, "id"), id, studentId) != null || histories.containsKey(key(str(session, "id"), id, studentId)))
                    done++;
            }
            s.addProperty("completePercentage", contents.isEmpty() ? 0f : 100f * done / contents.size());
        }
        return s;
    }

    /**
     * The sessions a student is in, course book lessons left out.
     */
    List<JsonObject> sessionsOfStudent(String studentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject session : all("sessions")) {
            if (str(session, "courseBookId") == null && containsIgnoreCase(strings(session, "studentIds"), studentId))
                list.add(session);
        }
        return list;
    }

    synchronized void addStudent(JsonObject session, String studentId) {
        session.getAsJsonArray("studentIds").add(studentId);
    }

    synchronized void setSessionStatus(JsonObject session, String status) {
        session.addProperty("status", status);
    }

    synchronized void setStudentState(String sessionId, String studentId, String state) {
        studentStates.put(key(sessionId, studentId), state);
    }

    /**
     * Stores an answer; the newest answer of a student to a question is the one read back.
     */
    synchronized JsonObject addAnswer(JsonObject posted) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", newId());
        for (String field : new String[]{"studentId", "questionId", "sessionId", "answerContent", "answerMedia"})
            answer.add(field, posted.has(field) ? posted.get(field) : null);
        answer.add("isCorrect", posted.has("isCorrect") ? posted.get("isCorrect") : null);
        JsonObject content = find(flatten(all("contents")), str(posted, "questionId"));
        answer.addProperty("questionTitle", content == null ? "" : nz(str(content, "title")));
        answer.addProperty("questionType", content == null ? "" : nz(str(content, "questionTypeId")));
        answer.addProperty("correctAnswer", content == null ? "" : nz(str(content, "answer")));
        answer.addProperty("imageUrl", content == null ? "" : nz(str(content, "imageUrl")));
        answer.addProperty("dateUpdated", now());
        answers.add(answer);
        String sessionId = str(posted, "sessionId"), studentId = str(posted, "studentId");
        if (sessionId != null && studentId != null && !studentStates.containsKey(key(sessionId, studentId)))
            studentStates.put(key(sessionId, studentId), "InProgress");
        return answer;
    }

    static JsonObject find(List<JsonObject> records, String id) {
        for (JsonObject record : records) {
            if (id != null && id.equalsIgnoreCase(str(record, "id")))
                return record;
        }
        return null;
    }

    synchronized JsonObject latestAnswer(String sessionId, String questionId, String studentId) {
        JsonObject latest = null;
        for (JsonObject answer : answers) {
            if (key(sessionId, questionId, studentId).equals(key(str(answer, "sessionId"), str(answer, "questionId"), str(answer, "studentId"))))
                latest = answer;
        }
        return latest;
    }

    synchronized int clearAnswers(String sessionId, String studentId) {
        int before = answers.size();
        answers.removeIf(a -> key(sessionId, studentId).equals(key(str(a, "sessionId"), str(a, "studentId"))));
        histories.keySet().removeIf(k -> k.startsWith(key(sessionId)) && k.endsWith("|" + studentId.toLowerCase(Locale.US)));
        studentStates.remove(key(sessionId, studentId));
        return before - answers.size();
    }

    synchronized void addHistory(String sessionId, String contentId, String studentId) {
        histories.put(key(sessionId, contentId, studentId), now());
        if (!studentStates.containsKey(key(sessionId, studentId)))
            studentStates.put(key(sessionId, studentId), "InProgress");
    }

    synchronized boolean hasHistory(String sessionId, String contentId, String studentId) {
        return histories.containsKey(key(sessionId, contentId, studentId));
    }

    /**
     * The content tree of a session, each content with the student's answer, recordings and
     * whether it was opened.
     */
    synchronized JsonArray contentTree(JsonObject session, String studentId) {
        JsonArray tree = new JsonArray();
        for (JsonObject content : contentsOf(session))
            tree.add(withStudentData(content.deepCopy(), str(session, "id"), studentId));
        return tree;
    }

    private JsonObject withStudentData(JsonObject content, String sessionId, String studentId) {
        String id = str(content, "id");
        content.add("response", studentId == null ? null : latestAnswer(sessionId, id, studentId));
        JsonArray own = new JsonArray();
        for (JsonObject recording : recordings) {
            if (studentId != null && key(sessionId, id, studentId).equals(key(str(recording, "sessionId"), str(recording, "contentId"), str(recording, "studentId"))))
                own.add(recording);
        }
        content.add("recordings", own);
        content.addProperty("isRead", studentId != null && hasHistory(sessionId, id, studentId));
        JsonElement children = content.get("childQuestions");
        if (children != null && children.isJsonArray()) {
            for (JsonElement child : children.getAsJsonArray())
                withStudentData(child.getAsJsonObject(), sessionId, studentId);
        }
        return content;
    }

    synchronized JsonObject addRecording(String sessionId, String contentId, String studentId, String type, String fileName, byte[] data, String base) {
        JsonObject recording = new JsonObject();
        String id = newId();
        recording.addProperty("id", id);
        recording.addProperty("sessionId", sessionId);
        recording.addProperty("contentId", contentId);
        recording.addProperty("studentId", studentId);
        recording.addProperty("type", type);
        recording.addProperty("fileName", fileName);
        recording.addProperty("url", base + "/records/" + id);
        recordings.add(recording);
        recordingData.put(id, data);
        return recording;
    }

    synchronized boolean deleteRecording(String id) {
        recordingData.remove(id);
        return recordings.removeIf(r -> id.equalsIgnoreCase(str(r, "id")));
    }

    synchronized byte[] recordingData(String id) {
        return recordingData.get(id);
    }

    // ------------------- results and certificates -------------------

    /**
     * A student's score in a session: one point for each right answer to a question that has a
     * right answer.
     */
    synchronized JsonObject result(JsonObject session, String studentId, double percentPassed, boolean reTest) {
        int total = 0, right = 0, answered = 0;
        for (JsonObject content : flatten(contentsOf(session))) {
            JsonElement noRight = content.get("noRightAnswerFlag");
            if (!SCORED_TYPES.contains(str(content, "questionTypeId")) || (noRight != null && noRight.getAsBoolean()))
                continue;
            total++;
            JsonObject answer = latestAnswer(str(session, "id"), str(content, "id"), studentId);
            if (answer != null) {
                answered++;
                JsonElement correct = answer.get("isCorrect");
                if (correct != null && !correct.isJsonNull() && correct.getAsBoolean())
                    right++;
            }
        }
        float percentage = total == 0 ? 100f : 100f * right / total;
        JsonObject result = new JsonObject();
        result.addProperty("sumScore", total);
        result.addProperty("score", right);
        result.addProperty("percentage", percentage);
        result.addProperty("percentPassed", percentPassed);
        result.addProperty("isAllScored", answered == total);
        result.addProperty("isSuccess", percentage >= percentPassed);
        result.addProperty("reTest", reTest);
        return result;
    }

    JsonObject certificateOf(String sessionId) {
        for (JsonObject certificate : all("certificates")) {
            if (containsIgnoreCase(strings(certificate, "sessionIds"), sessionId))
                return certificate;
        }
        return null;
    }

    /**
     * A student's certificate: its sessions as a chain, each with the student's score, and
     * "Earned" once every session is finished and passed.
     */
    synchronized JsonObject certificate(JsonObject certificate, String studentId) {
        JsonObject c = certificate.deepCopy();
        c.remove("sessionIds");
        c.remove("studentIds");
        double passed = certificate.get("percentPassed").getAsDouble();
        boolean reTest = certificate.has("reTest") && certificate.get("reTest").getAsBoolean();
        JsonArray sessions = new JsonArray();
        String previousId = null, previousTitle = null;
        int unfinished = 0;
        boolean earned = true;
        for (String sessionId : strings(certificate, "sessionIds")) {
            JsonObject session = byId("sessions", sessionId);
            if (session == null)
                continue;
            JsonObject result = result(session, studentId, passed, reTest);
            String state = studentStates.get(key(sessionId, studentId));
            JsonObject item = new JsonObject();
            item.addProperty("sessionId", sessionId);
            item.addProperty("sessionTitle", str(session, "title"));
            item.addProperty("sessionStudentStatus", state == null ? "" : state);
            item.addProperty("dateAdded", str(session, "dateAdded"));
            item.addProperty("dateUpdated", str(session, "dateUpdated"));
            item.addProperty("totalScore", result.get("sumScore").getAsFloat());
            item.addProperty("studentTotalScore", result.get("score").getAsFloat());
            item.addProperty("percentPassed", passed);
            item.addProperty("percentage", result.get("percentage").getAsFloat());
            item.addProperty("isAllScored", result.get("isAllScored").getAsBoolean());
            item.addProperty("isSuccess", result.get("isSuccess").getAsBoolean());
            item.addProperty("preSessionId", previousId == null ? EMPTY_ID : previousId);
            item.addProperty("preSessionTitle", previousTitle == null ? "" : previousTitle);
            sessions.add(item);
            boolean finished = "IsFinished".equalsIgnoreCase(state);
            if (!finished)
                unfinished++;
            earned &= finished && result.get("isSuccess").getAsBoolean();
            previousId = sessionId;
            previousTitle = str(session, "title");
        }
        c.add("sessions", sessions);
        c.addProperty("sessionCount", sessions.size());
        c.addProperty("unFinishedSessionCount", unfinished);
        c.addProperty("status", earned && sessions.size() > 0 ? "Earned" : "Unearned");
        return c;
    }

    // ------------------- course books and tags -------------------

    /**
     * A tag; a child tag carries its parent and a parent its children, as the course book routes
     * send them.
     */
    JsonObject tag(JsonObject tag, boolean withRelatives) {
        JsonObject t = tag.deepCopy();
        if (!withRelatives)
            return t;
        JsonArray children = new JsonArray();
        for (JsonObject other : all("tags")) {
            if (str(tag, "id").equalsIgnoreCase(str(other, "parentTagId")))
                children.add(tag(other, false));
        }
        t.add("childTags", children);
        JsonObject parent = byId("tags", str(tag, "parentTagId"));
        if (parent != null) {
            JsonObject p = tag(parent, false);
            JsonArray siblings = new JsonArray();
            for (JsonObject other : all("tags")) {
                if (str(parent, "id").equalsIgnoreCase(str(other, "parentTagId")))
                    siblings.add(tag(other, false));
            }
            p.add("childTags", siblings);
            t.add("parentTag", p);
        }
        return t;
    }

    /**
     * A course book as the lists send it: the tag names and the number of lessons, no lessons.
     */
    JsonObject courseBookSummary(JsonObject book) {
        JsonObject b = book.deepCopy();
        b.remove("lessons");
        b.remove("studentIds");
        JsonArray tagNames = new JsonArray();
        for (String tagId : strings(book, "bookTagIds")) {
            JsonObject tag = byId("tags", tagId);
            if (tag != null)
                tagNames.add(str(tag, "name"));
        }
        b.add("tagNames", tagNames);
        b.addProperty("lessonCount", book.getAsJsonArray("lessons").size());
        return b;
    }

    /**
     * A course book with its lessons and tags.
     */
    JsonObject courseBook(JsonObject book) {
        JsonObject b = courseBookSummary(book);
        JsonArray lessons = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject().deepCopy();
            JsonObject session = byId("sessions", str(lesson, "sessionId"));
            JsonObject deck = session == null ? null : session.getAsJsonObject("deck");
            lesson.addProperty("contentCount", strings(deck, "contentIds").size());
            if (!lesson.has("orientation"))
                lesson.addProperty("orientation", deck == null ? "Landscape" : str(deck, "orientation"));
            lessons.add(lesson);
        }
        b.add("lessons", lessons);
        JsonArray bookTags = new JsonArray();
        for (String tagId : strings(book, "bookTagIds")) {
            JsonObject tag = byId("tags", tagId);
            if (tag != null)
                bookTags.add(tag(tag, true));
        }
        b.add("bookTags", bookTags);
        return b;
    }

    JsonObject lesson(JsonObject book, String lessonId) {
        for (JsonElement e : book.getAsJsonArray("lessons")) {
            if (lessonId != null && lessonId.equalsIgnoreCase(str(e.getAsJsonObject(), "id")))
                return e.getAsJsonObject();
        }
        return null;
    }

    // ------------------- files -------------------

    /**
     * A file of the data by its path; null when there is none.
     */
    byte[] file(String path) {
        JsonObject file = find("files", "path", path.startsWith("/") ? path : "/" + path);
        if (file == null)
            return null;
        if (file.has("base64"))
            return Base64.getDecoder().decode(str(file, "base64"));
        return nz(str(file, "text")).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The files the contents refer to (bodies and images that name a file of the data), as the
     * downloads list them: the path on this server and the path under the local web root.
     */
    JsonObject resources(List<JsonObject> contents) {
        JsonObject map = new JsonObject();
        for (JsonObject content : flatten(contents)) {
            for (String field : new String[]{"body", "imageUrl"}) {
                String value = str(content, field);
                if (value != null && !value.isEmpty() && find("files", "path", value.startsWith("/") ? value : "/" + value) != null) {
                    String path = value.startsWith("/") ? value : "/" + value;
                    map.addProperty(path, path.substring(1));
                }
            }
        }
        return map;
    }

    // ------------------- live session questions and logs -------------------

    synchronized JsonObject addNote(String sessionId, String studentId, String content) {
        JsonObject user = byId("users", studentId);
        JsonObject note = new JsonObject();
        note.addProperty("id", newId());
        note.addProperty("sessionId", sessionId);
        note.addProperty("studentId", studentId);
        note.addProperty("studentName", user == null ? "" : str(profile(user, false), "fullName"));
        note.addProperty("content", content);
        note.addProperty("attachement", "");
        note.addProperty("answerd", "false");
        note.addProperty("starred", "false");
        note.addProperty("dateAdded", now());
        notes.add(note);
        return note;
    }

    synchronized boolean deleteNote(String sessionId, String noteId) {
        return notes.removeIf(n -> noteId != null && noteId.equalsIgnoreCase(str(n, "id")) && key(sessionId).equals(key(str(n, "sessionId"))));
    }

    synchronized JsonArray notes(String sessionId, String studentId) {
        JsonArray list = new JsonArray();
        for (JsonObject note : notes) {
            if (key(sessionId, studentId).equals(key(str(note, "sessionId"), str(note, "studentId"))))
                list.add(note);
        }
        return list;
    }

    synchronized int addLog(String report) {
        logs.add(report);
        return logs.size();
    }
}
