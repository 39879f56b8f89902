/*
 * Shows a sort overlay made of an outer view that hides itself when tapped and a RecyclerView
 * listing sort questions through SortAdapter. Callers pass questions to updateSortItems, which
 * selects for each one the option the adapter already has chosen or else a default derived from
 * mode and school settings. Visibility is switched with toggle, show and hide, and selection
 * changes go to the listener passed in at construction.
 */
package com.vallevel.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.SortAdapter;

import com.vallevel.domain.Choice;
import com.vallevel.domain.ColorScheme;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.Question2;
import com.vallevel.domain.SchoolSettings;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class SortPanel {
    View sortMain;
    RecyclerView sortList;
    SortAdapter adapter;
    /**
     * Base values for the limit question, returned unless the school orders end sessions by
     * ClassSessionName.
     */
    static int defaultLimit = 10;
    static int fallbackLimit = 10;
    static String allCollectionId = CourseBookSimpleResponse.Id_All_Collection;
    Context context;
    SortAdapter.OnSortChangeListener listener;
    int mode;
    int sortValue;

    /**
     * Constructor
     *
     * @param rootView  input parameter {View}. The root view
     * @param context   input parameter {Context}. The Context
     * @param mode      input parameter {int}. 0 or 1, selects which default sort values apply
     * @param sortValue input parameter {int}. The current sort value
     * @param listener  input parameter {SortAdapter.OnSortChangeListener}. The listener
     */
    public SortPanel(View rootView, Context context, int mode, int sortValue, SortAdapter.OnSortChangeListener listener) {
        this.mode = mode;
        this.sortValue = sortValue;
        this.context = context;
        this.listener = listener;
        sortMain = rootView.findViewById(R.id.sortMain);
        sortMain.setOnClickListener(new SortHideClickListener(this));
        sortList = (RecyclerView) rootView.findViewById(R.id.sortList);
        ColorScheme colorScheme = EQLApplication.getInstance().getAppConfig();
        String value = colorScheme.getColor("AppMyStuffColorConfig", "sortAreaBgColor");

        // A configured color is drawn at 90% alpha on a rounded shape; with no value, the packaged
        // sort_background drawable is used.
        if (!value.equals("")) {
            int colorInt = Color.parseColor(value);
            colorInt = CoreUtils.adjustAlpha(colorInt, 0.9f);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(this.context.getResources().getDimension(R.dimen.sort_layout_body_bg_radius));
            gradientDrawable.setColor(colorInt);
            sortList.setBackground(gradientDrawable);
        } else {
            sortList.setBackgroundResource(R.drawable.sort_background);
        }

        sortList.setOnClickListener(new SortEmptyClickListener(this));
        setupList();
    }

    /**
     * Returns 20 when the session's end-session order equals ClassSessionName (ignoring case), and
     * 10 otherwise.
     */
    public static int getDefaultLimit() {
        int result = defaultLimit;
        SchoolSettings school = EQLApplication.getInstance().getSession();
        if ("ClassSessionName".equalsIgnoreCase(school.getStudentEndSessionOrder())) {
            result = 20;
        }

        return result;
    }

    /**
     * Under ClassSessionName ordering, a sortValue of 10 maps to 30 and any other value to 31;
     * otherwise the result is 10 whatever the input.
     */
    public static int getSortValue(int sortValue) {
        int result = fallbackLimit;
        SchoolSettings school = EQLApplication.getInstance().getSession();
        if ("ClassSessionName".equalsIgnoreCase(school.getStudentEndSessionOrder())) {
            if (sortValue == 10) {
                result = 30;
            } else {
                result = 31;
            }
        }

        return result;
    }

    public void toggle() {
        if (sortMain.getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Starts with an empty list; the real items arrive through updateSortItems.
     */
    void setupList() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        sortList.setLayoutManager(layoutManager);
        List<Question2> queList = new ArrayList<>();
        adapter = new SortAdapter(context, queList, this.listener);
        sortList.setAdapter(adapter);
    }

    /**
     * For each question, the adapter's current choice is tried first, then the default from
     * getSortText. Options are changed in place before the whole list goes to the adapter.
     */
    public void updateSortItems(List<Question2> questions) {
        boolean selected;
        for (Question2 question : questions) {
            Choice choice = this.adapter.findSelectedOption(question.questionId);
            selected = false;
            if (choice != null) {
                selected = markSelected(question.options, choice.value);
            }

            if (!selected) {
                selected = markSelected(question.options, getSortText(question.questionId));
            }
        }

        adapter.setItems(questions);
    }

    /**
     * Rewrites every option's selected flag by comparing its value with value, ignoring case, and
     * returns whether any option matched. A failed first call leaves all flags false, and the
     * second call then overwrites them.
     */
    boolean markSelected(List<Choice> options, String value) {
        boolean result = false;
        for (Choice option : options) {
            option.selected = option.value.equalsIgnoreCase(value);
            if (option.selected) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Mode 0 gives question 1 the default limit and question 2 the all-collections id; mode 1
     * gives only question 1 a value. For example, mode 1 with sortValue 10 under ClassSessionName
     * ordering yields "30". Any other case returns an empty string.
     */
    String getSortText(int questionId) {
        String result = "";
        int iVal;
        if (mode == 0) {
            if (questionId == 1) {
                iVal = getDefaultLimit();
                result = String.valueOf(iVal);
            } else if (questionId == 2) {
                result = allCollectionId;
            }
        } else if (mode == 1 && questionId == 1) {
            iVal = getSortValue(sortValue);
            result = String.valueOf(iVal);
        }

        return result;
    }

    void hide() {
        sortMain.setVisibility(View.GONE);
    }

    public void show() {
        sortMain.setVisibility(View.VISIBLE);
    }
}
