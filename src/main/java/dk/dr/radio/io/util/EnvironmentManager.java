/*
 * Supplies fixed configuration values: two lists of API base URLs, a list of login base URLs, and
 * base URL and identifier pairs for casting, plus an intent prefix and two license report
 * filenames. Each list getter builds a new mutable ArrayList on every call, so a caller may change
 * its copy without affecting later calls.
 */
package dk.dr.radio.io.util;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentManager {

    public static List<String> getEnvironmentList() {
        List<String> environmentList = new ArrayList<>();
        environmentList.add("https://www.broadcaster.example/mu-psapi-beta");
        environmentList.add("https://www.broadcaster.example/mu-psapi");
        return environmentList;
    }
    /**
     * Each androidx Pair holds a base URL in first and its matching identifier string in second,
     * so the two must be added together in order.
     */
    public static List<Pair<String, String>> getChromecastEnvironmentList() {
        List<Pair<String, String>> environmentList = new ArrayList<>();
        environmentList.add(new Pair<>("https://cast-cdn-1.example", "CAST_APP_ID_1"));
        environmentList.add(new Pair<>("https://cast-cdn-2.example", "CAST_APP_ID_2"));
        environmentList.add(new Pair<>("https://cast.broadcaster.example", "CAST_APP_ID_3"));
        environmentList.add(new Pair<>("https://testcast.broadcaster.example", "CAST_APP_ID_4"));
        environmentList.add(new Pair<>("https://dev.broadcaster.example", "CAST_APP_ID_5"));
        return environmentList;
    }

    public static List<String> getLoginEnvironmentList() {
        List<String> environmentList = new ArrayList<>();
        environmentList.add("https://login.broadcaster.example");
        environmentList.add("https://login-preprod.broadcaster.example");
        return environmentList;
    }

    public static final String INTENT_PREFIX = "DR";

    /**
     * Both filenames are returned as constant strings.
     */
    public static String getAppLicenseFilename() { return "appLicenseReportDr.json"; }

    public static String getServiceLicenseFilename() { return "serviceLicenseReport.json"; }
}
