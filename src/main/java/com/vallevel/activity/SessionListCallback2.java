package com.vallevel.activity;

import com.vallevel.core.SessionResultDialog;

/**
 * Result callback for SessionResultDialog: dismissal and cleared answers are ignored, while a
 * successful submit unflags that session in the fragment's adapter and reloads its detail.
 */
class SessionListCallback2
    implements SessionResultDialog.Callback {

  final SessionListNewFragment fragment;

  SessionListCallback2(SessionListNewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismissed() {

  }

  @Override
  public void onAnswersCleared(String sessionId) {

  }

  @Override
  public void onSubmitSuccess(String sessionId) {
    fragment.getAdapter().unflagSessionsByKey(sessionId);
    fragment.loadSessionDetail(sessionId);
  }
}
