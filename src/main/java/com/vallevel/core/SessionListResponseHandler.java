/*
 * Parses the session list response into presenter.sessions, tags each session by its type, and
 * then calls presenter.loadSessionsPage. FeatureFlags decide whether the body is read as a plain
 * list or as a paged result. The shared ready flag tells the presenter whether this pass parsed
 * successfully.
 */
package com.vallevel.core;

import com.vallevel.domain.PagedResult;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

class SessionListResponseHandler implements ResponseCallback {

    final SessionManager presenter;

    SessionListResponseHandler(SessionManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] res, Throwable t) {
        // Stays "" when res is null, because new String(null) throws and the catch keeps the
        // default.
        String result = "";
        try {
            result = new String(res);
        } catch (Exception e) {
        }
        presenter.ready = false;
        // The real status code and body go to the presenter, with ready already false.
        presenter.loadSessionsPage(statusCode, result);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] res) {
        try {
            // Decodes with the platform default charset.
            String result = new String(res);

            GsonBuilder gson = new GsonBuilder();

            // Only fields marked with Gson's @Expose are filled in Session2 and PagedResult.
            gson.excludeFieldsWithoutExposeAnnotation();
            Gson gs = gson.create();

            // When no flag is set, sessions keeps its previous value.
            if (FeatureFlags.isListApi() || FeatureFlags.isLegacyListApi()) {
                presenter.sessions = gs.fromJson(result, new SessionListTypeToken(this).getType());
            } else if (FeatureFlags.isPagedApi()) {
                PagedResult pagedResult = gs.fromJson(result, PagedResult.class);
                presenter.sessions = pagedResult.getItems();
            }

            if (presenter.sessions != null && presenter.sessions.size() > 0) {

                for (int i = 0; i < presenter.sessions.size(); i++) {
                    Session2 session = presenter.sessions.get(i);
                    // Live and zoom sessions get their type string as meeting URL and are hidden.
                    // Self-paced sessions with visibility "PublicWithPwd", matched
                    // case-insensitively, get the session_list_public string. A null type throws
                    // and lands in the catch.
                    if (session.getType().equals(presenter.context.getString(R.string.session_list_live))
                            || session.getType().equals(presenter.context.getString(R.string.session_list_zoom))) {
                        session.setMeetingUrl(session.getType());
                        session.setHidden(true);
                    } else if (session.getType().equals(presenter.context.getString(R.string.session_list_selfpaced))) {
                        if ("PublicWithPwd".equalsIgnoreCase(session.getSessionVisibility())) {
                            session.setMeetingUrl(presenter.context.getString(R.string.session_list_public));
                        }
                    }
                }
            }

            // Success is signalled by ready=true together with status -1 and an empty body.
            presenter.ready = true;
            presenter.loadSessionsPage(-1, "");
        } catch (Exception e) {
            // On a parse error, ready keeps the value it had before this call.
            presenter.loadSessionsPage(-1, "");
        }
    }
}
