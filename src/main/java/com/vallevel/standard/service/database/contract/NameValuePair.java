/*
 * Key/value holder with no setters, plus a helper that turns a HashMap into a list of pairs.
 */
package com.vallevel.standard.service.database.contract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NameValuePair<T> {

    private String key;
    private T value;

    public NameValuePair(String key, T value)
    {
        this.key = key;
        this.value = value;
    }

    /**
     * A null map gives an empty list; otherwise there is one pair per key, in the HashMap's
     * unspecified iteration order. The pairs use the raw type, so value types are not checked.
     */
    public static <T> List<NameValuePair> fromMap(HashMap<String, T> map) {
        List<NameValuePair> list = new ArrayList<>();
        if(map != null) {
            for (String key : map.keySet()) {
                T value = map.get(key);
                list.add(new NameValuePair(key, value));
            }
        }
        return list;
    }

    public T getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

}
