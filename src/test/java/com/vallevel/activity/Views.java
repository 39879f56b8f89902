package com.vallevel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenlaza.standard.AppStart;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the views a user sees on a screen: by id and by their text.
 */
class Views {

    /** Taps a tab of the main screen and waits until its page shows, with the given text if one is given. */
    static View tab(AppStart app, MainActivityV4 main, int tabId, String tag, String shows) throws Exception {
        main.findViewById(tabId).performClick();
        // A one-element array lets the lambda hand the page view out, since a lambda can only
        // assign to array slots, not to local variables.
        View[] page = new View[1];
        // Done only once the fragment exists, has its view and that view is shown; with a text
        // given, a visible view showing that text must also be inside the page.
        app.await("the " + tag + " tab with " + shows, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && (page[0] = main.getSupportFragmentManager().findFragmentByTag(tag).getView()) != null
                && page[0].isShown() && (shows == null || text(page[0], shows) != null));
        return page[0];
    }

    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, null, found);
        return found;
    }

    static View find(View root, int id) {
        List<View> found = all(root, id);
        return found.isEmpty() ? null : found.get(0);
    }

    static View text(View root, String text) {
        List<View> found = new ArrayList<>();
        // With a text given the id is never compared, so any id serves here.
        collect(root, View.NO_ID - 1, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The view with the id that holds the view. */
    static View ancestor(View view, int id) {
        // Precondition: some ancestor, or the view itself, has the id.
        while (view.getId() != id)
            view = (View) view.getParent();
        return view;
    }

    /** Taps the list row that holds the view. */
    static void clickRow(View inRow) {
        View row = inRow;
        ViewParent parent = row.getParent();
        // Climbs to the list's direct child, the row itself, which getPositionForView and
        // performItemClick expect.
        while (!(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) parent;
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void collect(View view, int id, String text, List<View> found) {
        // A hidden view hides its whole subtree, so neither it nor its children are collected.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (text == null ? view.getId() == id
                : view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            found.add(view);
        // Depth-first, parent before children, so the first match is the outermost and earliest
        // one.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), id, text, found);
        }
    }
}
