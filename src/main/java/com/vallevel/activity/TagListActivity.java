/*
 * Lists a school's tags and filters them locally. InitImpl attaches TagAdapter and
 * TagListItemClickListener to the list, shows a waiting message and requests the school's tags;
 * TagListResponseHandler receives the reply. filterTags rebuilds the adapter contents from the
 * tags field and the search box text, and openSessionList starts SessionListActivity_ with the
 * student, the school and the tagName field.
 */
package com.vallevel.activity;

import android.widget.EditText;
import android.widget.ListView;

import app.ui.list.TagAdapter;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.IdNamePair;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The tags of a school; picking one opens that school's sessions with the tag.
 */
@EActivity(resName = "tag_list")
public class TagListActivity extends BaseActivity {

    @ViewById(resName = "mLVList_Tag")
    ListView tagListView;

    @ViewById(resName = "searchTagText")
    EditText searchEditText;

    @Extra("myStudentId")
    String studentId;

    @Extra("mySchoolId")
    String schoolId;

    String tagName;

    List<IdNamePair> tags = new ArrayList<IdNamePair>();

    TagAdapter adapter;

    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    @Override
    public void InitImpl() {
        adapter = new TagAdapter(this, EQLApplication.getInstance().getImageLoaderInstance());
        tagListView.setAdapter(adapter);
        tagListView.setOnItemClickListener(new TagListItemClickListener(this));

        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        // The helper's language string starts the URL and schoolId fills the placeholder, so
        // school 12 gives a URL ending in api/tag/school/12.
        String url = String.format(getBaseHelper().language + "api/tag/school/%1$s", schoolId);
        // The application's stored cookies are set before the request so that it carries them.
        getBaseHelper().dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
        getBaseHelper().dataHelper.get(url, new TagListResponseHandler(this));
    }

    /**
     * Shows the tags whose name contains the search text, ignoring case.
     */
    @UiThread
    public void filterTags() {
        String searchText = searchEditText.getText().toString().trim().toLowerCase();
        List<IdNamePair> shown = new ArrayList<IdNamePair>();
        if (tags != null) {
            for (IdNamePair tag : tags) {
                // An empty search text keeps every tag; otherwise a tag with a null name is
                // skipped. Example: "Ma" becomes "ma" and matches "Math" and "Grammar".
                if (searchText.equals("") || (tag.getName() != null && tag.getName().toLowerCase().contains(searchText))) {
                    shown.add(tag);
                }
            }
        }
        // The adapter is cleared before it is refilled, so it shows only this filter's result.
        adapter.clearTags();
        adapter.addTags(shown);
    }

    /**
     * Passes whatever tagName holds when it is called, null included.
     */
    void openSessionList() {
        SessionListActivity_.intent(this).extra("myStudentId", studentId).extra("mySchoolId", schoolId)
                .extra("tagName", tagName).start();
    }

    @Click(resName = "searchTagBtn")
    void onSearchClick() {
        getBaseHelper().hideSoftInput();
        filterTags();
    }

    @Click(resName = "mIVBackLeftButton")
    void onTagListClick() {
        finish();
    }
}
