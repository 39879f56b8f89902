/*
 * A label with an id and a count, set once through the constructor and read-only afterwards; its
 * fields are not marked @Expose.
 */
package com.vallevel.standard.service.database.contract;

public class NamedCount {

    public NamedCount(String name, String id, int count) {
        this.name = name;
        this.id = id;
        this.count = count;
    }

    private String name;
    private String id;

    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }
}
