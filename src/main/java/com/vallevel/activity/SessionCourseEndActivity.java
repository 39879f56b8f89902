/*
 * Shows the outcome of a finished course session: a per-question list of titles and correctness
 * and, when earned, a certificate image. showResult parses the session, answer and content extras
 * plus a percentage string. It walks the question ids from the session's deck, joins each with its
 * answer's correctness and its content title by id, and feeds the rows to an AnswerAdapter. Each
 * JSON lookup that fails falls back to a default instead of aborting, so partial data still
 * renders. InitImpl hides the certificate, prepares the row list and image loader, then calls
 * showResult.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.list.AnswerAdapter;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_session_course_end")
public class SessionCourseEndActivity extends BaseActivity {

    @ViewById(resName = "mIVBackButton")
    ImageView backButton;
    @ViewById(resName = "certificateLayout")
    LinearLayout certificateLayout;
    @ViewById(resName = "certificateImage")
    ImageView certificateImage;
    @ViewById(resName = "answerList")
    ListView answerList;
    @ViewById(resName = "resultText")
    TextView resultText;
    private ArrayList<HashMap<String, String>> ansAry;
    @Extra("answerString")
    String answerString;
    @Extra("sessionString")
    String sessionString;
    @Extra("percentageString")
    String percentageString;
    @Extra("contentsString")
    String contentsString;

    ImageLoader imageLoader;

    @AfterInject
    void AddActivity() {
        // Runs from prepareCreate, before super.onCreate and before any view exists, registering
        // this activity with the application instance.
        EQLApplication.getInstance().addActivity(this);
    }

    @Override
    public void InitImpl() {
        // Hidden up front; showResult makes it visible only when the certificate rule passes.
        certificateLayout.setVisibility(View.GONE);
        ansAry = new ArrayList<>();
        imageLoader = EQLApplication.getInstance().getImageLoaderInstance();
        showResult();
    }

    @Click(resName = "mIVBackButton")
    void onBackClick() {
        finish();
    }

    @UiThread
    void showResult() {
        JSONObject jSession;
        try {
            jSession = new JSONObject(sessionString);
        } catch (JSONException e1) {
            jSession = null;
        }
        // -1 marks a missing completePercentage; the threshold then becomes -100, so any
        // non-negative result passes that part of the test.
        double completePercentage = -1;
        if (jSession != null) {
            try {
                completePercentage = jSession.getDouble("completePercentage");
            } catch (JSONException e) {
            }
        }
        String certificate = "";
        if (jSession != null) {
            try {
                certificate = jSession.getString("certificate");
            } catch (JSONException e) {
            }
        }
        String contentIds = "";
        if (jSession != null) {
            try {
                // contentIds holds a JSON array encoded as a string, which is parsed again further
                // down.
                contentIds = jSession.getJSONObject("deck").getString("contentIds");
            } catch (JSONException e) {
            }
        }
        // -2 marks an unparsable or absent percentage: it fails result >= 0, so no certificate is
        // shown, and fails result > 0, so no percentage suffix is added.
        double result = -2;
        try {
            result = Double.valueOf(percentageString);
        } catch (Exception e) {
        }

        // Maps content id to title. An entry lacking either field is skipped on its own, a
        // repeated id keeps the later title, and an unparsable array leaves the map empty.
        HashMap<String, String> contentsItem = new HashMap<String, String>();
        try {
            JSONArray contentsArray = new JSONArray(contentsString);
            for (int i = 0; i < contentsArray.length(); i++) {
                try {
                    JSONObject contentsJSON = contentsArray.getJSONObject(i);
                    try {
                        contentsItem.put(contentsJSON.getString("id"), contentsJSON.getString("title"));
                    } catch (JSONException e) {
                    }
                } catch (JSONException e) {
                }
            }
        } catch (JSONException e) {
        }

        // Maps questionId to isCorrect kept as a string; a repeated questionId keeps the later
        // value.
        HashMap<String, String> answerItem = new HashMap<String, String>();
        try {
            JSONArray answerArray = new JSONArray(answerString);
            for (int i = 0; i < answerArray.length(); i++) {
                try {
                    JSONObject answerJSON = answerArray.getJSONObject(i);
                    try {
                        answerItem.put(answerJSON.getString("questionId"), answerJSON.getString("isCorrect"));
                    } catch (JSONException e) {
                    }
                } catch (JSONException e) {
                }
            }
        } catch (JSONException e) {
        }

        // Builds one row per id in deck order, with status and title defaulting to empty strings;
        // a parse error stops adding rows but keeps those already added.
        try {
            JSONArray contentIdsArray = new JSONArray(contentIds);
            for (int i = 0; i < contentIdsArray.length(); i++) {
                String contentId = contentIdsArray.getString(i);
                HashMap<String, String> item = new HashMap<String, String>();
                if (answerItem.containsKey(contentId)) {
                    item.put("status", answerItem.get(contentId));
                } else {
                    item.put("status", "");
                }
                if (contentsItem.containsKey(contentId)) {
                    item.put("title", contentsItem.get(contentId));
                } else {
                    item.put("title", "");
                }
                ansAry.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: completePercentage 0.8 needs a result of at least 80, and the certificate must
        // be non-empty and not the text null in any letter case.
        boolean canGetCertificate = result >= 0 && result >= completePercentage * 100 &&
                certificate != null && !certificate.equals("") && !certificate.toLowerCase().equals("null");
        if (!canGetCertificate) {
            certificateLayout.setVisibility(View.GONE);
        } else {
            certificateLayout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(CoreUtils.toImageUri(certificate), certificateImage);
        }
        AnswerAdapter listAdapter = new AnswerAdapter(this);
        answerList.setAdapter(listAdapter);
        listAdapter.addAnswers(ansAry);
        String textString = getResources().getString(R.string.result);
        // Result 85.0 shows the result label followed by (85.0%); a result of exactly 0 shows the
        // bare label.
        if (result > 0) {
            textString = textString + String.format("(%1$s%%)", result);
        }
        resultText.setText(textString);
    }
}
