/*
 * Before each test, writes two ZIP packages into the EQLSDCard folder on external storage,
 * encrypted with the password that SdCardCacheManager.getSecret gives. Each package holds a
 * data.json and two resource entries. One test starts the offline service through EQLServiceUtils
 * and uses its HTTP API for logins, course books, the school and resource files. The other tests
 * export answers stored in the local DAOs as per-student record files, and run the two async
 * clearings and ClearSession. After each test the receiver is unregistered, and the HttpService
 * held in EQLServiceUtils' static httpService field, read by reflection, is stopped.
 */
package com.vallevel.standard.service.common.sdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.provider.Settings;

import com.vallevel.standard.service.ServerFixture;
import com.vallevel.standard.service.ServerFixture.Reply;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.database.bean.AnswerInsert;
import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.contract.ResponseBase;
import com.vallevel.standard.service.sdk.R;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.dao.AnswerDao;
import app.database.dao.CourseBookManager;
import app.database.dao.SessionStudentHistoryDao;

/**
 * Offline data: an SD-card package (zipped as the packages are, with the package password) is
 * served by the embedded server the main app starts; local answers are exported as record files;
 * the clearing calls empty what they name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class SdCardPackageTest {
    @Rule
    public final ServerFixture fixture = new ServerFixture();
    private Application app;
    private File sdCard;
    private EQLServiceUtils utils;

    @Before
    public void writePackages() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The device id is set to device-1, so the north package, whose devices list holds
        // device-1, belongs to this device and the other package, listing device-2, does not.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        sdCard = new File(Environment.getExternalStorageDirectory(), "EQLSDCard");
        sdCard.mkdirs();
        // The north package: school-1 with a logo, teacher bob, student alice with password apw,
        // and course book cb-1 with one lesson, whose cover and logo paths point at the package's
        // Resource entries.
        writePackage("summary_north.zip", "\"devices\":[\"device-1\"],"
                + "\"school\":{\"id\":\"school-1\",\"schoolName\":\"North School\",\"logo\":\"/resources/logo.png\"},"
                + "\"teacher\":{\"id\":\"t-1\",\"userName\":\"bob\",\"password\":\"tpw\",\"roles\":[\"Teacher\"]},"
                + "\"students\":[{\"userId\":\"s-1\",\"userName\":\"alice\",\"password\":\"apw\"}],"
                + "\"courseBooks\":[{\"id\":\"cb-1\",\"title\":\"Book One\",\"image\":\"/resources/cover.png\","
                + "\"clientShowResult\":\"All\",\"bookTagIds\":[],\"bookTags\":[],\"lessons\":[{\"id\":\"l-1\"}]}]");
        // The south package is for device-2 only; its student dave is used to show that a login
        // against another device's package finds no data.
        writePackage("summary_other.zip", "\"devices\":[\"device-2\"],"
                + "\"school\":{\"id\":\"school-2\",\"schoolName\":\"South School\"},"
                + "\"teacher\":{\"id\":\"t-2\",\"userName\":\"carl\",\"password\":\"tpw\",\"roles\":[\"Teacher\"]},"
                + "\"students\":[{\"userId\":\"s-3\",\"userName\":\"dave\",\"password\":\"dpw\"}],\"courseBooks\":[]");
        utils = new EQLServiceUtils(app);
    }

    private void writePackage(String name, String data) throws Exception {
        // The package password comes from SdCardCacheManager.getSecret, so the offline reading
        // code can open what is written here.
        ZipFile zip = new ZipFile(new File(sdCard, name), new SdCardCacheManager(app).getSecret().toCharArray());
        add(zip, "data.json", "{" + data + "}");
        add(zip, "Resource/cover.png", "cover image");
        add(zip, "Resource/logo.png", "logo image");
    }

    /**
     * Each entry is added from an in-memory UTF-8 stream and encrypted with standard ZIP
     * encryption; setFileNameInZip gives the entry its path, such as Resource/cover.png.
     */
    private static void add(ZipFile zip, String name, String text) throws Exception {
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        parameters.setFileNameInZip(name);
        zip.addStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), parameters);
    }

    @After
    public void stopOfflineService() throws Exception {
        // The receiver registered for the offline test is unregistered before the service stops.
        utils.UnRegisterReceiver();
        // the main app never stops its in-process server; the test stops the one it started
        Field service = EQLServiceUtils.class.getDeclaredField("httpService");
        service.setAccessible(true);
        if (service.get(null) != null)
            ((HttpService) service.get(null)).onDestroy();
    }

    @Test
    public void aPackageOnTheCardIsFoundUnzippedAndServedOffline() throws Exception {
        // A one-element array lets the listener's anonymous class hand the base URL back to the
        // test.
        String[] base = new String[1];
        utils.LocalType = 2;
        utils.setServiceStatusListener(new EQLServiceUtils.ServiceStatusListener() {
            @Override
            public void Success(int localType, String localIp, int port) {
                base[0] = "http://" + localIp + ":" + port + "/";
            }

            @Override
            public void Failed(int status) {
                // A failed start fails the test with the status the service reports.
                throw new AssertionError("the offline service did not start: " + status);
            }
        });
        utils.RegisterReceiver();
        utils.StartOfflineService(true, "", "80", 0, 0, "VallevelOffline");
        // Waits until the Success callback has filled in the base URL.
        ServerFixture.idleUntil("the offline service", () -> base[0] != null);
        assertEquals("http://127.0.0.2:8882/", base[0]);

        // The login takes its credentials as query parameters and answers with the student's id
        // from the package and a cookie named EQ_Cookie.
        Reply login = ServerFixture.http("GET", base[0] + "api/login?userName=alice&password=apw&schoolId=school-1&role=Student", null);
        assertEquals(200, login.status);
        assertEquals("s-1", new JSONObject(login.body).getString("id"));
        assertTrue(login.cookie, login.cookie.startsWith("EQ_Cookie="));
        Reply wrongPassword = ServerFixture.http("GET", base[0] + "api/login?userName=alice&password=bad&schoolId=school-1&role=Student", null);
        // A wrong password for a known student gives the incorrect-password message.
        assertEquals(app.getString(R.string.login_fail_password_incorrect), new JSONObject(wrongPassword.body).getString("message"));
        Reply otherDevice = ServerFixture.http("GET", base[0] + "api/login?userName=dave&password=dpw&schoolId=school-2&role=Student", null);
        // dave exists only in the device-2 package, so his login gives the no-data message instead
        // of the wrong-password one.
        assertEquals(app.getString(R.string.login_fail_no_data_msg_1), new JSONObject(otherDevice.body).getString("message"));

        // The student's book list is requested with isSDCard=true and a userId header; only cb-1
        // from the north package comes back.
        JSONArray books = new JSONArray(ServerFixture.http("GET", base[0] + "api/coursebook/student/s-1?isSDCard=true", null, "userId", "s-1").body);
        assertEquals(1, books.length());
        assertEquals("Book One", books.getJSONObject(0).getString("title"));
        JSONObject book = new JSONObject(ServerFixture.http("GET", base[0] + "api/coursebook/cb-1?isSDCard=true", null).body);
        assertEquals("Book One", book.getString("title"));
        // The book's image value is a full URL that the test fetches as is; it returns the text of
        // the package's Resource/cover.png entry.
        assertEquals("cover image", ServerFixture.http("GET", book.getString("image"), null).body);

        JSONObject school = new JSONObject(ServerFixture.http("GET", base[0] + "api/school/school-1", null).body);
        assertEquals("North School", school.getString("schoolName"));
        assertEquals("logo image", ServerFixture.http("GET", school.getString("logo"), null).body);
    }

    /**
     * Stores one answer together with the history row for the same session, question and student,
     * as the export reads both.
     */
    private void answer(String studentId, String questionId, String content) {
        AnswerInsert answer = new AnswerInsert();
        answer.setSessionId(ServerFixture.SESSION);
        answer.setStudentId(studentId);
        answer.setQuestionId(questionId);
        answer.setAnswerContent(content);
        new AnswerDao(app).insertAnswer(answer);
        new SessionStudentHistoryDao(app).addHistory(ServerFixture.SESSION, questionId, studentId);
    }

    @Test
    public void answersStoredLocallyAreExportedAsRecordFilesPerStudent() throws Exception {
        ServerFixture.seedClassroom(app);
        // With no answers stored for the session yet, the export reports false.
        assertFalse(utils.exportCourseBookSessionAnswer("cb-1", ServerFixture.SESSION));
        answer("student-1", "question-1", "A");
        answer("student-2", "question-1", "B");

        assertTrue(utils.exportCourseBookSessionAnswer("cb-1", ServerFixture.SESSION));

        // For session-1, student-1 and question-1, the export writes Answers/session-1/student-1
        // with answers/answers_session-1_student-1_question-1.json and histories/question-1.
        File records = new File(sdCard, "Answers/" + ServerFixture.SESSION + "/student-1");
        assertEquals(Arrays.asList("answers_session-1_student-1_question-1.json"), Arrays.asList(new File(records, "answers").list()));
        assertEquals(Arrays.asList("question-1"), Arrays.asList(new File(records, "histories").list()));
        // After the export, the answers folder counts as one that can be imported.
        assertTrue(utils.checkHasImportAnswersDir());
        SdCardCacheManager manager = new SdCardCacheManager(app);
        // Reading the batches back per student returns each student's own answer, A for student-1
        // and B for student-2.
        assertEquals("A", manager.loadAnswerBatches("student-1").get(0).getItems().get(0).getAnswerContent());
        assertEquals("B", manager.loadAnswerBatches("student-2").get(0).getItems().get(0).getAnswerContent());
    }

    /**
     * Saves a bare course book in school-1 with the given source type, so the clearing can be
     * checked against its source.
     */
    private void book(String id, ResponseBase.SourceType source) {
        CourseBookBase book = new CourseBookBase();
        book.setId(id);
        book.setSchoolId("school-1");
        book.setSourceType(source.value);
        new CourseBookManager(app).saveCourseBookBase(book);
    }

    @Test
    public void clearingEmptiesTheCacheTheCardBooksAndTheDownloads() throws Exception {
        ServerFixture.seedClassroom(app);
        // Before clearing, the card package already serves cb-1 and the resources folder under the
        // root path holds files.
        assertEquals("Book One", new SdCardCacheManager(app).getCourseBook("cb-1").getTitle());
        assertTrue(new File(Utils.getRootPath(), "resources").list().length > 0);
        // the copy SD-card mode keeps of a package read through the document picker
        File cachedCopy = new File(Utils.getCacheDir(), "summary_north.zip");
        // Moves the card's north package into the cache folder, where a package read through the
        // document picker would be kept.
        Utils.renameFile(new File(sdCard, "summary_north.zip").getPath(), cachedCopy.getPath());
        book("cb-card", ResponseBase.SourceType.SDCard);
        book("cb-web", ResponseBase.SourceType.Web);

        List<String> results = new ArrayList<>();
        // Both clearings run at the same time and report a boolean to their callbacks; the test
        // waits for two results and checks them with containsAll, because they may finish in
        // either order.
        utils.ClearSDCardCacheAsync(result -> results.add("cache " + result));
        utils.ClearSDCardCourseBookAsync(result -> results.add("books " + result));
        ServerFixture.idleUntil("both clearings", () -> results.size() == 2);

        assertTrue(results.toString(), results.containsAll(Arrays.asList("cache true", "books true")));
        // Clearing the cache deletes the package copy kept in the cache folder.
        assertFalse(cachedCopy.exists());
        List<String> books = new ArrayList<>();
        for (CourseBookBase book : new CourseBookManager(app).getCourseBookBasesBySchool("school-1"))
            books.add(book.getId());
        // Only the Web-sourced book is left in school-1: clearing the card's course books removed
        // cb-card and kept cb-web.
        assertEquals(Arrays.asList("cb-web"), books);

        // ClearSession empties the root folder completely and removes the seeded student's user
        // record.
        utils.ClearSession();
        assertEquals(0, new File(Utils.getRootPath()).list().length);
        assertNull(new app.database.dao.UserDao(app).getUserInfo(ServerFixture.STUDENT));
    }
}
