/*
 * Handles the course book info server reply for CourseBookInfoActivity. A failure shows the body's
 * message field in a sorry dialog, or a silent request error for the status code when the body is
 * not JSON carrying a message. A success parses the body into a Session2 and either opens it at
 * once or first logs in through the offline service with the book info's stored username,
 * password, school and role, then opens it from CourseBookInfoLoginCallback. Both paths dismiss
 * the progress indicator in finally.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class CourseBookInfoResponseCallback
    implements com.vallevel.core.ResponseCallback
{

    CourseBookInfoResponseCallback(CourseBookInfoActivity coursebookinfoactivity, com.vallevel.domain.FlashcardDeck flashcarddeck)
    {
        activity = coursebookinfoactivity;
        courseBook = flashcarddeck;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) throws JSONException
    {
        try
        {
            String s = new String(abyte0);
            String s1 = (new JSONObject(s)).getString("message");
            activity.getBaseHelper().showMessage(activity.getString(R.string.dialog_sorry), s1);
        }
        catch (Exception exception)
        {
            activity.getBaseHelper().showRequestErrorSilently(i);
        }
        finally
        {
            activity.getBaseHelper().postDismissProgress();
        }
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        try
        {
            String s = new String(abyte0);
            GsonBuilder gsonbuilder = new GsonBuilder();
            gsonbuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonbuilder.create();
            // Opens directly only when the book is not on the SD card and either the activity is
            // not marked downloaded or the deck's download did not succeed; an SD card book, or a
            // downloaded and successful one, goes through offline login.
            if (!activity.courseBookInfo.isSDCard() && (!activity.isDownloaded || !courseBook.isDownloadSuccess()))
            {
                activity.openSession(gson.fromJson(s, com.vallevel.domain.Session2.class), courseBook);
            } else
            {
                LoginHelper.LoginWithOfflineService(activity.courseBookInfo.getLoginUsername(), activity.courseBookInfo.getLoginPassword(), activity.courseBookInfo.getLoginSchool(), activity.courseBookInfo.getLoginRole(), false, activity, new CourseBookInfoLoginCallback(this, gson, s));
            }
        }
        catch (Exception exception)
        {
        }
        finally
        {
            activity.getBaseHelper().postDismissProgress();
        }
    }

    final com.vallevel.domain.FlashcardDeck courseBook;
    final CourseBookInfoActivity activity;
}
