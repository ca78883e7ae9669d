/*
 * Works out the app's version, build number and install type, and builds a JSON object describing
 * the app, whose referrer part is filled in later. The constructor reads the version from the
 * package manager and compares it with a stored pipe-separated version history to decide between
 * INSTALL, UPGRADE and REGULAR. It writes the history back when the version is new. It then starts
 * an asynchronous install referrer connection, and its listener callbacks update the referrer
 * fields and the shared appData object after the constructor has returned. The getters expose this
 * state.
 */
package com.meldelio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallReferrerInfo {
	private InstallReferrerClient referrerClient;
	private String versionName = null;
	private String buildNumber = null;
	/**
	 * Stays "loading" until a callback replaces it with the referrer string or a status word such
	 * as "not supported", "unavailable", "unknown" or "disconnected".
	 */
	private String installReferrer = "loading";
	/**
	 * -1 means no timestamp has been received; only the OK callback path overwrites these.
	 */
	private long referrerClickTimestampSeconds = -1;
	private long installBeginTimestampSeconds = -1;
	private JSONObject appData;
	private JSONObject referrerData;
	private ArrayList<String> previousVersions;
	private InstallType installType;

	public enum InstallType {
		INSTALL, UPGRADE, REGULAR
	}

	public InstallReferrerInfo(Context context) {
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			this.versionName = pInfo.versionName;
			this.buildNumber = Integer.toString(pInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// When the package lookup fails, these fallback values are used, so the history logic
			// below still has a version to compare.
			this.versionName = "0.0";
			this.buildNumber = "0";
		}

		this.referrerData = new JSONObject();
		StorageManager storageManager = Meldelio.getStorageManager();

		// Determine if we have an install or upgrade event, and calculate that.
		String previousVersionStr = storageManager.getString("meldelioPrevVersion");

		// Example: stored "1.0|1.1" and current "1.2" gives "1.0|1.1|1.2" and UPGRADE, while
		// current "1.1" gives REGULAR and nothing is written. Matching is an exact string
		// comparison against each entry.
		if (previousVersionStr == null || previousVersionStr.equals("")) {
			// No previous version means we have an install event.
			storageManager.putString("meldelioPrevVersion", this.versionName);
			// Assigned here so the list built below contains the current version on a first
			// install.
			previousVersionStr = this.versionName;
			this.installType = InstallType.INSTALL;
		} else if (!Arrays.asList(previousVersionStr.split("\\|")).contains(this.versionName)) { // Split is required since it may be a pipe separated list of versions
			// Theres at least one previous version and we hadn't seen this one so lets record it and update the list of versions
			// Previous version set but its not ours we have an update event.
			previousVersionStr = previousVersionStr + "|" + this.versionName;
			storageManager.putString("meldelioPrevVersion", previousVersionStr);
			this.installType = InstallType.UPGRADE;
		} else {
			// We have our version in the list so this is just a regular event
			this.installType = InstallType.REGULAR;
		}
		// previousVersions holds every version recorded so far
		previousVersions = new ArrayList<String>(Arrays.asList(previousVersionStr.split("\\|")));
		try {
			this.appData = new JSONObject();
			this.appData.put("version", this.versionName);
			this.appData.put("build", this.buildNumber);
			// List.toString gives a bracketed, comma-separated form such as "[1.0, 1.1]", unlike
			// the pipe form returned by getPreviousVersions.
			this.appData.put("previousVersions", previousVersions.toString());
			
			// At this point only INSTALL and UPGRADE get the placeholder values "loading", -1 and
			// -1. The callback later writes the referrer entry for every install type.
			if (this.installType == InstallType.INSTALL || this.installType == InstallType.UPGRADE) {
				referrerData.put("installReferrer", this.installReferrer);
				referrerData.put("referrerClickTimestampSeconds", this.referrerClickTimestampSeconds);
				referrerData.put("installBeginTimestampSeconds", this.installBeginTimestampSeconds);
				this.appData.put("installReferrer", this.referrerData);
			}
		} catch (JSONException e) {
			MeldelioLog.logError("Unable to create the app data JSON object.", e);
		}
		
		// The connection result arrives through the listener after the constructor returns, so
		// appData read early may still hold placeholders or lack the referrer entry.
		referrerClient = InstallReferrerClient.newBuilder(context).build();
		referrerClient.startConnection(new InstallReferrerStateListener() {
			@Override
			public void onInstallReferrerSetupFinished(int responseCode) {
				switch (responseCode) {
					case InstallReferrerClient.InstallReferrerResponse.OK:
						try {
							if (MeldelioLog.isLoggingEnabled())
								MeldelioLog.logDebug("Install referrer successfully connected.");
							ReferrerDetails response = referrerClient.getInstallReferrer();
							installReferrer = response.getInstallReferrer();
							referrerClickTimestampSeconds = response.getReferrerClickTimestampSeconds();
							installBeginTimestampSeconds = response.getInstallBeginTimestampSeconds();
							referrerClient.endConnection();
						} catch (RemoteException e) {
							// On this path the timestamps stay at -1.
							installReferrer = "unknown";
							MeldelioLog.logError("Install referrer received OK response but encountered an error.", e);
							referrerClient.endConnection();
						}
						break;
					case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
						installReferrer = "not supported";
						if (MeldelioLog.isLoggingEnabled())
							MeldelioLog.logWarning("Install referrer is not supported");
						break;
					case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
						installReferrer = "unavailable";
						if (MeldelioLog.isLoggingEnabled())
							MeldelioLog.logWarning("Install referrer unable to connect to service");
						break;
					default:
						installReferrer = "unknown";
						if (MeldelioLog.isLoggingEnabled())
							MeldelioLog.logWarning(String.format("Install referrer response code %d not found.", responseCode));
						break;
				}

				// The same referrerData object is rewritten and re-put, so appData always reflects
				// the latest values from whichever branch ran above.
				try {
					referrerData.put("installReferrer", installReferrer);
					referrerData.put("referrerClickTimestampSeconds", referrerClickTimestampSeconds);
					referrerData.put("installBeginTimestampSeconds", installBeginTimestampSeconds);
					appData.put("installReferrer", referrerData);
				} catch (JSONException e) {
					// Ignored: the referrer data stays as it was
				}
			}

			@Override
			public void onInstallReferrerServiceDisconnected() {
				// This overwrites any earlier result, including a successful referrer string, but
				// keeps the timestamps already stored.
				installReferrer = "disconnected";
				try {
					referrerData.put("installReferrer", installReferrer);
					referrerData.put("referrerClickTimestampSeconds", referrerClickTimestampSeconds);
					referrerData.put("installBeginTimestampSeconds", installBeginTimestampSeconds);
					appData.put("installReferrer", referrerData);
				} catch (JSONException e) {
					// Ignored: the referrer data stays as it was
				}
			}
		});
	}

	public InstallType getInstallType() {
		return this.installType;
	}

	/**
	 * Joins with "|", the same separator used in the stored meldelioPrevVersion string.
	 */
	public String getPreviousVersions() {
		// Example: versions 1.0 and 1.1 give "1.0|1.1".
		return TextUtils.join("|", this.previousVersions);
	}

	public String getVersionName() {
		return this.versionName;
	}

	public String getVersionCode() {
		return this.buildNumber;
	}

	public JSONObject getAppData() {
		return this.appData;
	}
}
