/*
 * Shows the end-of-session results screen. It turns three JSON strings passed in as extras (the
 * session, the per-question answers and the session contents) into numbered result rows, gives
 * them to an AnswerAdapter on the answer list, and fills in a percentage score and a
 * correct-out-of-total line. InitImpl sets the back-navigation labels and an empty row list, then
 * calls showResults. showResults reads the extras and calls buildQuestionEntry once for every
 * top-level question and every child question. When clientShowResult is false, or no row survives
 * filtering, only the empty layout is shown.
 */
package com.vallevel.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.list.AnswerAdapter;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_session_course_end_v2")
public class SessionCourseEndActivity_v2 extends BaseActivity {

    /**
     * Runs after the extras are injected and before any view is bound, so the activity is
     * registered with the application object early in creation.
     */
    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    @ViewById(resName = "course_end_empty")
    LinearLayout emptyLayout;
    @ViewById(resName = "submit_results_to_lib")
    LinearLayout submitResultsLayout;
    @ViewById(resName = "certificateImage")
    ImageView certificateImage;
    @ViewById(resName = "answerList")
    ListView answerList;
    @ViewById(resName = "backText")
    TextView backText;
    @ViewById(resName = "emptyLessonBtn")
    Button emptyLessonButton;

    @ViewById(resName = "scoreText")
    TextView scoreText;
    @ViewById(resName = "resultText")
    TextView resultText;

    @Extra("answerString")
    String answerString;
    @Extra("sessionString")
    String sessionString;
    @Extra("percentageString")
    String percentageString;
    @Extra("contentsString")
    String contentsString;
    /**
     * Chooses the back labels in InitImpl: 1 goes back to the student, 2 to the library, and any
     * other value, including the default 0 when the extra is absent, to the course book.
     */
    @Extra("sessionContentGoBackType")
    int goBackType;
    /**
     * When false, showResults skips all parsing and shows only the empty layout.
     */
    @Extra("clientShowResult")
    boolean clientShowResult;

    /**
     * Rows for the answer list, each a map of status, recording, title and index strings; it is
     * created in InitImpl, so showResults must not run before that.
     */
    private ArrayList<HashMap<String, String>> resultItems;
    ImageLoader imageLoader;

    /**
     * Only questions of these four types get a row; buildQuestionEntry returns null for any other
     * type.
     */
    List<QuestionType> questionTypes;

    @Override
    public void InitImpl() {
        // Hidden from the start; showResults makes it visible again when there is nothing to list.
        emptyLayout.setVisibility(View.GONE);
        questionTypes = new ArrayList<>();
        questionTypes.add(QuestionType.FillBlank);
        questionTypes.add(QuestionType.OpenEnded);
        questionTypes.add(QuestionType.SingleChoice);
        questionTypes.add(QuestionType.MultipleChoice);

        // 1: back to student, 2: back to library, otherwise back to course book
        if (goBackType == 1) {
            backText.setText(CoreUtils.getString(R.string.session_course_end_back, this));
            emptyLessonButton.setText(CoreUtils.getString(R.string.session_course_end_empty_back_to_student, this));
        } else if (goBackType == 2) {
            backText.setText(CoreUtils.getString(R.string.session_course_end_back_to_library, this));
            emptyLessonButton.setText(CoreUtils.getString(R.string.session_course_end_empty_back_to_library, this));
        } else {
            backText.setText(CoreUtils.getString(R.string.session_course_end_back_to_course_book, this));
            emptyLessonButton.setText(CoreUtils.getString(R.string.session_course_end_empty_back_to_course_book, this));
        }

        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/LatoMedium.ttf");
        backText.setTypeface(face);

        resultItems = new ArrayList<HashMap<String, String>>();
        imageLoader = EQLApplication.getInstance().getImageLoaderInstance();
        showResults();
    }

