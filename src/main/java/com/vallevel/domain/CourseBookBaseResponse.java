/*
 * Base record for a course book: identity, title, author, description, image, color, owner,
 * download state and the login values tied to the book, plus helpers that paint a book cover into
 * an ImageView. setBackground sets a solid background color and resets the view through the
 * application's image loader. Unless told to use the cache, it then requests the cover image with
 * its query replaced by a height parameter. Text getters turn null into "" and store it, and
 * getUuId creates a random id once per instance. isDownloaded, isSDCard and uuId have no @Expose,
 * so a Gson instance set to require the annotation does not carry them.
 */
package com.vallevel.domain;

import android.graphics.Color;
import android.widget.ImageView;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.google.gson.annotations.Expose;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.UUID;

public class CourseBookBaseResponse implements Serializable {

	@Expose
	protected String id;
	@Expose
	protected String title;
	@Expose
	protected String subTitle;
	@Expose
	protected String author;
	@Expose
	protected String description;
	@Expose
	protected String image;
	@Expose
	protected String color;
	@Expose
	protected String logoMark;
	@Expose
	protected String ownerId;
	@Expose
	protected boolean isDownloadFileSuccess;
	@Expose
	protected boolean isDownloadHalf;
	protected boolean isDownloaded;
	protected boolean isSDCard;
	protected String uuId;
	
    @Expose
    protected String loginUsername;
    @Expose
    protected String loginPassword;
    @Expose
    protected String loginSchool;
	@Expose
	protected String loginRole;
	
    /**
     * All four flags start false, the same values the field defaults would give.
     */
    public CourseBookBaseResponse() {
    	isDownloadFileSuccess = false;
    	isDownloadHalf = false;
        isDownloaded = false;
        isSDCard = false;
    }

	/**
	 * Copies the book data from a simple book and takes the login values from the arguments;
	 * subTitle and isDownloadFileSuccess are not taken from bookSimple and keep their defaults.
	 */
	public CourseBookBaseResponse(CourseBookSimpleResponse bookSimple, String loginUserName, String loginPassword, String loginSchool, String loginRole) {
		this.title = bookSimple.title;
		this.author = bookSimple.author;
		this.image = bookSimple.image;
		this.color = bookSimple.color;
		this.description = bookSimple.description;
		this.id = bookSimple.id;
		this.logoMark = bookSimple.logoMark;
		this.ownerId = bookSimple.ownerId;
		this.isDownloaded = bookSimple.isDownloaded;
		this.isDownloadHalf = bookSimple.isDownloadHalf;
		this.loginUsername = loginUserName;
		this.loginPassword = loginPassword;
		this.loginSchool = loginSchool;
		this.loginRole = loginRole;
		this.isSDCard = bookSimple.isSDCard;
	}
	
	static public void setBackground(ImageView imageView, int size, String bgColor, String imgUrl, boolean isUseCache) {
		// Delegates with hasTransparent set to false.
		setBackground(imageView, size, bgColor, imgUrl, isUseCache, false);
	}
	/**
	 * A book with no color gets a white background; Color.parseColor throws
	 * IllegalArgumentException on an unparseable color.
	 */
	static public void setBackground(ImageView imageView, int size, String bgColor, String imgUrl, boolean isUseCache, boolean hasTransparent) {
		if (imageView != null) {
			// Apply background 
			imageView.setBackgroundColor(bgColor == null ? Color.WHITE : Color.parseColor(bgColor));
            // The empty URI is requested first so the view drops any image it showed before; if no
            // URL follows, the view is left with only the background color.
            EQLApplication.getInstance().getImageLoaderInstance().displayImage("", imageView);
			// Apply bgImage
			if (!isUseCache && imgUrl != null && !"".equals(imgUrl)) {
				String newImageUrl = imgUrl;
				// Everything from the first "?" on is cut, and a height query is added when size
				// is positive: "a/b.png?x=1" with size 120 becomes "a/b.png?height=120", and with
				// size 0 it becomes "a/b.png".
				if (newImageUrl.indexOf("?")>=0) {
					newImageUrl = newImageUrl.substring(0, newImageUrl.indexOf("?"));
				}
				if (size >0) {
					newImageUrl += "?height="+size;
				}

				SimpleImageLoadingListener loadingCallback = new SimpleImageLoadingListener();
                EQLApplication.getInstance().getImageLoaderInstance().displayImage(
						CoreUtils.toImageUri(newImageUrl),
						imageView, loadingCallback);
			}
		}
	}
	

	public String getAuthor() {
		if (author == null) author = "";
		return author;
	}

	public String getColor() {
		return color;
	}
	
	public String getDescription() {
	    if (description == null) description = "";
		return description;
	}
	
    public String getId() {
		return id;
	}
    
    public String getImage() {
		return image;
	}

    public String getLoginPassword() {
        return loginPassword;
    }
    
    public String getLoginRole() {
        return loginRole;
    }

    
    public String getLoginSchool() {
		return loginSchool;
	}
    
    public String getLoginUsername() {
		return loginUsername;
	}
    
	public String getLogoMark() {
		return logoMark;
	}
	
	public String getOwnerId() {
		return ownerId;
	}
	
	public String getSubTitle() {
	    if (subTitle == null) subTitle = "";
		return subTitle;
	}
	
	public String getTitle() {
	    if (title == null) title = "";
		return title;
	}
	
	public String getUuId() {
        // The id is generated on the first call and reused for the life of the instance; it is a
        // plain field, so Java serialization keeps it.
        if (uuId == null) {
            uuId = UUID.randomUUID().toString();
        }
		return uuId;
	}
	

    public boolean hasImage() {
		// True only for a non-null, non-empty image string.
		return image != null && !"".equals(image);
	}
    
    public boolean isDownloadFileSuccess() {
		return isDownloadFileSuccess;
	}
    
	public boolean isDownloadHalf() {
		return isDownloadHalf;
	}
	
	public boolean isDownloaded() {
		return isDownloaded;
	}
	
    public boolean isSDCard() {
		return isSDCard;
	}
    
	public void setAuthor(String author) {
		this.author = author;
	}

	
	public void setBackground(ImageView imageView, int size, boolean isUseCache) {
	    // Uses this book's own color and image.
	    setBackground(imageView, size, getColor(), getImage(), isUseCache);
	}
	
	public void setBackground(ImageView imageView, int size, boolean isUseCache, boolean hasTransparent) {
	    setBackground(imageView, size, getColor(), getImage(), isUseCache, hasTransparent);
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

    public void setLoginPassword(String password) {
        this.loginPassword = password;
    }
    public void setLoginRole(String role) {
		this.loginRole = role;
	}
    
    public void setLoginSchool(String school) {
		this.loginSchool = school;
	}
    
    public void setLoginUsername(String username) {
		this.loginUsername = username;
	}
    
	public void setLogoMark(String logoMark) {
		this.logoMark = logoMark;
	}

	
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	
    public void setSDCard(boolean isSDCard) {
		this.isSDCard = isSDCard;
	}
    
    public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
    
	public void setTitle(String title) {
		this.title = title;
	}
}
