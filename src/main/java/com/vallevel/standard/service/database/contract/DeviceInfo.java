/*
 * Holds the device-targeting rule for a piece of content and checks it against a device. The rule
 * uses deviceType as a mode: "3" matches every device, "2" compares the device's tag name with
 * deviceSpecialTagName, and any other value compares the requested device type with the devices
 * list. The getters replace null fields with "" or an empty list and store that value, so
 * matchesDevice never has to handle null. deviceId is stored alongside the rule but takes no part
 * in matching.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {
    /**
     * Replaces a null field with "" and keeps it, so later reads and serialization see "" instead
     * of null.
     */
    public String getDeviceSpecialTagName() {
        if (deviceSpecialTagName == null) {
            deviceSpecialTagName = "";
        }
        return deviceSpecialTagName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Null arguments become "" first. For example, with deviceType "1" and devices ["1", "4"], a
     * call with "1" returns true and a call with "5" returns false. With type "2" and no special
     * tag name, only an empty or null tagName matches, because "" equalsIgnoreCase "".
     */
    public boolean matchesDevice(String deviceType, String tagName) {//是否包含这个设备。
        deviceType = deviceType == null ? "" : deviceType;
        tagName = tagName == null ? "" : tagName;
        String type = getDeviceType();
        if ("3".equalsIgnoreCase(type)) {
            return true;
        } else if ("2".equalsIgnoreCase(type)) {//DeviceType==2时，需要看DeviceSpecialTagName是否匹配了
            String deviceSpecialTagName = getDeviceSpecialTagName();
            if (deviceSpecialTagName.endsWith("*")) {
                // Removes the trailing "*" and compares prefixes, ignoring case. For example,
                // "Pad*" becomes "pad", so the tag name "PadPro" matches and "Phone" does not. A
                // name of just "*" leaves an empty prefix, which matches every tag name.
                return tagName.toLowerCase().startsWith(deviceSpecialTagName.toLowerCase().substring(0, deviceSpecialTagName.lastIndexOf("*")));
            } else {
                return deviceSpecialTagName.equalsIgnoreCase(tagName);
            }
        } else {
            // getDevices returns an empty list in place of null, so with no devices listed the
            // loop does nothing and the result is false.
            for (String device : getDevices()) {
                if (deviceType.equalsIgnoreCase(device)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Expose
    protected String deviceType;//设备类型

    @Expose
    protected String deviceSpecialTagName;//DeviceType==2时用于匹配的名字，以*结尾时按前缀匹配

    public String getDeviceType() {
        if (deviceType == null) {
            deviceType = "";
        }
        return deviceType;
    }

    public List<String> getDevices() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Expose
    protected List<String> devices;//包含的设备

    protected String deviceId;
}
