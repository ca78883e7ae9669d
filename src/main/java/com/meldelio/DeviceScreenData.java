package com.meldelio;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************************
 * DeviceScreenData
 *
 * Provides:
 *  getScreenData(): the screen width, height and orientation
 *  getOrientation(): the device orientation (portrait or landscape)
 *
 ************************************************************/
public class DeviceScreenData {
    public Context context;
    public JSONObject json;
    public int width;
    public int height;

    /**
     * Width and height are read once here; only orientation is re-read, on each getScreenData
     * call.
     */
    public DeviceScreenData(Context context) {
        this.context = context;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        this.width = displayMetrics.widthPixels;
        this.height = displayMetrics.heightPixels;

        json = new JSONObject();

        // On failure the error is logged and the object keeps whatever keys were already added.
        try {
            json.put("width", this.width);
            json.put("height", this.height);
        } catch (JSONException e) {
            MeldelioLog.error("Unable to create the device screen data JSON object.", e);
        }
    }

    /*
     * Returns the device orientation.
     */
    public String getOrientation() {
        int orientation = context.getResources().getConfiguration().orientation;
        // Any value other than portrait, including square or undefined, is reported as
        // "Landscape".
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "Portrait";
        }

        return "Landscape";
    }

    /*
     * Returns a JSON object containing the device screen width and height (in pixels) and the orientation.
     */
    public JSONObject getScreenData() {
        // Each call writes into the same object, replacing the previous orientation, and returns
        // that shared instance.
        try {
            json.put("orientation", getOrientation());
        } catch (JSONException e) {
            MeldelioLog.error("Unable to add orientation to the device screen data JSON object.", e);
        }

        return json;
    }
}
