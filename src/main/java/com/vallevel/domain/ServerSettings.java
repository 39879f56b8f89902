/*
 * Holds two sets of connection values, each a host, a port and a path, one for online use and one
 * for offline use. Each set also has a separate path for the simple login mode. All eight values
 * are plain Strings exposed to Gson, with getters and setters that store and return them
 * unchanged. Nothing here joins a host, port and path into an address or checks that they fit
 * together.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * 服务器上保存的设置
 */
public class ServerSettings {
	/** 系統設置-主機地址 */
	@Expose
	private String systemSettingHost;

	/** 系統設置-離線主機地址 */
	@Expose
	private String systemSettingOfflineHost;

	/** 系統設置-離線路徑 */
	@Expose
	private String systemSettingOfflinePath;

	@Expose
	/** 系統設置-離線路徑(簡單登陸) */
	private String systemSettingOfflinePathSimple;

	/** 系統設置-離線端口 */
	@Expose
	private String systemSettingOfflinePort;

	/** 系統設置-路徑 */
	@Expose
	private String systemSettingPath;

	/** 系統設置-線上路徑(簡單登陸) */
	@Expose
	private String systemSettingPathSimple;

	/** 系統設置-端口 */
	@Expose
	private String systemSettingPort;

	/**
	 * The getters return the stored text as is, or null when the JSON had no such key and no
	 * setter has been called.
	 */
	public String getSystemSettingHost() {
		return systemSettingHost;
	}

	public void setSystemSettingHost(String systemSettingHost) {
		this.systemSettingHost = systemSettingHost;
	}

	public String getSystemSettingOfflineHost() {
		return systemSettingOfflineHost;
	}

	public void setSystemSettingOfflineHost(String systemSettingOfflineHost) {
		this.systemSettingOfflineHost = systemSettingOfflineHost;
	}

	public String getSystemSettingOfflinePath() {
		return systemSettingOfflinePath;
	}

	public void setSystemSettingOfflinePath(String systemSettingOfflinePath) {
		this.systemSettingOfflinePath = systemSettingOfflinePath;
	}

	public String getSystemSettingOfflinePathSimple() {
		return systemSettingOfflinePathSimple;
	}

	public void setSystemSettingOfflinePathSimple(
			String systemSettingOfflinePathSimple) {
		this.systemSettingOfflinePathSimple = systemSettingOfflinePathSimple;
	}

	/**
	 * Ports are kept as text, so a value such as "8080" must be parsed wherever an address is
	 * built. An empty or non-numeric string is stored without complaint.
	 */
	public String getSystemSettingOfflinePort() {
		return systemSettingOfflinePort;
	}

	public void setSystemSettingOfflinePort(String systemSettingOfflinePort) {
		this.systemSettingOfflinePort = systemSettingOfflinePort;
	}

	public String getSystemSettingPath() {
		return systemSettingPath;
	}

	public void setSystemSettingPath(String systemSettingPath) {
		this.systemSettingPath = systemSettingPath;
	}

	public String getSystemSettingPathSimple() {
		return systemSettingPathSimple;
	}

	public void setSystemSettingPathSimple(String systemSettingPathSimple) {
		this.systemSettingPathSimple = systemSettingPathSimple;
	}

	public String getSystemSettingPort() {
		return systemSettingPort;
	}

	public void setSystemSettingPort(String systemSettingPort) {
		this.systemSettingPort = systemSettingPort;
	}

}
