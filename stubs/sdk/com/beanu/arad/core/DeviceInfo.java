/*
 * Reads the device values once at construction; the ones from Settings, TelephonyManager and Build
 * turn a null into an empty string.
 */
package com.beanu.arad.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the arad framework's device information, read once from the system.
 */
public class DeviceInfo {
    private final String imei;
    private final String imsi;
    private final String version;
    private final String phoneNumber;
    private final String phoneType;

    public DeviceInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imei = orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        imsi = orEmpty(tm.getSimOperator());
        version = com.beanu.arad.a.a.a_3.c();
        phoneNumber = orEmpty(tm.getLine1Number());
        phoneType = orEmpty(Build.MODEL);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getVersion() {
        return version;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneType() {
        return phoneType;
    }
}
