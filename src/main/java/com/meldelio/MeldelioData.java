/*
 * Collects identifying metadata about the host app and the SDK (account id, app id, library label,
 * target SDK level) into a JSON object, along with a snapshot of the settings. The constructor
 * writes the fixed fields once. toJsonObject then adds the config version and the settings each
 * time it is called, and returns that same mutable object.
 */
package com.meldelio;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class MeldelioData {
    public JSONObject data;
    public String accountId;
    public String appId;
    public String libraryVersion;
    public String sdkVersion;
    public SettingsSnapshot settings;

    public MeldelioData(Context context) {
        this.accountId = Meldelio.getAccountId();
        this.appId = Meldelio.getAppId();
        this.libraryVersion = Version.getLabel();
        // This is the app's declared targetSdkVersion, not the device's API level, stored as a
        // decimal string such as "33".
        this.sdkVersion = Integer.toString(context.getApplicationContext().getApplicationInfo().targetSdkVersion);
        this.settings = new SettingsSnapshot();
        this.data = new JSONObject();
        try {
            this.data.put("accountId", this.accountId);
            this.data.put("appId", this.appId);
            this.data.put("libraryVersion", this.libraryVersion);
            this.data.put("sdkVersion", this.sdkVersion);
        } catch (JSONException e) {
            MeldelioLog.logException("Unable to create the meldelio data JSON object.", e);
        }
    }

    /**
     * The config version is read at call time, so repeated calls overwrite these two keys with
     * current values instead of keeping the values from construction.
     */
    public JSONObject toJsonObject() {
        try {
            this.data.put("configVersion", Meldelio.getConfigVersion());
            this.data.put("settings", this.settings.toJson());
        } catch (JSONException e) {
            MeldelioLog.logException("Unable to add config version to the meldelio data JSON object.", e);
        }
        return this.data;
    }
}
