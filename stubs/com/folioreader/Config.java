// Stand-in for com.folioreader.Config (FolioReader-Android, EPUB reader): the reader's settings.
package com.folioreader;

public class Config {
    private AllowedDirection allowedDirection;
    private Direction direction;
    private int fontSize;
    private int font;
    private boolean nightMode;

    /**
     * Only ONLY_HORIZONTAL exists here; FolioReader's enum also has ONLY_VERTICAL and
     * VERTICAL_AND_HORIZONTAL.
     */
    public enum AllowedDirection {
        ONLY_HORIZONTAL
    }

    public enum Direction {
        HORIZONTAL
    }

    public void setAllowedDirection(AllowedDirection allowedDirection) {
        this.allowedDirection = allowedDirection;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
