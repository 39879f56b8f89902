/*
 * Config model that carries one Gson-exposed value, the about-us page URL, with a plain getter and
 * setter.
 */
package com.vallevel.api.domain;

import com.google.gson.annotations.Expose;

public class CommonConfig {
    @Expose
    private String aboutUsUrl;

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public void setAboutUsUrl(String aboutUsUrl) {
        this.aboutUsUrl = aboutUsUrl;
    }
}
