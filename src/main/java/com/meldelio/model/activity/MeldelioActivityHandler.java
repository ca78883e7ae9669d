/*
 * Passes an activity lifecycle call and its arguments to Meldelio.evaluateEvent, catching any
 * Exception so none reaches the caller.
 */
package com.meldelio.model.activity;

import com.meldelio.Meldelio;
import com.meldelio.MeldelioLog;

public class MeldelioActivityHandler {
    public static void onLifecycleMethod(Object activity, String methodName, Object[] ObjArray) {
        try {
            Meldelio.evaluateEvent(activity, methodName, ObjArray);
        } catch(Exception e) {
            if(MeldelioLog.isLoggingEnabled()) {
                MeldelioLog.logException(e);
            }
        }

    }
}
