/*
 * Jackson TypeReference that keeps the generic type List<Object> for reading JSON into a plain
 * list.
 */
package com.vallevel.activity;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

class SessionItemTypeToken extends TypeReference<List<Object>> {
    final EPubHighlightsLoadRunnable outer;

    SessionItemTypeToken(EPubHighlightsLoadRunnable outer) {
        this.outer = outer;
    }
}
