package com.gartafen.webtekno.Tool;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.gartafen.webtekno.App;

import java.lang.reflect.Field;

/**
 * Device facts for the device registration and the bug-report mail. One shared instance, like
 * SharedTool.start().
 */
public class DeviceTool {

    private static DeviceTool deviceTool;

    public static DeviceTool start() {
        if (deviceTool == null) {
            deviceTool = new DeviceTool();
        }
        return deviceTool;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The network operator's name, "" when there is none (no SIM, tablet).
     */
    public String getDeviceCarrier() {
        TelephonyManager telephonyManager = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The name of the running API level in Build.VERSION_CODES, e.g. "LOLLIPOP".
     */
    public String getDeviceOSCodename() {
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (field.getInt(null) == Build.VERSION.SDK_INT) {
                    return field.getName();
                }
            } catch (Exception e) {
            }
        }
        return Build.VERSION.CODENAME;
    }

    public String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
