/*
 * Lets the user pick a school from a list passed in as JSON, then returns the chosen school's id
 * inside the registration request. InitImpl parses the list and builds the adapter on first setup.
 * A configuration change sets a state marker and reloads the layout. When InitImpl runs with that
 * marker set, it keeps the existing list and adapter and only attaches them to the recycler view.
 * Submitting with nothing selected shows a toast and keeps the screen open.
 */
package com.vallevel.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ChannelSchoolAdapter;

import com.vallevel.api.EQLHelper;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.domain.ChannelSchoolResponse;
import com.vallevel.domain.RegRequest;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_reg_v4_select_school")
public class SelectSchoolActivity extends BaseActivity {

    @Extra("data")
    RegRequest regRequest;
    @Extra("churchData")
    String churchData;
    @ViewById(resName = "bodyLayout")
    View bodyLayout;
    @ViewById(resName = "bottomLayout")
    ViewGroup bottomLayout;
    @ViewById(resName = "recyclerView")
    RecyclerView recyclerView;

    List<ChannelSchoolResponse> schools;
    ChannelSchoolAdapter adapter;

    SelectSchoolState state;

    @Override
    public void InitImpl() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // state stays null until the first configuration change, so parsing happens only on first
        // setup; later passes reuse the same adapter object and whatever it holds.
        if (state == null) {
            schools = (List<ChannelSchoolResponse>) CoreUtils.fromJson(churchData, new TypeToken<List<ChannelSchoolResponse>>() {
            }.getType());
            // If parsing yields null, an empty list is used so the adapter always receives a
            // non-null list.
            if (schools == null) {
                schools = new ArrayList<>();
            }
            adapter = new ChannelSchoolAdapter(this, schools);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }


    @Click(resName = "mBtnBack")
    void onBackClick() {
        finish();
    }

    @Click(resName = "submitBtn")
    void onSubmitClick() {
        ChannelSchoolResponse school = adapter.getSelectedSchool();
        if (school == null) {
            EQLHelper.showToast(this, getString(R.string.reg_v4_school_select_empty), Toast.LENGTH_LONG);
            return;
        }
        // The id is written into the incoming request object itself, and that same object goes
        // back under the data extra with RESULT_OK for the caller's onActivityResult.
        regRequest.schoolId = school.getId();
        Intent data = new Intent();
        data.putExtra("data", regRequest);
        setResult(RESULT_OK, data);
        finish();
    }

    // 监听横竖屏切换，方便重新加载布局
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 保存状态
        state = new SelectSchoolState();
        // 加载新的布局，重新初始化view
        setContentView(R.layout.activity_reg_v4_select_school);
    }

    /**
     * Has no members: only its non-null presence matters, telling InitImpl to skip re-parsing.
     */
    public class SelectSchoolState {

    }
}
