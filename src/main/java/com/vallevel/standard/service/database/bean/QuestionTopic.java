/*
 * Link row joining one question to one topic: QuestionId and TopicId are mapped as non-null
 * foreign references by Id, and Question reads these rows through its lazy QuestionTopics
 * collection.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class QuestionTopic extends QuestionTopicBase {
    @DatabaseField(columnName = "QuestionId", foreign = true, foreignColumnName = "Id", canBeNull = false)
    private Question QuestionObj;

    public Question getQuestionObj() {
        return QuestionObj;
    }

    public void setQuestionObj(Question questionObj) {
        this.QuestionObj = questionObj;
    }

    @DatabaseField(columnName = "TopicId", foreign = true, foreignColumnName = "Id", canBeNull = false)
    private Topic TopicObj;

    public Topic getTopicObj() {
        return TopicObj;
    }

    public void setTopicObj(Topic topicObj) {
        this.TopicObj = topicObj;
    }
}
