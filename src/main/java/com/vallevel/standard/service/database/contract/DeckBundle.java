/*
 * Mutable holder that groups a code and a label with two counts and two lists, one of
 * StudentAnswer items and one of ContentProgress sub-items. The lists have no setters, so callers
 * fill them through the references the getters return.
 */
package com.vallevel.standard.service.database.contract;

import java.util.ArrayList;
import java.util.List;

public class DeckBundle {

    private String code;
    private String label;
    /**
     * Neither count is worked out from the lists; each is set on its own through its setter.
     */
    private int firstCount;
    private int secondCount;

    private List<StudentAnswer> items;
    private List<ContentProgress> subItems;

    public DeckBundle() {
        this.items = new ArrayList<>();
        this.subItems = new ArrayList<>();
    }

    public List<StudentAnswer> getItems() {
        return items;
    }

    public void setSecondCount(int secondCount) {
        this.secondCount = secondCount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ContentProgress> getSubItems() {
        return subItems;
    }

    public void setFirstCount(int firstCount) {
        this.firstCount = firstCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public int getSecondCount() {
        return secondCount;
    }

    public int getFirstCount() {
        return firstCount;
    }

    public String getLabel() {
        return label;
    }
}
