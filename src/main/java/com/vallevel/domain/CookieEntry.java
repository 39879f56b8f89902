/*
 * Keeps every attribute of an HTTP cookie in plain fields that Gson can read and write. The copy
 * constructor takes each value from any Cookie, and the getters return them through the Cookie
 * interface, so a parsed entry can be added to a cookie store directly. Whether the cookie
 * persists or has expired depends only on expiryDate.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.Date;

import cz.msebera.android.httpclient.cookie.Cookie;

/**
 * A cookie that can be put into the loopj cookie store and sent as JSON over AIDL.
 */
public class CookieEntry implements Cookie {
	@Expose
	private String name;
	@Expose
	private String value;
	@Expose
	private String comment;
	@Expose
	private String commentURL;
	@Expose
	private Date expiryDate;
	@Expose
	private String domain;
	@Expose
	private String path;
	/**
	 * Holds the array that getPorts returned, without copying it.
	 */
	@Expose
	private int[] ports;
	@Expose
	private boolean secure;
	@Expose
	private int version;

	/**
	 * No-argument constructor for deserialization; the fields stay null, false or 0 until they are
	 * set.
	 */
	public CookieEntry() {
	}

	public CookieEntry(Cookie cookie) {
		this.name = cookie.getName();
		this.value = cookie.getValue();
		this.comment = cookie.getComment();
		this.commentURL = cookie.getCommentURL();
		this.expiryDate = cookie.getExpiryDate();
		this.domain = cookie.getDomain();
		this.path = cookie.getPath();
		this.ports = cookie.getPorts();
		this.secure = cookie.isSecure();
		this.version = cookie.getVersion();
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String getComment() {
		return comment;
	}

	@Override
	public String getCommentURL() {
		return commentURL;
	}

	@Override
	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	@Override
	public boolean isPersistent() {
		// A cookie without an expiry date is treated as a session cookie.
		return expiryDate != null;
	}

	@Override
	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	@Override
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public int[] getPorts() {
		return ports;
	}

	@Override
	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	@Override
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public boolean isExpired(Date date) {
		// An expiry equal to the given date already counts as expired; a cookie with no expiry
		// date never expires.
		return expiryDate != null && expiryDate.getTime() <= date.getTime();
	}
}
