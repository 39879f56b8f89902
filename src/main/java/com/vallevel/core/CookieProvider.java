/*
 * Supplies a persistent cookie store, the type that ApiRequest.setCookieStore takes.
 */
package com.vallevel.core;

import com.loopj.android.http.PersistentCookieStore;

public interface CookieProvider {
    PersistentCookieStore getCookieStore();
}
