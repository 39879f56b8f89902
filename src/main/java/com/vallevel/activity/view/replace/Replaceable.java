package com.vallevel.activity.view.replace;

/**
 * Contents line up with getReplaceResIds: one string per id, same order.
 */
public interface Replaceable {

    /**
     * Gets resource ids to be replaced.
     *
     * @return resource ids.
     */
    int[] getReplaceResIds();

    /**
     * Sets given contents as replace text of view.
     *
     * @param contents contents to be set.
     */
    void setReplaceContents(String[] contents);
}
