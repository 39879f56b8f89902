/*
 * Extends the Group table mapping with relations: ORMLite collects the columns inherited from
 * GroupBase and adds two foreign references and two lazy child collections. The collections are
 * filled when a Group is read through a DAO, and each iteration queries the child table again.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

public class Group extends GroupBase {

	/**
	 * Lazy: iterating runs a query for Session rows whose foreign field points back to this group,
	 * so close the iterator when leaving a loop early.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Session> Sessions;

	@ForeignCollectionField(eager = false)
	private ForeignCollection<StudentGroup> StudentGroups;

	@DatabaseField(foreign = true, foreignColumnName = "Id", maxForeignAutoRefreshLevel = 20, columnName = "ClassId")
	private TeacherClass TeacherClassObj;

	@DatabaseField(foreign = true, foreignColumnName = "Id", maxForeignAutoRefreshLevel = 20, columnName = "TeacherId")
	private Teacher TeacherObj;

	public ForeignCollection<Session> getSessions() {
		return Sessions;
	}

	public ForeignCollection<StudentGroup> getStudentGroups() {
		return StudentGroups;
	}

	public TeacherClass getTeacherClassObj() {
		return TeacherClassObj;
	}

	public Teacher getTeacherObj() {
		return TeacherObj;
	}

	public void setSessions(ForeignCollection<Session> sessions) {
		Sessions = sessions;
	}

	public void setStudentGroups(ForeignCollection<StudentGroup> studentGroups) {
		StudentGroups = studentGroups;
	}

	public void setTeacherClassObj(TeacherClass teacherClassObj) {
		TeacherClassObj = teacherClassObj;
	}

	public void setTeacherObj(Teacher teacherObj) {
		TeacherObj = teacherObj;
	}
}
