/*
 * Generic reply envelope: a payload of type T, a message and an integer result code, all @Expose
 * fields for Gson; only result and data have setters.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class ApiResponse<T> {

    @Expose
    private T data;
    @Expose
    private String message;
    @Expose
    private int result;

    public void setResult(int result) {
        this.result = result;
    }

    public void setData(T data) {
        this.data = data;
    }

}
