/*
 * Holds one answer choice: an option key, its display text and whether it is the correct one.
 * ProgressOption and RespondentAnswer extend it with result data.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class ChoiceOption {
    @Expose
    protected String option;
    @Expose
    protected String text;
    @Expose
    protected boolean isCorrect;

    public ChoiceOption() {

    }

    /**
     * Sets all three fields at once, while the no-arg constructor leaves them null and false.
     */
    public ChoiceOption(String option, String text, boolean isCorrect) {
        this.option = option;
        this.text = text;
        this.isCorrect = isCorrect;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String att) {
        option = att;
    }

    public void setIsCorrect(boolean value) {
        isCorrect = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCorrect() {
        return isCorrect;
    }
}
