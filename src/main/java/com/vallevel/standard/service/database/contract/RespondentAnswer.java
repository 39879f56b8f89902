/*
 * Adds a respondent list to a ProgressOption, set through the class's one setter alongside the
 * inherited user names.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RespondentAnswer extends ProgressOption {
    @Expose
    private List<String> respondentList;

    public void setRespondentList(List<String> respondentList) {
        this.respondentList = respondentList;
    }
}
