/*
 * Hands window insets to the FullDrawerLayout this listener is attached to, then consumes the
 * system window insets so they go no further.
 */
package com.vallevel.activity.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

class InsetsListener implements View.OnApplyWindowInsetsListener {

    final FullDrawerLayout drawerLayout;

    InsetsListener(final FullDrawerLayout i_layout) {
        drawerLayout = i_layout;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WindowInsets onApplyWindowInsets(View i_view, WindowInsets i_insets) {
        // Pass the insets on to the drawer's children
        FullDrawerLayout d = (FullDrawerLayout) i_view;
        // The flag is true only when the top system inset is positive; the cast fails if the
        // listener is set on any other view type.
        d.setChildInsets(i_insets, i_insets.getSystemWindowInsetTop() > 0);

        // Consume the insets in the drawer
        return i_insets.consumeSystemWindowInsets();
    }

}
