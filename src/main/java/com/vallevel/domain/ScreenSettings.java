/*
 * Stores the screen ratio and a portrait flag, which the setters and getters read and write
 * directly; isPortrait defaults to false and screenRatio to 0.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Client application settings for screen ratio and orientation.
 */
public class ScreenSettings {
    @Expose
    private int screenRatio;
    @Expose
    private boolean isPortrait;

    public int getScreenRatio() {
        return screenRatio;
    }

    public void setScreenRatio(int widthRatio) {
        this.screenRatio = widthRatio;
    }

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    public boolean isPortrait() {
        return isPortrait;
    }
}
