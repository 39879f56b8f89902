/*
 * Covers the screens under the me tab against the lesson source: a password change and its
 * refusals, certificates, and personal files opened in PDF, EPUB and web viewers. openMe logs in,
 * taps the me tab and waits until the fragment has a view, which it stores in me for the test's
 * clicks. main is kept so that screens opened from it can be followed and its finishing can be
 * checked. start reads the first bytes of a downloaded file, so the PDF and EPUB tests can check
 * the standard "%PDF" and "PK" headers.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The student's own screens from the "me" tab: change password, certificates and personal files,
 * against the lesson source.
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    private AppStart app;
    private MainActivityV4 main;
    /**
     * Set inside the wait in openMe, and null until the fragment's view exists.
     */
    private View me;

    @Before
    public void start() throws Exception {
        app = new AppStart();
    }

    @After
    public void stop() {
        app.stop();
    }

    private void openMe(String user, String password) throws Exception {
        main = (MainActivityV4) app.login(user, password);
        main.findViewById(R.id.mainTabMe).performClick();
        // The assignment inside the wait stores the view as soon as both the fragment and its view
        // exist.
        app.await("the me tab", () -> main.getSupportFragmentManager().findFragmentByTag("me") != null
                && (me = main.getSupportFragmentManager().findFragmentByTag("me").getView()) != null);
    }

    @Test
    public void theStudentChangesThePasswordAndLogsInWithTheNewOne() throws Exception {
        openMe("student.kim", "Kim#2024");
        me.findViewById(R.id.changePassword).performClick();
        Activity change = app.next(main);
        assertEquals(ChangePasswordActivity_.class, change.getClass());
        app.type(change, R.id.currentPasswordText, "Kim#2024");
        app.type(change, R.id.newPasswordText, "Kim#2025");
        change.findViewById(R.id.changePasswordBtn).performClick();
        assertEquals("Your password was changed. Please log in again with the new password.", app.dialog());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation result is handed back to the main screen, which then finishes, so the
        // student has to log in again.
        app.result(change, main);
        app.await("the main screen to close", main::isFinishing);

        // Reaching the main screen with the new password shows that the source stored the change.
        assertEquals(MainActivityV4_.class, app.login("student.kim", "Kim#2025").getClass());
    }

    @Test
    public void aWrongOrUnchangedPasswordIsRefusedBeforeAnyRequest() throws Exception {
        openMe("student.kim", "Kim#2024");
        me.findViewById(R.id.changePassword).performClick();
        Activity change = app.next(main);
        app.type(change, R.id.currentPasswordText, "Kim#2023");
        app.type(change, R.id.newPasswordText, "Kim#2025");
        change.findViewById(R.id.changePasswordBtn).performClick();
        assertEquals("The current password is not correct.", app.dialog());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Resetting the shadow clears its record of dialogs, so the next check sees only the
        // dialog shown after this point.
        ShadowAlertDialog.reset();

        app.type(change, R.id.currentPasswordText, "Kim#2024");
        app.type(change, R.id.newPasswordText, "Kim#2024");
        change.findViewById(R.id.changePasswordBtn).performClick();
        assertEquals("The new password is the same as the current one.", app.dialog());
        // Checking at the source that the old password still logs in shows that neither refused
        // attempt changed it.
        assertTrue(Cloud.login(app, "student.kim", "Kim#2024").startsWith("signature="));
    }

    @Test
    public void aCertificateShowsItsSessionsAndOnceEarnedItsImage() throws Exception {
        // Both sessions are completed at the source before the certificate list opens, so the
        // certificate can list both as its sessions.
        Cloud.finish(app, "s-numbers", "q-sum", "q-colour");
        Cloud.finish(app, "s-class", "q-sum");
        openMe("student.kim", "Kim#2024");
        me.findViewById(R.id.certificatesUserBtn).performClick();
        Activity certificates = app.next(main);
        assertEquals(CertificateListActivity_.class, certificates.getClass());
        View list = certificates.findViewById(R.id.scroll);
        app.await("the certificate", () -> Views.text(list, "Numbers certificate") != null);

        Views.find(list, R.id.certificateBg).performClick();
        Activity sessions = app.next(certificates);
        assertEquals(CertificateSessionsActivity_.class, sessions.getClass());
        View sessionList = sessions.getWindow().getDecorView();
        app.await("the certificate's sessions", () -> Views.text(sessionList, "Numbers") != null && Views.text(sessionList, "Class quiz") != null);

        // The button layout in the same list opens the earned image; app.started reads that intent
        // without running the screen.
        Views.find(list, R.id.certificateBtnLayout).performClick();
        Intent image = app.started(certificates);
        assertEquals(CertificateEarnImgActivity_.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringExtra("imgUrl").endsWith("numbers-certificate.png"));
    }

    @Test
    public void personalFilesOpenInTheirViewers() throws Exception {
        openMe("student.kim", "Kim#2024");
        me.findViewById(R.id.personalFile).performClick();
        Activity files = app.next(main);
        assertEquals(PersonalFileListActivity_.class, files.getClass());
        app.await("the files", () -> Views.text(files.getWindow().getDecorView(), "Class notes(class-notes.txt)") != null);

        ((View) Views.text(files.getWindow().getDecorView(), "Reading list(reading-list.pdf)").getParent()).performClick();
        Intent pdf = app.started(files);
        assertEquals(ViewPdfActivity_.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("fileUrl").endsWith("api/asset/blob-reading"));
        ViewPdfActivity viewer = (ViewPdfActivity) app.open(pdf);
        app.await("the PDF", () -> !viewer.progressDialog.isShowing());
        // The viewer's local copy is read once its progress dialog closes, and it must begin with
        // the PDF header "%PDF".
        assertEquals("%PDF", start(new File(viewer.getLocalFilePath()), 4));
        // The viewer is left before the next file in the list is tapped.
        app.leave(viewer);

        ((View) Views.text(files.getWindow().getDecorView(), "A short story(short-story.epub)").getParent()).performClick();
        Intent epub = app.started(files);
        assertEquals(EPubAutoActivity_.class.getName(), epub.getComponent().getClassName());
        assertEquals("cf-story.epub", epub.getStringExtra("fileName"));
        EPubActivity reader = (EPubActivity) app.open(epub);
        app.await("the EPUB", () -> !reader.downloading);
        // EPUB files are ZIP archives, which begin with "PK".
        assertEquals("PK", start(new File(reader.getBookDirectory(), reader.fileName), 2));
        app.leave(reader);

        ((View) Views.text(files.getWindow().getDecorView(), "Class notes(class-notes.txt)").getParent()).performClick();
        Activity preview = app.next(files);
        assertEquals(WebPageAutoActivity_.class, preview.getClass());
        // The text file opens as a web page whose fetched content refers to the notes blob.
        String page = Cloud.page(Cloud.shownUrl(app, preview));
        assertTrue(page, page.contains("api/asset/blob-notes"));
    }

    /** The first bytes of a downloaded file, as text. */
    private static String start(File file, int length) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Math.min stops a file shorter than length from reading past the array; ISO-8859-1 maps
        // each byte to one char, so a 2-byte file gives a 2-character string.
        return new String(bytes, 0, Math.min(length, bytes.length), StandardCharsets.ISO_8859_1);
    }
}
