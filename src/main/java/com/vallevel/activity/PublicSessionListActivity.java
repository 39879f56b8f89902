/*
 * Activity that shows public sessions in a grid, with a search box and the user's school logo.
 * InitImpl builds the adapter, sends the logo request and, when a student id extra is present,
 * requests the public session list. filterSessions then refills the adapter from the sessions
 * field by type and title. The school logo stays hidden until setSchoolLogo shows it.
 */
package com.vallevel.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.ui.list.SessionAdapter;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_public_session_list")
public class PublicSessionListActivity  extends BaseActivity {
    @ViewById(resName = "mLVSession_Public")
    GridView gridView;
    List<Session2> sessions;
    SessionAdapter adapter;

    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;

    ImageLoader imageLoader;

    @Extra("myStudentId")
    String myStudentId;

    @ViewById(resName = "searchTopicText")
    EditText searchEdit;

    @ViewById(resName = "searchTopicBtn")
    ImageButton searchButton;

    String searchText;
    String infoText;

    /**
     * Runs after injection and registers this activity with the application instance.
     */
    @AfterInject
    void AddActivity(){
        EQLApplication.getInstance().addActivity(this);
    }

    @Override
    public void InitImpl() {
        imageLoader = EQLApplication.getInstance().getImageLoaderInstance();

        adapter = new SessionAdapter(this, imageLoader);
        adapter.clear();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new PublicSessionItemClickListener(this));

        loadSchoolLogo();

        // The data helper is given the application's cookie store before the session list request
        // below is sent.
        getBaseHelper().dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
        // A missing or empty student id closes the screen without requesting sessions; the logo
        // request above has already been sent by then.
        if (this.myStudentId == null || this.myStudentId.isEmpty()) {
            finish();
        }else {
            getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
            // The language prefix is joined directly to the path, so the prefix itself must supply
            // any separator before api/.
            String url = getBaseHelper().language + "api/session/type/public";
            getBaseHelper().dataHelper.get(url, new PublicSessionListResponseHandler(this));
        }
    }

    @UiThread
    void setSchoolLogo(Bitmap bmp) {
        schoolLogo.setImageBitmap(bmp);
        schoolLogo.setVisibility(View.VISIBLE);
    }

    @Click(resName = "mIVBackLeftButton")
    void onBackClicked() {
        finish();
    }

    public void hideWaiting() {
        getBaseHelper().dismissProgressDialog();
    }

    @Click(resName = "searchTopicBtn")
    void onSearchClicked() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

        filterSessions();
    }

    final void filterSessions() {
        adapter.clear();
        // This local searchText shadows the field of the same name, so the field keeps whatever
        // value it had.
        String searchText = searchEdit.getText().toString().trim();
        List<Session2> filteredSessions = new ArrayList<Session2>();

        // If no sessions are loaded yet, the loop is skipped and the adapter stays empty after the
        // clear above.
        if (sessions != null) {
            for (Session2 session: sessions) {
                // Only sessions whose type equals the session_list_public string are kept,
                // whatever the search text.
                if (session.getType().equals(getString(R.string.session_list_public))) {
                    // Text that is empty after trimming keeps every public session. Otherwise both
                    // sides are lowercased, so a search for "  Math " matches the title "Advanced
                    // Maths".
                    if (searchText.equals("") )
                        filteredSessions.add(session);
                    else if (session.getTitle().toLowerCase().contains(searchText.toLowerCase()))
                        filteredSessions.add(session);
                }
            }
        }

        adapter.addSessions(filteredSessions);
    }

    void loadSchoolLogo(){
        // INVISIBLE keeps the logo's layout space while the request is pending.
        schoolLogo.setVisibility(View.INVISIBLE);
        String userSchool = EQLApplication.getInstance().getUserInfo().getSchoolId();
        // %1$s receives the school id; for example, id 42 gives the language prefix followed by
        // api/school/42.
        String url = String.format(getBaseHelper().language + "api/school/%1$s", userSchool);
        getBaseHelper().dataHelper.get(url, new PublicSessionResponseHandler(this));
    }
}
