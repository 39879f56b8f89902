/*
 * Question tree node in which each node may hold children of the same type. AnsweredQuestion's
 * copy constructor walks childQuestions to build its own tree.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CompositeQuestion extends QuestionBase2 {
    @Expose
    protected CompositeQuestion parentQuestion;
    @Expose
    protected List<CompositeQuestion> childQuestions;

    public List<CompositeQuestion> getChildQuestions() {
        return childQuestions;
    }

    public void setChildQuestions(List<CompositeQuestion> att) {
        childQuestions = att;
    }
}
