/*
 * Turns sort-panel selections into fragment actions. Option type 1 reloads the book list in the
 * background for a numeric grade id. Type 2 looks up the filter tag with a matching id and selects
 * that collection. Nothing happens until the fragment's book adapter exists, and other option
 * types are ignored.
 */
package com.vallevel.activity;

import app.ui.list.SortAdapter;

import java.util.List;

/**
 * Reacts to sort panel selections coming from the adapter.
 */
class CourseBookListListener
    implements SortAdapter.OnSortChangeListener
{
    final CourseBookListFragment fragment;

    CourseBookListListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(int optionType, String optionId) {
        if (fragment.bookAdapter != null) {
            if (optionType == 1) {
                if (fragment.isVisible()) {
                    fragment.getBaseHelper().showMessageDefault("", "");
                }
                // optionId must be a decimal integer string here, or Integer.valueOf throws
                // NumberFormatException; "7", for example, reloads grade 7.
                int gradeId = Integer.valueOf(optionId);
                fragment.reloadBooksInBackground(gradeId);
            } else if (optionType == 2) {
                List<com.vallevel.domain.Tag2> tagList = fragment.collectionManager.getFilterManager().getItems();
                int selectedIndex = -1;
                if (tagList != null) {
                    for (int i = 0; i < tagList.size(); i++) {
                        String tagId = tagList.get(i).getId();
                        // Ids are compared ignoring case and the first match wins, so with tag ids
                        // ["a", "B"] and optionId "b" the index is 1.
                        if (tagId.equalsIgnoreCase(optionId)) {
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                // An unknown id or a null tag list leaves selectedIndex at -1, and no collection
                // is selected.
                if (selectedIndex >= 0) {
                    fragment.selectCollection(selectedIndex);
                }
            }
        }
    }
}
