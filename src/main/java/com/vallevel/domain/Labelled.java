package com.vallevel.domain;

/**
 * Defines classes that are identified by a string label.
 */
public interface Labelled {
    /**
     * The label is the string used to identify the implementing object.
     */
    String getLabel();
    public boolean isActive();
}
