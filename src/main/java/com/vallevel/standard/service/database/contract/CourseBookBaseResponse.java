/*
 * Describes a course book as the client stores and shows it: display text, image and colour,
 * owner, login credentials and download flags, kept as Java-serializable @Expose fields. Several
 * getters replace a null text field with an empty string and keep it, so later reads see "" rather
 * than null. The static setBackground paints an ImageView with a colour and then asks the shared
 * ImageLoader for an image; the instance overloads feed it this book's own colour and image. The
 * copy constructor builds a base object from a CourseBookSimpleResponse plus separate login
 * values.
 */
package com.vallevel.standard.service.database.contract;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.vallevel.standard.service.common.Utils;
import com.google.gson.annotations.Expose;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.UUID;

public class CourseBookBaseResponse implements Serializable {

    @Expose
    protected String title;

    @Expose
    protected String subTitle;

    @Expose
    protected String author;

    @Expose
    protected String image;

    @Expose
    protected String color;

    @Expose
    protected String description;

    @Expose
    protected String id;

    @Expose
    protected String logoMark;

    @Expose
    protected String ownerId;

    @Expose
    protected String loginUsername;

    @Expose
    protected String loginPassword;

    @Expose
    protected boolean isDownloadFileSuccess = false;//是否下载文件成功

    @Expose
    protected boolean isDownloadHalf = false;


    protected String uuId;

    protected boolean isDownloaded = false;

    public CourseBookBaseResponse() {
    }

    /**
     * Because courseBook is typed CourseBookSimpleResponse, courseBook.isDownloaded reads that
     * class's own hiding field, not this base field. subTitle and isDownloadFileSuccess are not
     * copied and keep their defaults, null and false.
     */
    public CourseBookBaseResponse(CourseBookSimpleResponse courseBook, String loginUsername, String loginPassword) {
        this.title = courseBook.title;
        this.author = courseBook.author;
        this.image = courseBook.image;
        this.color = courseBook.color;
        this.description = courseBook.description;
        this.id = courseBook.id;
        this.logoMark = courseBook.logoMark;
        this.ownerId = courseBook.ownerId;
        this.isDownloaded = courseBook.isDownloaded;
        this.isDownloadHalf = courseBook.isDownloadHalf;
        this.loginUsername = loginUsername;
        this.loginPassword = loginPassword;
    }

    public String getAuthor() {
        // Null becomes "" and is stored back, so the field itself changes on first read;
        // getDescription, getSubTitle and getTitle do the same.
        if (this.author == null) {
            this.author = "";
        }
        return this.author;
    }

    public String getColor() {
        return this.color;
    }

    public String getDescription() {
        if (this.description == null) {
            this.description = "";
        }
        return this.description;
    }

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public String getLoginPassword() {
        return this.loginPassword;
    }

    public String getLoginUsername() {
        return this.loginUsername;
    }

    public String getLogoMark() {
        return this.logoMark;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public int getParseColor() {
        // Color.parseColor takes forms like "#FF0000"; any exception, for example from null or
        // "xyz", falls back to Color.WHITE instead of propagating.
        try {
            return Color.parseColor(getColor());
        } catch (Exception e) {
            return Color.WHITE;
        }
    }

    public String getSubTitle() {
        if (this.subTitle == null) {
            this.subTitle = "";
        }
        return this.subTitle;
    }

    public String getTitle() {
        if (this.title == null) {
            this.title = "";
        }
        return this.title;
    }

    public String getUuId() {
        // A random UUID made on the first call and reused for the rest of this object's life; each
        // separate object gets its own value.
        if (this.uuId == null) {
            this.uuId = UUID.randomUUID().toString();
        }
        return this.uuId;
    }

    public boolean hasImage() {
        // A string of spaces counts as an image; only null or "" do not.
        return this.image != null && !"".equals(this.image);
    }

    public boolean isDownloadFileSuccess() {
        return this.isDownloadFileSuccess;
    }

    public boolean isDownloadHalf() { return this.isDownloadHalf; }

    public boolean isDownloaded() {
        return this.isDownloaded;
    }

    public void setAuthor(String str) {
        this.author = str;
    }

    public static void setBackground(Context context, ImageView imageView, String accessKey, int width, String color, String image, boolean isTransparent, boolean isScaleType) {
        setBackground(context, imageView, accessKey, width, color, image, isTransparent);
    }

    /**
     * A null colour gets white, as in getParseColor, but a bad colour throws.
     */
    public static void setBackground(Context context, ImageView imageView, String accessKey, int width, String color, String image, boolean isTransparent) {
        if (imageView != null) {
            imageView.setBackgroundColor(color == null ? Color.WHITE : Color.parseColor(color));
            ImageLoader imageLoader = Utils.getImageLoader(context);
            // Called with an empty URI before anything else, so the view is first passed to the
            // loader without an image; when isTransparent is set or image is empty this is the
            // only loader call, leaving just the background colour.
            imageLoader.displayImage("", imageView);
            if (!isTransparent && image != null && !"".equals(image)) {
                // Any existing query is cut off and, for a positive width, replaced by a height
                // parameter: "img/a.png?v=2" with width 120 becomes "img/a.png?height=120", and
                // with width 0 just "img/a.png".
                if (image.indexOf("?") >= 0) {
                    image = image.substring(0, image.indexOf("?"));
                }
                if (width > 0) {
                    image = image + "?height=" + width;
                }
                ImageLoadListener listener = new ImageLoadListener();
                // The trimmed path and accessKey go through Utils.buildImageUrl to form the
                // requested URL, with an ImageLoadListener attached to the request.
                imageLoader.displayImage(Utils.buildImageUrl(image, accessKey), imageView, listener);
            }
        }
    }

    public void setBackground(Context context, ImageView imageView, String accessKey, int width, boolean isTransparent) {
        // Uses this book's stored color and image, so a book without an image shows only its
        // colour.
        setBackground(context, imageView, accessKey, width, getColor(), getImage(), isTransparent);
    }

    public void setBackground(Context context, ImageView imageView, String accessKey, int width, boolean isTransparent, boolean isScaleType) {
        setBackground(context, imageView, accessKey, width, getColor(), getImage(), isTransparent, isScaleType);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadFileSuccess(boolean isDownloadFileSuccess) {
        this.isDownloadFileSuccess = isDownloadFileSuccess;
    }

    public void setDownloadHalf(boolean isDownloadHalf) {
        this.isDownloadHalf = isDownloadHalf;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public void setLoginUsername(String loginUsername) {
        this.loginUsername = loginUsername;
    }

    public void setLogoMark(String logoMark) {
        this.logoMark = logoMark;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