    /**
     * Builds one display row for a question, or returns null when the question must not be listed.
     * A row is kept when the answer map holds a non-null answer for the question id, whose
     * isCorrect text becomes the status. It is also kept when the id is absent and
     * noRightAnswerFlag is not true; the status is then "false", as unanswered. An answer that is
     * null or the text "null" in any case drops the question, as does an absent answer on a
     * question flagged noRightAnswerFlag.
     */
    HashMap<String, String> buildQuestionEntry(JSONObject questionObject, int index, int superIndex, HashMap<String, String> answerMap) {
        HashMap<String, String> item = null;
        try {
            QuestionType questionType = null;
            String questionId = "";
            String questionTitle = "";
            boolean noRightAnswerFlag = false;

            try {
                // A questionTypeId that is not an enum constant name throws
                // IllegalArgumentException, not JSONException, so it skips the inner catch and
                // lands in the outer one, which returns null because no row exists yet.
                questionType = Enum.valueOf(QuestionType.class, questionObject.getString("questionTypeId"));
                questionId = questionObject.getString("id");
                questionTitle = questionObject.getString("title");
                if (questionObject.has("noRightAnswerFlag")) {
                    noRightAnswerFlag = questionObject.getBoolean("noRightAnswerFlag");
                }
            } catch (JSONException execption) {
            }

            // A type that failed to parse stays null here and is rejected along with the
            // unsupported types.
            if (!questionTypes.contains(questionType)) {
                return null;
            }
            item = new HashMap<String, String>();

            // check answer map
            boolean availableFlag = false;
            if (answerMap.containsKey(questionId)) {
                String correctAnswer = answerMap.get(questionId);
                if (correctAnswer != null && !"null".equals(correctAnswer.toLowerCase())) {
                    availableFlag = true;
                    item.put("status", correctAnswer);
                } else {// "null" == correctAnswer
                    availableFlag = false;
                }
            } else {
                // no such question / not finished lesson
                if (noRightAnswerFlag) {
                    // don't show the question
                    availableFlag = false;
                } else {
                    // question need to be answered
                    availableFlag = true;
                    item.put("status", "false");
                }
            }

            // The recording is stored before the availability check, so it is thrown away with any
            // row that returns null just below.
            if (questionObject.has("recording")) {
                String recording = questionObject.getString("recording");
                item.put("recording", recording);
            } else {
                // has no recording
                item.put("recording", "");
            }
            if (availableFlag == false) {
                return null;
            }
            item.put("title", questionTitle);

            String indexText = "";
            // Top-level calls pass a negative superIndex and get a plain label; children get a
            // dotted one, e.g. superIndex 3 and index 2 give "3.2.".
            if (superIndex < 0) {
                indexText = String.valueOf(index);
            } else {
                indexText = superIndex + "." + index;
            }
            indexText += ".";
            item.put("index", indexText);

            return item;
        } catch (Exception exception) {
        }
        return item;
    }

    /**
     * Both clickable areas only close this activity; what shows next depends on what started it.
     */
    @Click(resName = "submit_results_to_lib")
    void onSubmitClick() {
        finish();
    }

    @Click(resName = "emptyLessonBtn")
    void onEmptyLessonClick() {
        finish();
    }

