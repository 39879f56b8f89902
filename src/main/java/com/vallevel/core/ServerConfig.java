/*
 * Static server settings, plus a helper that appends isSDCard=true to a URL, joining with & when
 * the URL already has a query.
 */
package com.vallevel.core;

public class ServerConfig
{
	public static int retryCount = 0;

	public static String getHost()
	{
		return "127.0.0." + String.valueOf(lastOctet);
	}

	public static int lastOctet = 2;

	public static String domain = "www.course-portal.example";

	public static String baseUrl = String.format("http://%1$s:%2$s/", getHost(), "8882");

	public static boolean sdCardMode = false;
	public static String appendSdCardFlag(String url,boolean onSdCard)
	{
		return onSdCard ? (url + (url.contains("?") ? "&" : "?") + "isSDCard=true") : url;
	}
}
