/*
 * Holds one SettingsInfo in a lazily created singleton shared across the process. Callers store it
 * with setSettingInfo and read it back with getSettingInfo, which returns null until something has
 * been set.
 */
package com.belvotro.sylvanas.data.service;

import androidx.annotation.Nullable;

import com.belvotro.sylvanas.data.model.SettingsInfo;

public class SettingsServiceDelegate {

    @Nullable
    private SettingsInfo settingInfo;

    private static SettingsServiceDelegate mInstance;

    public static SettingsServiceDelegate getInstance() {
        if (mInstance == null) {
            mInstance = new SettingsServiceDelegate();
        }
        return mInstance;
    }

    @Nullable
    public SettingsInfo getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(@Nullable SettingsInfo settingInfo) {
        this.settingInfo = settingInfo;
    }
}