    /**
     * Runs on the UI thread; the subclass queues it instead of running it inline when InitImpl
     * calls it.
     */
    @UiThread
    void showResults() {
        if (clientShowResult) {
            // finalScore stays -1 when the session JSON is unreadable or lacks completePercentage;
            // percentage stays -2 when percentageString is null or not a number.
            double finalScore = -1;
            JSONObject sessionObject = null;
            try {
                sessionObject = new JSONObject(sessionString);
            } catch (JSONException exception) {
                sessionObject = null;
            }
            if (sessionObject != null) {
                try {
                    finalScore = sessionObject.getDouble("completePercentage");
                } catch (JSONException exception) {
                }
            }

            String certificate = "";
            if (sessionObject != null) {
                try {
                    certificate = sessionObject.getString("certificate");
                } catch (JSONException exception) {
                }
            }

            double percentage = -2;
            try {
                percentage = Double.valueOf(percentageString);
            } catch (Exception exception) {
            }

            // Maps each question id to its isCorrect text. An entry lacking either field is
            // skipped on its own, and an unreadable answer array leaves the map empty, so every
            // listed question then counts as unanswered.
            HashMap<String, String> answerMap = new HashMap<String, String>();
            try {
                JSONArray answerArray = new JSONArray(answerString);
                for (int index = 0; index < answerArray.length(); index++) {
                    try {
                        JSONObject answerObject = answerArray.getJSONObject(index);
                        answerMap.put(answerObject.getString("questionId"), answerObject.getString("isCorrect"));
                    } catch (JSONException exception) {
                    }
                }
            } catch (JSONException exception) {
            }

            // Top-level number, advanced after an item only when it produced a row or when any of
            // its child questions was read without an exception. An item dropped with no children
            // leaves no gap: the next listed item still takes number 1.
            int superIndex = 1;
            try {
                JSONArray contentArray = new JSONArray(contentsString);
                for (int i = 0; i < contentArray.length(); i++) {
                    boolean validFlag = false;

                    try {
                        JSONObject contentObject = contentArray.getJSONObject(i);

                        // The top-level question passes its number as index with superIndex -1,
                        // which gives a label such as "2.".
                        HashMap<String, String> questionItem = buildQuestionEntry(contentObject, superIndex, -1, answerMap);
                        if (questionItem != null) {
                            validFlag = true;
                            resultItems.add(questionItem);
                        }
                        if (contentObject.has("childQuestions")) {
                            JSONArray childArray = contentObject.getJSONArray("childQuestions");
                            if (childArray != null && childArray.length() > 0) {
                                // Child numbering restarts at 1 for each item and advances only
                                // for listed children, so they read 1.1., 1.2. with no gaps even
                                // when some children are dropped.
                                int index = 1;
                                for (int j = 0; j < childArray.length(); j++) {
                                    try {
                                        JSONObject questionObject = childArray.getJSONObject(j);

                                        HashMap<String, String> subQuestionItem = buildQuestionEntry(questionObject, index, superIndex, answerMap);
                                        if (subQuestionItem != null) {
                                            resultItems.add(subQuestionItem);
                                            index++;
                                        }
                                        validFlag = true;
                                    } catch (Exception exception) {
                                    }
                                }
                            }
                        }
                    } catch (Exception exception) {
                    }
                    if (validFlag) {
                        superIndex = superIndex + 1;
                    }
                }
            } catch (JSONException exception) {
            }
            // With no listed question there is no score; the empty layout is shown and the list
            // never gets an adapter.
            if (resultItems == null || resultItems.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }

            if (percentage >= 0 && percentage >= finalScore * 100) {
                if (certificate != null && !certificate.equals("") && !certificate.toLowerCase().equals("null")) {
                }
            }

            AnswerAdapter answerAdapter = new AnswerAdapter(this);
            answerList.setAdapter(answerAdapter);
            answerAdapter.addAnswers(resultItems);

            // Counts rows whose status is "true" in any case; unanswered rows carry "false" and
            // count as wrong.
            int correctCount = 0;
            for (HashMap<String, String> item : resultItems) {
                String status = item.get("status");
                if (status.toLowerCase().equals("true")) {
                    correctCount++;
                }
            }

            int totalCount = resultItems.size();
            // Whole percentage rounded half up: 2 correct of 3 gives 66.67 and shows 67, and 1 of
            // 8 gives 12.5 and shows 13.
            long score = totalCount == 0 ? 0 : Math.round(correctCount * 100.0 / totalCount);

            String scoreString = String.format(getResources().getString(R.string.session_course_end_score), String.valueOf(score));
            // The plural wording is used only for two or more rows; a single row gets the singular
            // string.
            int resourceID = totalCount > 1 ? R.string.session_course_end_correct : R.string.session_course_end_correct_single;
            String resultStr = String.format(getResources().getString(resourceID), String.valueOf(correctCount), String.valueOf(totalCount));

            scoreText.setText(scoreString);
            resultText.setText(resultStr);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
