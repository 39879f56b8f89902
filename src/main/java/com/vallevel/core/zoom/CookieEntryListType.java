package com.vallevel.core.zoom;

import com.vallevel.domain.CookieEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<CookieEntry> for Gson.
 */
class CookieEntryListType extends TypeToken<List<CookieEntry>> {
}
