/*
 * Adds tree links to the Tag mapping. Each tag can point to a parent tag through ParentTagId and
 * exposes its children as a lazily loaded collection of the tags that point back to it.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

public class Tag extends TagBase {
    /**
     * Lazy: ORMLite assigns it when a Tag is read through a Dao and queries the children only when
     * the collection is iterated or sized. A Tag made with new has null here until one is set.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Tag> ChildTags;

    /**
     * Stores only the parent's Id, in the ParentTagId column that TagBase also maps as a string.
     * It may be null, as canBeNull is not set to false.
     */
    @DatabaseField(foreign = true,maxForeignAutoRefreshLevel= 20, foreignColumnName = "Id", columnName = "ParentTagId")
    private Tag ParentTagObj;

    public ForeignCollection<Tag> getChildTags() {
        return ChildTags;
    }

    public Tag getParentTagObj() {
        return ParentTagObj;
    }

    public void setChildTags(ForeignCollection<Tag> childTags) {
        ChildTags = childTags;
    }

    public void setParentTagObj(Tag parentTagObj) {
        ParentTagObj = parentTagObj;
    }
}
