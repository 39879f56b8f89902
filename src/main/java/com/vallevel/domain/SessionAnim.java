/*
 * Stores, for one session, the server paths of four feedback media: an image and an audio clip for
 * a correct answer, and the same pair for an incorrect one. Each path is a '/'-separated string
 * that starts out empty. Its FileName getter turns the path into a local file name through
 * getAnimFileName, falling back to the session id joined to a fixed base name. Each medium also
 * has an AnimProperty slot, set only through its setter.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 保存提交试题后的基本动画的对象
 */
@SuppressWarnings("serial")
public class SessionAnim implements Serializable {
	/**
	 * These are the fallback base names and suffixes. The FileName getters use only the base
	 * names, so a fallback such as sessionId_correctImage carries no suffix.
	 */
	public static final String Default_File_Name_Image_Correct = "correctImage";
	public static final String Default_File_Suffix_Image = "gif";

	public static final String Default_File_Name_Audio_Correct = "correctAudio";
	public static final String Default_File_Suffix_Audio = "mp3";

	public static final String Default_File_Name_Image_InCorrect = "inCorrectImage";
	public static final String Default_File_Name_Audio_InCorrect = "inCorrectAudio";

	/**
	 * 动画文件的名称、路径和后缀
	 */
	public static class AnimProperty {
		private boolean defaultFlag = false;
		private String name;
		private String path;
		private String suffix;

		/**
		 * Stores all three arguments. defaultFlag is false for every instance built here, so
		 * isDefault returns false.
		 */
		public AnimProperty(String name, String path, String suffix) {
			this.suffix = suffix;
			this.defaultFlag = false;
			if (!this.defaultFlag) {
				this.path = path;
			}
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String getPath() {
			return path;
		}

		public String getSuffix() {
			return suffix;
		}

		public boolean isDefault() {
			return this.defaultFlag;
		}
	}

	@Expose
	private String sessionId;

	// 服务器传来的路径,用/分割。
	@Expose
	private String correctImage = "";
	private AnimProperty correctImageProperty;

	@Expose
	private String correctAudio = "";
	private AnimProperty correctAudioProperty;

	@Expose
	private String inCorrectImage = "";
	private AnimProperty inCorrectImageProperty;

	@Expose
	private String inCorrectAudio = "";
	private AnimProperty inCorrectAudioProperty;

	public SessionAnim() {
	}

	/**
	 * 传入url地址,返回文件名(若url中没有UUID,则返回默认值）
	 */
	public String getAnimFileName(String url, String defaultFileName) {
		// Splits the url on '/', cuts each segment at its last dot, and keeps only the segments
		// that UUID.fromString accepts. The last kept UUID wins. For "media/<uuid>.gif/thumb",
		// "<uuid>" is returned and "thumb" is skipped. A null or empty url, or one with no UUID
		// segment, returns defaultFileName.
		List<String> fileNameList = new ArrayList<String>();
		if (url != null)
			if (!url.equals(""))
				for (String fileName : url.split("/"))
					try {
						// 如果存在后缀名,就切除后缀
						int index = fileName.lastIndexOf(".");
						// Only the text after the last dot is removed, so "x.tar.gz" becomes
						// "x.tar"; a segment with no dot is tried whole.
						if (index >= 0)
							fileName = fileName.substring(0, index);
						// Non-UUID text makes fromString throw, and the empty catch lets the loop
						// go on. toString returns the lower-case canonical form, so the result can
						// differ in case from the url.
						UUID uuid = UUID.fromString(fileName);
						// 只收集uuid形式的fileName
						fileNameList.add(uuid.toString());
					} catch (Exception e) {
					}
		// 如果有uuid，则取最后一个
		if (fileNameList.size() > 0)
			return fileNameList.get(fileNameList.size() - 1);
		// 否则返回默认值
		else
			return defaultFileName;
	}

	public String getCorrectAudio() {
		return correctAudio;
	}

	/** 优先使用路径中最后的uuid，否则使用默认值 */
	public String getCorrectAudioFileName() {
		// With a null sessionId the fallback becomes "null_correctAudio", because string
		// concatenation writes null as text.
		return getAnimFileName(correctAudio, sessionId + '_'
				+ Default_File_Name_Audio_Correct);
	}

	public AnimProperty getCorrectAudioProperty() {
		return correctAudioProperty;
	}

	public String getCorrectImage() {
		return correctImage;
	}

	/** 优先使用路径中最后的uuid，否则使用默认值 */
	public String getCorrectImageFileName() {
		return getAnimFileName(correctImage, sessionId + '_'
				+ Default_File_Name_Image_Correct);
	}

	public AnimProperty getCorrectImageProperty() {
		return correctImageProperty;
	}

	public String getInCorrectAudio() {
		return inCorrectAudio;
	}

	/** 优先使用路径中最后的uuid，否则使用默认值 */
	public String getInCorrectAudioFileName() {
		return getAnimFileName(inCorrectAudio, sessionId + '_'
				+ Default_File_Name_Audio_InCorrect);
	}

	public AnimProperty getInCorrectAudioProperty() {
		return inCorrectAudioProperty;
	}

	public String getInCorrectImage() {
		return inCorrectImage;
	}

	/** 优先使用路径中最后的uuid，否则使用默认值 */
	public String getInCorrectImageFileName() {
		return getAnimFileName(inCorrectImage, sessionId + '_'
				+ Default_File_Name_Image_InCorrect);
	}

	public AnimProperty getInCorrectImageProperty() {
		return inCorrectImageProperty;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setCorrectAudio(String correctAudio) {
		this.correctAudio = correctAudio;
	}

	public void setCorrectAudioProperty(AnimProperty correctAudioProperty) {
		this.correctAudioProperty = correctAudioProperty;
	}

	public void setCorrectImage(String correctImage) {
		this.correctImage = correctImage;
	}

	public void setCorrectImageProperty(AnimProperty correctImageProperty) {
		this.correctImageProperty = correctImageProperty;
	}

	public void setInCorrectAudio(String inCorrectAudio) {
		this.inCorrectAudio = inCorrectAudio;
	}

	public void setInCorrectAudioProperty(AnimProperty inCorrectAudioProperty) {
		this.inCorrectAudioProperty = inCorrectAudioProperty;
	}

	public void setInCorrectImage(String inCorrectImage) {
		this.inCorrectImage = inCorrectImage;
	}

	public void setInCorrectImageProperty(AnimProperty inCorrectImageProperty) {
		this.inCorrectImageProperty = inCorrectImageProperty;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
