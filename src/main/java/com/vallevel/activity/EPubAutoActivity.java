/*
 * Runs EPubActivity in auto mode, skipping orientation handling and opening FolioActivity, and
 * keeps personal files in CoreUtils' personal file directory instead of the per-user book
 * directory.
 */
package com.vallevel.activity;

import com.vallevel.core.CoreUtils;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(resName = "activity_epub")
public class EPubAutoActivity extends EPubActivity {
    @Extra("isPersonalFile")
    boolean isPersonalFile = false;

    @Override
    protected boolean isAutoMode() {
        return true;
    }

    @Override
    protected String getBookDirectory() {

        if (isPersonalFile) {

            return CoreUtils.getPersonalFileDirectory(this);
        }

        return super.getBookDirectory();
    }
}
