/*
 * Declares a WebPageActivity subclass that adds nothing, so it behaves the same under its own
 * activity class.
 */
package com.vallevel.activity;

import org.androidannotations.annotations.EActivity;

@EActivity(resName = "activity_web_page")
public class WebPageAutoActivity extends WebPageActivity {}
