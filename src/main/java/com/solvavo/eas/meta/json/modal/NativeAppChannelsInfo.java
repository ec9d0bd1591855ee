/*
 * Plain data holder whose six String fields Gson maps to and from JSON keys such as
 * System_ChannelId and relativepath. Each field has a matching getter and setter with no
 * validation. A key that is absent from the JSON leaves its field null.
 */
package com.solvavo.eas.meta.json.modal;

import com.google.gson.annotations.SerializedName;

public class NativeAppChannelsInfo {
    /**
     * The JSON key comes from this annotation, not from the Java field name. Renaming a field
     * therefore leaves the JSON format unchanged, but editing an annotation value changes which
     * key is read and written.
     */
    @SerializedName("System_ChannelId")
    private String systemChannelId;

    @SerializedName("System_ChannelAppDescription")
    private String systemChannelAppDescription;

    @SerializedName("System_FabricAppName")
    private String systemFabricAppName;

    @SerializedName("System_ChannelName")
    private String systemChannelName;

    @SerializedName("System_AppVersion")
    private String systemAppVersion;

    /**
     * This key is lowercase and has no System_ prefix, unlike the other five, so it must be
     * matched exactly as written.
     */
    @SerializedName("relativepath")
    private String relativepath;

    // Getters and Setters
    public String getSystemChannelId() {
        return systemChannelId;
    }

    public void setSystemChannelId(String systemChannelId) {
        this.systemChannelId = systemChannelId;
    }

    public String getSystemChannelAppDescription() {
        return systemChannelAppDescription;
    }

    public void setSystemChannelAppDescription(String systemChannelAppDescription) {
        this.systemChannelAppDescription = systemChannelAppDescription;
    }

    public String getSystemFabricAppName() {
        return systemFabricAppName;
    }

    public void setSystemFabricAppName(String systemFabricAppName) {
        this.systemFabricAppName = systemFabricAppName;
    }

    public String getSystemChannelName() {
        return systemChannelName;
    }

    public void setSystemChannelName(String systemChannelName) {
        this.systemChannelName = systemChannelName;
    }

    public String getSystemAppVersion() {
        return systemAppVersion;
    }

    public void setSystemAppVersion(String systemAppVersion) {
        this.systemAppVersion = systemAppVersion;
    }

    public String getRelativepath() {
        return relativepath;
    }

    public void setRelativepath(String relativepath) {
        this.relativepath = relativepath;
    }
}
