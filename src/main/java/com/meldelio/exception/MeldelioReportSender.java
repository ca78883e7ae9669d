/*
 * Implements an ACRA report sender that writes each crash report as JSON text to a private app
 * file named "meldelio-crash" rather than sending it over a network.
 */
package com.meldelio.exception;

import android.content.Context;

import com.meldelio.MeldelioLog;

import java.io.FileOutputStream;

import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.json.JSONException;
import org.json.JSONObject;

public class MeldelioReportSender implements ReportSender {
    @Override
    public void send(Context context, CrashReportData report) throws ReportSenderException {
        try {
            // MODE_PRIVATE overwrites the file, so only the latest report is kept.
            FileOutputStream stream = context.openFileOutput("meldelio-crash", Context.MODE_PRIVATE);
            try {
                stream.write(report.toJSON().getBytes());
            } finally {
                // Closing in finally releases the file even when the write fails.
                stream.close();
            }
        } catch (JSONException e) {
            MeldelioLog.logError("Error getting data from crash.", e);
        } catch (Exception e) {
            MeldelioLog.logError("Error saving crash file to storage.", e);
        }
    }

    /**
     * Parses the report's JSON into an object and returns null if parsing fails.
     */
    private JSONObject buildBody(CrashReportData report) {
        JSONObject body = null;
        try {
            JSONObject crashData = new JSONObject(report.toJSON());
            body = crashData;
        } catch (JSONException e) {
            //Do nothing
        }

        return body;
    }
}
