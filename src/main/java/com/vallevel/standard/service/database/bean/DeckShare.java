/*
 * Records that a deck is shared with a teacher by adding foreign Deck and Teacher objects to the
 * DeckShare row.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

public class DeckShare extends DeckShareBase {
    @DatabaseField(canBeNull = false, foreign = true, columnName = "DeckId", foreignColumnName = "Id")
    private Deck DeckObj;
    /**
     * Stored through the Teacher's Id in the TeacherId column; canBeNull false means a share row
     * can't be saved without a teacher.
     */
    @DatabaseField(canBeNull = false, foreign = true, columnName = "TeacherId", foreignColumnName = "Id")
    private Teacher TeacherObj;

    public Deck getDeckObj() {
        return DeckObj;
    }

    public Teacher getTeacherObj() {
        return TeacherObj;
    }

    public void setDeckObj(Deck deckObj) {
        DeckObj = deckObj;
    }

    public void setTeacherObj(Teacher teacherObj) {
        TeacherObj = teacherObj;
    }

}
