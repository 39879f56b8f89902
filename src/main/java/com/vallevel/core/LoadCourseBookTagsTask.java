/*
 * Reloads course book tags before the presenter's list is rebuilt. With the courseBookOffline
 * feature on, and either offline allowed or a local user, it clears tagCache and fetches up to
 * 1000 CourseBook tags; TagResponseHandler then fills the cache and calls rebuildList. Otherwise
 * the list is rebuilt at once from the current cache.
 */
package com.vallevel.core;

class LoadCourseBookTagsTask implements Runnable {
    final CourseBookListPresenter owner;

    LoadCourseBookTagsTask(CourseBookListPresenter p) {
        owner = p;
    }

    @Override
    public void run() {
        if (FeatureFlags.isEnabled("courseBookOffline") &&
                (CoreUtils.allowOffline || EQLApplication.getInstance().isLocalUser())) {
            // 清空已有的避免重复
            owner.tagCache.clear();
            String action = "api/tag/paging?$format=json&$skip=0&$top=1000&$filter=Type+eq +'CourseBook'";
            String url = ServerConfig.baseUrl + action;
            ApiRequest builder = new OfflineRequestBuilder(true, owner.context);
            builder.setCookieStore(EQLApplication.getInstance().getCookieStore());
            builder.addHeader("userId", owner.getUserId());
            builder.get(url, new TagResponseHandler(this));
        }
        else {
            owner.rebuildList();
        }
    }
}
