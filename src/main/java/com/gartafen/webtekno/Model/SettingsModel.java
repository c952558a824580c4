/*
 * Holds the user's app preferences as plain fields with getters and setters: notification
 * switches, a do-not-disturb window, sound, list layout, font size, data saving and a timed
 * night-mode window. Nothing is validated or linked, so a setter for one field never touches
 * another. A new instance starts with every flag false, both ints at 0 and every window bound
 * null.
 */
package com.gartafen.webtekno.Model;

public class SettingsModel {

    private boolean settingsNotificationImportantDevelopments;
    private boolean settingsNotificationDeviceImportantDevelopments;
    private boolean settingsNotificationDailyNewsletter;
    private boolean settingsNotificationDoNotDisturb;
    /**
     * Window bounds are free text. No format or ordering against the end value is checked, so the
     * code that writes and the code that reads these values must agree on the format.
     */
    private String settingsNotificationDoNotDisturbStart;
    private String settingsNotificationDoNotDisturbEnd;
    private boolean settingsNotificationSound;
    /**
     * Any int is accepted, including negatives; what each value selects is decided by the code
     * that reads it.
     */
    private int settingsListType;
    /**
     * Like the list type, this is stored as given with no range check.
     */
    private int settingsFontSize;
    private boolean settingsDataSavingMode;
    private boolean settingsTimedNightMode;
    /**
     * Night-mode bounds work like the do-not-disturb ones: free text, unchecked, and independent
     * of the flag above.
     */
    private String settingsTimedNightModeStart;
    private String settingsTimedNightModeEnd;

    public boolean isSettingsNotificationImportantDevelopments() {
        return settingsNotificationImportantDevelopments;
    }

    public void setSettingsNotificationImportantDevelopments(boolean settingsNotificationImportantDevelopments) {
        this.settingsNotificationImportantDevelopments = settingsNotificationImportantDevelopments;
    }

    public boolean isSettingsNotificationDeviceImportantDevelopments() {
        return settingsNotificationDeviceImportantDevelopments;
    }

    public void setSettingsNotificationDeviceImportantDevelopments(boolean settingsNotificationDeviceImportantDevelopments) {
        this.settingsNotificationDeviceImportantDevelopments = settingsNotificationDeviceImportantDevelopments;
    }

    public boolean isSettingsNotificationDailyNewsletter() {
        return settingsNotificationDailyNewsletter;
    }

    public void setSettingsNotificationDailyNewsletter(boolean settingsNotificationDailyNewsletter) {
        this.settingsNotificationDailyNewsletter = settingsNotificationDailyNewsletter;
    }

    public boolean isSettingsNotificationDoNotDisturb() {
        return settingsNotificationDoNotDisturb;
    }

    public void setSettingsNotificationDoNotDisturb(boolean settingsNotificationDoNotDisturb) {
        // Only flips the flag; the stored start and end times keep their values, whichever way it
        // is set.
        this.settingsNotificationDoNotDisturb = settingsNotificationDoNotDisturb;
    }

    public String getSettingsNotificationDoNotDisturbStart() {
        return settingsNotificationDoNotDisturbStart;
    }

    public void setSettingsNotificationDoNotDisturbStart(String settingsNotificationDoNotDisturbStart) {
        this.settingsNotificationDoNotDisturbStart = settingsNotificationDoNotDisturbStart;
    }

    public String getSettingsNotificationDoNotDisturbEnd() {
        return settingsNotificationDoNotDisturbEnd;
    }

    public void setSettingsNotificationDoNotDisturbEnd(String settingsNotificationDoNotDisturbEnd) {
        this.settingsNotificationDoNotDisturbEnd = settingsNotificationDoNotDisturbEnd;
    }

    public boolean isSettingsNotificationSound() {
        return settingsNotificationSound;
    }

    public void setSettingsNotificationSound(boolean settingsNotificationSound) {
        this.settingsNotificationSound = settingsNotificationSound;
    }

    public int getSettingsListType() {
        return settingsListType;
    }

    public void setSettingsListType(int settingsListType) {
        this.settingsListType = settingsListType;
    }

    public int getSettingsFontSize() {
        return settingsFontSize;
    }

    public void setSettingsFontSize(int settingsFontSize) {
        // Stores the value unchanged, so any clamping to a usable size has to happen where the
        // value is read or written.
        this.settingsFontSize = settingsFontSize;
    }

    public boolean isSettingsDataSavingMode() {
        return settingsDataSavingMode;
    }

    public void setSettingsDataSavingMode(boolean settingsDataSavingMode) {
        this.settingsDataSavingMode = settingsDataSavingMode;
    }

    public boolean isSettingsTimedNightMode() {
        return settingsTimedNightMode;
    }

    public void setSettingsTimedNightMode(boolean settingsTimedNightMode) {
        // Only flips the flag; turning it off leaves the old night-mode times in place.
        this.settingsTimedNightMode = settingsTimedNightMode;
    }

    public String getSettingsTimedNightModeStart() {
        return settingsTimedNightModeStart;
    }

    public void setSettingsTimedNightModeStart(String settingsTimedNightModeStart) {
        this.settingsTimedNightModeStart = settingsTimedNightModeStart;
    }

    public String getSettingsTimedNightModeEnd() {
        return settingsTimedNightModeEnd;
    }

    public void setSettingsTimedNightModeEnd(String settingsTimedNightModeEnd) {
        this.settingsTimedNightModeEnd = settingsTimedNightModeEnd;
    }

}
