/*
 * Turns on ACRA crash reporting for the host application at most once and passes crash messages on
 * to Meldelio's event manager and lifecycle tracker. The flag records whether setup succeeded.
 */
package com.meldelio.exception;

import android.app.Application;
import android.content.Context;

import com.meldelio.BaseManager;
import com.meldelio.Meldelio;
import com.meldelio.MeldelioLog;

import org.acra.ACRA;

public class ExceptionManager extends BaseManager {
    private Context mContext;

    /**
     * Set only after ACRA is started and enabled without error, so a failed attempt can be
     * retried.
     */
    private boolean mCrashReportingEnabled = false;

    public ExceptionManager(Context context) {
        this.mContext = context;
    }

    public void enableCrashReporting() {
        Application application;
        if(!this.mCrashReportingEnabled) {
            Context applicationContext = this.mContext.getApplicationContext();
            // If the application context is not an Application, nothing happens and the flag stays
            // false.
            if(applicationContext instanceof Application) {
                application = (Application)applicationContext;
                try {
                    ACRA.init(application);
                    ACRA.getErrorReporter().setEnabled(true);
                    this.mCrashReportingEnabled = true;
                } catch(Exception e) {
                    if(MeldelioLog.isLoggingEnabled()) {
                        MeldelioLog.logError(String.format("Error enabling crash reporter with error %s.", new Object[] { e.getMessage() }), e);
                    }
                }
            }
        }
    }

    public boolean isCrashReportingEnabled() {
        return this.mCrashReportingEnabled;
    }

    /**
     * Listeners get the "onCrash" event with the message before the lifecycle tracker records the
     * crash.
     */
    public void onCrash(String msg) {
        Meldelio.getEventManager().notifyEvent(this, "onCrash", new Object[]{msg});
        Meldelio.getLifecycleTracker().trackAppCrash(msg);
    }
}
