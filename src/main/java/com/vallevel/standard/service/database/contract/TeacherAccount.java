/*
 * A teacher profile with a password, and a factory that makes a default teacher for a school.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Date;

public class TeacherAccount extends UserProfile2{

    @Expose
    private String password;

    public static TeacherAccount createTeacher(String id, String schoolId, String schoolName) {
        // The given id doubles as user name and user id; names are "default", contact fields
        // empty, role Teacher, created now, enabled and with no session. The password is a random
        // non-negative number below 2^130 written in base 32, so at most 26 characters, since each
        // digit holds 5 bits.
        TeacherAccount  monitor = new TeacherAccount();
        monitor.setId(id);
        monitor.setCreatedDate(new Date());
        monitor.setFirstName("default");
        monitor.setRoles(new String[]{"Teacher"});
        monitor.setLastName("default");
        monitor.setMiddleName("default");
        monitor.setFullName("default");
        monitor.setEmail("");
        monitor.setEmailConfirmed(false);
        monitor.setSex(0);
        monitor.setAddress("");
        monitor.setPhone("");
        monitor.setZip("");
        monitor.setPhoto("");
        monitor.setSchoolId(schoolId);
        monitor.setSchoolName(schoolName);
        monitor.setUserName(id);
        monitor.setType(0);
        monitor.setShareToFacebook(false);
        monitor.setSessionId(null);
        monitor.setEnabled(true);
        monitor.setUserId(id);
        // Every teacher made here gets its own random password.
        monitor.setPassword(new BigInteger(130, new SecureRandom()).toString(32));
        return  monitor;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
