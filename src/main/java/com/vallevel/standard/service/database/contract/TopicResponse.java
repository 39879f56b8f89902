/*
 * Response that adds a settable, Gson-exposed topic name to ResponseBase.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class TopicResponse extends ResponseBase {

    @Expose
    private String topicName;


    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicName() {
        return topicName;
    }
}
