/*
 * Describes one student account: names, email and whether it is confirmed, photo, password, and
 * the student, user and user-name ids. toUserProfile turns it into a UserProfile2 for a given
 * school, filling in fixed defaults. The email getters lowercase the address and replace null with
 * "". Each field carries @Expose, so Gson can read and write them all.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class Student2 {
    @Expose
    protected String email;

    @Expose
    protected boolean emailConfirmed;

    /**
     * Sets both the profile id and userId from userId and sets the role to "Student". The created
     * date is the time of the call, not the account's creation date. Address, phone and zip are
     * set to "", sex and type to 0, Facebook sharing to false, sessionId to null and enabled to
     * true. School id and name come from the arguments, because the student holds neither.
     */
    public UserProfile2 toUserProfile(String schoolId, String schoolName) {
        UserProfile2 userProfile = new UserProfile2();
        userProfile.setId(userId);
        userProfile.setCreatedDate(new Date());
        userProfile.setFirstName(firstName);
        userProfile.setRoles(new String[]{"Student"});
        userProfile.setLastName(lastName);
        userProfile.setMiddleName(middleName);
        userProfile.setFullName(fullName);
        // Passes the raw email field, not getEmail, so here the email keeps its original case and
        // may be null.
        userProfile.setEmail(email);
        userProfile.setEmailConfirmed(emailConfirmed);
        userProfile.setSex(0);
        userProfile.setAddress("");
        userProfile.setPhone("");
        userProfile.setZip("");
        userProfile.setPhoto(photo);
        userProfile.setSchoolId(schoolId);
        userProfile.setSchoolName(schoolName);
        userProfile.setUserName(userName);
        userProfile.setType(0);
        userProfile.setShareToFacebook(false);
        userProfile.setSessionId(null);
        userProfile.setEnabled(true);
        userProfile.setUserId(userId);
        return userProfile;
    }

    /**
     * Returns the lowercased email only when emailConfirmed is true, so an unconfirmed address
     * comes back as "".
     */
    public String getConfirmedEmail() {
        return emailConfirmed ? getEmail() : "";
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        if (email == null) {
            email = "";
        }
        return email.toLowerCase();
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    @Expose
    private String firstName;

    public String getFirstName() {
        return firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Expose
    private String lastName;

    public String getLastName() {
        return lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    @Expose
    private String middleName;

    public String getMiddleName() {
        return middleName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Expose
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isEmailConfirmed() {
        return emailConfirmed;
    }

    @Expose
    private String fullName;
    @Expose
    private String photo;
    @Expose
    private String studentId;
    @Expose
    private String userId;
    @Expose
    private String userName;
}
