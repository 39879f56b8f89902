/*
 * Contract an activity host implements to expose its delegate and answer lifecycle, cookie,
 * offline and navigation-bar queries.
 */
package com.vallevel.core;

public interface BaseHost {
    ActivityDelegate getBaseHelper();

    void InitImpl();

	boolean NeedCheckCookie();

    boolean canCheckOfflineService();

    boolean canHideNavigationBar();

    void offlineStatusChange();
}
