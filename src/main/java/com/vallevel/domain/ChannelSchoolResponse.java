/*
 * Carries one school entry from a channel school list and builds display strings from it. The
 * name, address, contact name and email getters turn null into "" and store it, which lets
 * getContractStr and getShowStr concatenate without null checks. The church default class id has
 * no @Expose and is set locally through its setter.
 */
package com.vallevel.domain;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Result of REST call result from Channel school list API call.
 */
public class ChannelSchoolResponse implements Serializable {
    @Expose
    private String id;
    @Expose
    private String schoolName;
    @Expose
    private String address;
    @Expose
    private String contactName;
    @Expose
    private String contactEmail;
    private String mChurchDefaultClassId;
    
    public String getAddress() {
        if (address==null) {
            address = "";
        }
        return address;
    }
    
    public String getChurchDefaultClassId() {
        return mChurchDefaultClassId;
    }
    
    public String getContactEmail() {
        if (contactEmail == null) {
            contactEmail = "";
        }
        return contactEmail;
    }
    
    public String getContactName() {
        if (contactName == null) {
            contactName = "";
        }
        return contactName;
    }
    
    /**
     * Returns a display string that contains two info, one string for contact name,
     *  second string for email. All values could be empty if the original data also empty.
     */
    public String getContractStr() {
        // The name comes first and the email is appended: name N with email E gives "N: E", an
        // empty name gives "E", an empty email gives "N", and both empty give "".
        String str = getContactName();
        String email = getContactEmail();
        if (!TextUtils.isEmpty(email)) {
            if (!TextUtils.isEmpty(str)) {
                str += ": ";
            }
            str += email;
        }
        return str;
    }
    
    public String getId() {
        return id;
    }
    
    public String getSchoolName() {
        if (schoolName==null) {
            schoolName= "";
        }
        return schoolName;
    }
    
    public String getShowStr() {
        // The newline is always added, so an empty name and an empty address still yield "\n".
        return getSchoolName()+"\n"+getAddress();
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public void setChurchDefaultClassId(String churchDefaultClassId) {
        this.mChurchDefaultClassId = churchDefaultClassId;
    }
    
    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }
    
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setSchoolName(String school) {
        this.schoolName = school;
    }

}
