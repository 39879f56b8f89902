/*
 * Gson-mapped description of a stored file. Its getters turn missing string fields into empty
 * strings and store them back, and they build display titles, storage keys and size text from
 * those fields.
 */
package com.vallevel.domain;

import android.content.Context;
import android.text.TextUtils;

import com.vallevel.core.CoreUtils;
import com.google.gson.annotations.Expose;

public class CloudFile {
	
	@Expose private String id;
	@Expose private String title;
	@Expose private String ownerId;
	@Expose private String ownerName;
	@Expose private String folderId;
	@Expose private String schoolId;
	@Expose private String mediaType;
	@Expose private String videoHtml;
	@Expose private String fileExtension;
	@Expose private String blobFileId;
	@Expose private String fileName;
	@Expose private int fileLength;
	@Expose private String dateAdded;
	@Expose private String dateUpdated;

	public CloudFile() {
	}
	
	
	public String getBlobFileId() {
		if (blobFileId == null)
			blobFileId = "";
		return blobFileId;
	}

	/**
	 * Size text comes from CoreUtils.formatFileSize applied to fileLength, which stays 0 when the
	 * JSON omits it.
	 */
	public String getFileSizeText(Context context) {
		return CoreUtils.formatFileSize(context, fileLength);
	}

	public String getFileExtension() {
		if (fileExtension == null)
			fileExtension = "";
		return fileExtension;
	}
	
	public String getFileName() {
		if (fileName == null)
			fileName = "";
		return fileName;
	}
	

	/**
	 * Joins title and file name: title "Notes" with file name "a.pdf" gives "Notes(a.pdf)", either
	 * one alone is returned as is, and both empty give "".
	 */
	public String getDisplayTitle() {
		String title = getTitle();
		String name = "";
		if (!TextUtils.isEmpty(title))
			name += title;
		title = getFileName();
		if (!TextUtils.isEmpty(title)) {
			if (!TextUtils.isEmpty(name))
				name += "(" + title + ")";
			else name += title;
		}
		return name;
	}	

	public String getId() {
		return id;
	}


	public String getMediaType() {
		if (mediaType == null)
			mediaType = "";
		return mediaType;
	}
	

	/**
	 * Builds id, a dot and the extension, so id "42" with extension "pdf" gives "42.pdf", and an
	 * empty extension gives "42.".
	 */
	public String getFileKey() {
		return getId() + "." + getFileExtension();
	}

	public String getTitle() {
		if (title == null)
			title = "";
		return title;
	}

	public String getVideoHtml() {
		if (videoHtml == null)
			videoHtml = "";
		return videoHtml;
	}
	
}
