/*
 * Lets the user pick one church from a JSON list supplied by the caller and returns the caller's
 * RegRequest with that choice's id set. InitImpl decodes the churchData extra into a list shown by
 * ChannelSchoolAdapter. The submit button reads the adapter's selection and finishes with
 * RESULT_OK.
 */
package com.fenlaza.standard.activity;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.api.EQLHelper;
import com.vallevel.core.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.fenlaza.standard.R;
import com.vallevel.core.CoreUtils;
import com.vallevel.domain.ChannelSchoolResponse;
import com.vallevel.domain.RegRequest;

import app.ui.list.ChannelSchoolAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_eql_extend_reg_select_church)
public class EQLExtendSelectChurchActivity extends BaseActivity {

    @ViewById(resName = "recyclerView")
    RecyclerView recyclerView;
    @ViewById(resName = "bodyLayout")
    View bodyLayout;
    @ViewById(resName = "bottomLayout")
    ViewGroup bottomLayout;

    /**
     * These extra keys must match the ones the launching code writes, and the request is sent back
     * under the same "data" key.
     */
    @Extra("data")
    RegRequest regRequest;
    @Extra("churchData")
    String churchData;

    List<ChannelSchoolResponse> churchDataList;
    ChannelSchoolAdapter adapter;

    @Override
    public void InitImpl() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A missing churchData gives null, which is replaced by an empty list so the adapter
        // always gets a list.
        churchDataList = CoreUtils.fromJson(churchData, new TypeToken<List<ChannelSchoolResponse>>() {
        }.getType());
        if(churchDataList == null){
            churchDataList = new ArrayList<>();
        }
        adapter = new ChannelSchoolAdapter(this, churchDataList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * measure(0,0) passes UNSPECIFIED specs, which gives the bottom bar's natural height. For
     * example, a 1920-pixel-tall screen and a 160-pixel bar give the body a minimum height of
     * 1760, so the bar stays at the bottom even with a short list.
     */
    void initBodyHeight(){
        Point point = CoreUtils.getScreenSize(this);
        //Point 就是点，xy属性间接地表示了一个二维空间的点。
        bottomLayout.measure(0,0);
        int height = bottomLayout.getMeasuredHeight();
        int bodyHeight = point.y - height;
        bodyLayout.setMinimumHeight(bodyHeight);
    }

    @Click(resName = "mBtnBack")
    void back(){
        finish();
    }

    @Click(resName = "submitBtn")
    void clickSubmitBtn(){
        ChannelSchoolResponse response = adapter.getSelectedSchool();
        // With nothing selected, a toast is shown, the screen stays open and no result is set.
        if(response == null){
            EQLHelper.showToast(this, getString(R.string.eql_extend_churck_select_empty), Toast.LENGTH_LONG);
            return;
        }
        // Only schoolId changes; every other field of the request goes back as it was received.
        regRequest.schoolId = response.getId();
        Intent intent = new Intent();
        intent.putExtra("data", regRequest);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }
}
