/*
 * Handles a back click by finishing the fragment's activity, unless the fragment is detached; with
 * no session it first resets the application's cookie store and sets result -1 (RESULT_OK).
 */
package com.vallevel.activity;

import android.view.View;

class MeBackClickListener implements View.OnClickListener {
    final MeFragment fragment;

    MeBackClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (!fragment.getBaseHelper().hasSession()) {
            com.vallevel.core.EQLApplication.getInstance().resetCookieStore(fragment.getActivity());
            fragment.getActivity().setResult(-1);
        }
        fragment.getActivity().finish();
    }
}
