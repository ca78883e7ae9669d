package com.meldelio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.meldelio.network.NativeBridgeListener;
import com.meldelio.utils.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;

public class TagContainerWebView extends BaseManager {
    public boolean containerLoading = false;
    public boolean connected = false;
    public boolean receiverRegistered = false;

    public boolean javascriptReady = false;
    public WebChromeClient chromeClient;
    public final NativeRequestHandler nativeRequestHandler;

    public Map<String, ResponseCallback> callbacksByName = new HashMap<>();
    public Context context;
    public Handler mainHandler;
    public final NativeBridge nativeBridge;
    public Set<JavascriptReadyListener> readyListeners = new HashSet<>();
    public Set<ScriptListener> scriptListeners = new HashSet<>();
    public MeldelioWebViewClient webViewClient;

    public boolean thirdPartyCookiesEnabled = false;
    public Set<ConnectivityListener> connectivityListeners = new HashSet<>();
    public boolean nativeBridgeEnabled = false;
    public WebView webView;

    public PersistentCookieStore cookieJar;
    public RequestQueue requestQueue;

    public String tagContainerUrl;

    public TagContainerWebView(Context context) {
        this.context = context;
        // This handler lets evaluateJavascript move calls from background threads onto the main
        // thread.
        this.mainHandler = new Handler(context.getMainLooper());
        this.nativeBridge = new NativeBridge();
        this.nativeRequestHandler = new NativeRequestHandler();

        // If this fails, the error is logged and cookieJar stays null.
        try {
            CookieSyncManager.createInstance(context);
            cookieJar = new PersistentCookieStore(context);
        } catch (Exception e) {
            if (MeldelioLog.isErrorEnabled()) {
                MeldelioLog.logException(e);
            }
        }

        requestQueue = Volley.newRequestQueue(context);
    }

    public void setCookie(String name, String value) {
        if (name == null) return;

        // In privacy mode, setCookie stores nothing and getCookie returns null.
        if (Meldelio.getConfigurationManager().getConfiguration().isPrivacyModeEnabled()) {
            if (MeldelioLog.isCookieLoggingEnabled()) {
                MeldelioLog.logDebug(String.format("Cookie %s was not stored because privacy mode is enabled.", name));
            }
        } else {
            Cookie cookie = new Cookie.Builder()
                    .name(name)
                    .value(value)
                    .domain("nexus.meldelio")
                    .expiresAt(System.currentTimeMillis() + 31536000000L)
                    .build();
            cookieJar.saveCookie(cookie);
        }
    }

    public void clearCookie(String name) {
        if (name == null) return;

        // The stored cookie of this name is overwritten with an empty one that expires now. Unlike
        // set and get, this is not gated by privacy mode.
        Cookie cookie = new Cookie.Builder()
                .name(name)
                .value("")
                .expiresAt(System.currentTimeMillis())
                .domain("nexus.meldelio")
                .build();

        cookieJar.saveCookie(cookie);

        // Remove the cookie in SharedPreferences
        SharedPreferences settings = this.context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.remove("cookie_" + name);
        prefEditor.commit();
    }

    public String getCookie(String name) {
        if (name == null) return null;

        if (Meldelio.getConfigurationManager().getConfiguration().isPrivacyModeEnabled()) {
            if (MeldelioLog.isCookieLoggingEnabled()) {
                MeldelioLog.logDebug(String.format("Cookie %s was not fetched because privacy mode is enabled.", name));
            }
        } else {
            // The first cookie whose name matches is returned. Domain is not compared.
            for (Cookie cookie: cookieJar.getCookies()) {
                if (cookie.name().equals(name)) {
                    String value = cookie.value();
                    if (MeldelioLog.isCookieLoggingEnabled()) {
                        MeldelioLog.logDebug(String.format("Cookie %s was found.", name));
                    }
                    return value;
                }
            }

            if (MeldelioLog.isCookieLoggingEnabled()) {
                MeldelioLog.logDebug(String.format("Cookie %s was not found.", name));
            }
        }

        return null;
    }

    /**
     * @return the RequestQueue for sending web requests.
     */
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Returns the request URL of the tag container.
     * @return The URL.
     */
    public String getTagContainerUrl() {
        return tagContainerUrl;
    }

    /**
     * Checks if the JavaScript in the Meldelio web view is initialized and ready for evaluation of scripts.
     * @return True if JavaScript as initialized, false if it has not yet been initialized.
     */
    public boolean isJavascriptReady() {
        return javascriptReady;
    }

    /**
     * Returns a value indicating whether or not the tag container is in the process of loading.
     * @return True when the container is in the process of loading, false otherwise.
     */
    public boolean isContainerLoading() {
        return containerLoading;
    }

    /**
     * Determines whether or not we are still waiting to receive the load event for the tag container.
     * @param containerLoading true if container is loading, false otherwise.
     */
    public void setContainerLoading(boolean containerLoading) {
        this.containerLoading = containerLoading;
    }

    /**
     * Initialize the WebView settings and clients.
     */
    @Override
    public void initialize() {
        Meldelio.getInstance();
        String accountId = Meldelio.getAccountId();
        String appId = Meldelio.getAppId();

        chromeClient = new MeldelioWebChromeClient(Meldelio.getInstructionProcessor());

        webView = new WebView(context);
        // A zero-by-zero layout keeps the WebView from taking visible space.
        webView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        WebSettings settings = webView.getSettings();

        settings.setSafeBrowsingEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setDomStorageEnabled(true);
        webViewClient = new MeldelioWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);

        // This runs after webView is created, so the interface can be attached here.
        if (Meldelio.getSettings().isJavascriptInterfaceNativeBridgeEnabled()) {
            enableNativeBridge();
        }

        tagContainerUrl = Utils.buildTagContainerURL(accountId, appId, Meldelio.getConfigurationManager().getConfiguration().getEnvironment(), Version.getLabel());

        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // At start-up a listener notice is sent only when a network is connected or connecting.
        // Otherwise connected stays false until a broadcast arrives.
        if (info != null && info.isConnectedOrConnecting()) {
            connected = true;
            notifyConnectivityChanged(connected);
        }

        // The receiver is registered here only for an Activity context. onActivityAttached
        // registers it later otherwise, and receiverRegistered prevents a second registration.
        if (context instanceof Activity) {
            registerConnectivityReceiver();
        }
    }

    /**
     * Checks if the Meldelio web view is connected to the network.
     * @return True if connected, false if not connected.
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Indicates that the javascript environment has been initialized.
     */
    public void handleJavascriptReady() {
        // Ready handling runs once. The event manager is told first, then the queue manager, then
        // the registered listeners.
        if (!javascriptReady) {
            javascriptReady = true;
            if (MeldelioLog.isJavascriptLoggingEnabled()) {
                MeldelioLog.logDebug("The javascript ready event has been received.");
            }
            Meldelio.getEventManager().onJavascriptReady();
            Meldelio.getQueueManager().onJavascriptReady();
            notifyJavascriptReady();
        }
    }

    /**
     * Load the tag container in the web view.
     */
    public void loadTagContainer() {
        if (!javascriptReady && !containerLoading) {
            Meldelio.getInstance();
            String accountId = Meldelio.getAccountId();
            String appId = Meldelio.getAppId();
            // The URL is rebuilt at load time, so the current ids and environment are used rather
            // than those seen in initialize.
            tagContainerUrl = Utils.buildTagContainerURL(accountId, appId, Meldelio.getConfigurationManager().getConfiguration().getEnvironment(), Version.getLabel());
            if (MeldelioLog.isWebViewLoggingEnabled()) {
                MeldelioLog.logInfo(String.format("The url of the tag container is %s.", tagContainerUrl));
            }

            String baseUrl = Meldelio.getSettings().getTagContainerBaseUrl();
            String html = Meldelio.getSettings().getBaseHtml();
            // There are three load paths. With both a base URL and HTML, the supplied HTML is
            // loaded inline. With no base URL, the container URL is loaded directly. With a base
            // URL only, the container HTML is fetched, rewritten and loaded under that base URL.
            if (baseUrl != null && html != null) {
                webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
            } else if (tagContainerUrl != null && Utils.isValidUrl(tagContainerUrl)) {
                if (baseUrl == null) {
                    webView.loadUrl(tagContainerUrl);
                } else {
                    // The HTML is read on a background thread. onPostExecute runs on the main
                    // thread, where the WebView must be called.
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        public String doInBackground(Void... voids) {
                            String html = Utils.readHtmlFromUrl(tagContainerUrl);
                            if (html != null) {
                                // Mark the bootstrap as running on Android.
                                if (html.contains("<script type=\"text/javascript\" src=\"//nexus.meldelio.com/mobile2/MobileBootstrap.js\"></script>")) {
                                    html = html.replace("<script type=\"text/javascript\" src=\"//nexus.meldelio.com/mobile2/MobileBootstrap.js\"></script>", "<script>Bootstrapper.mobilePlatform = \"android\"</script><script type=\"text/javascript\" src=\"//nexus.meldelio.com/mobile2/MobileBootstrap.js\"></script>");
                                } else if (html.contains("<script type=\"text/javascript\" src=\"/mobile2/MobileBootstrap.js\"></script>")) {
                                    html = html.replace("<script type=\"text/javascript\" src=\"/mobile2/MobileBootstrap.js\"></script>", "<script>Bootstrapper.mobilePlatform = \"android\"</script><script type=\"text/javascript\" src=\"/mobile2/MobileBootstrap.js\"></script>");
                                }
                                // Relative script sources are prefixed with the host.
                                if (!html.contains("nexus.meldelio.com")) {
                                    html = html.replace("src=\"", String.format("src=\"//%s", Utils.getHost()));
                                }
                            }
                            return html;
                        }

                        @Override
                        public void onPostExecute(String html) {
                            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
                        }
                    }.execute();
                }
            } else {
                MeldelioLog.logError(String.format("Unable to load Meldelio Web View. The tag container url %s is not valid.", tagContainerUrl));
            }
            // This is set after every branch, including the error branch. Repeat calls do nothing
            // until setContainerLoading(false) is called or JavaScript reports ready.
            containerLoading = true;
        }
    }

    /**
     * Notify the listeners that javascript has been initialized in the web view.
     */
    public void notifyJavascriptReady() {
        // The lock is held while listeners run, so adds from other threads wait until notification
        // ends.
        synchronized (readyListeners) {
            for (JavascriptReadyListener listener : readyListeners) {
                listener.onJavascriptReady();
            }
        }
    }

    /**
     * Registers to get notified whenever the connection state changes.
     */
    public void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (MeldelioLog.isWebViewLoggingEnabled()) {
                        MeldelioLog.logInfo("The connection status has changed.");
                    }

                    // Check if the device has internet connection
                    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    // A missing ConnectivityManager counts as no network.
                    NetworkInfo wifiInfo = (connectivityManager == null) ? null : connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobileInfo = (connectivityManager == null) ? null : connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                    // A true notice is sent only on a change from disconnected to connected. A
                    // false notice is sent on every broadcast that finds no wifi or mobile
                    // connection, even if the state was already false.
                    boolean networkPreviouslyConnected = connected;

                    if (wifiInfo != null && wifiInfo.isConnected()) {
                        connected = true;
                    } else if (mobileInfo != null && mobileInfo.isConnected()) {
                        connected = true;
                    } else {
                        connected = false;
                    }

                    if (connected && !networkPreviouslyConnected) {
                        notifyConnectivityChanged(true);
                    } else if (!connected) {
                        notifyConnectivityChanged(false);
                    }
                } catch (Exception e) {
                    if (MeldelioLog.isWebViewLoggingEnabled()) {
                        MeldelioLog.logException(e);
                    }
                }
            }
        }, intentFilter);
        receiverRegistered = true;
    }

    /**
     * Notify the listeners that connectivity has changed.
     * @param connected True if connected, false otherwise.
     */
    public void notifyConnectivityChanged(boolean connected) {
        synchronized (connectivityListeners) {
            Iterator<ConnectivityListener> it = connectivityListeners.iterator();
            while (it.hasNext()) {
                ConnectivityListener listener = it.next();
                listener.onConnectivityChanged(connected);
            }
        }
    }

    /**
     * Enables third party cookies. This only needs to happen once for the lifecycle of a webview.
     * @param thirdPartyCookiesEnabled True to enable third party cookies, false to default to standard behavior.
     */
    public void enableThirdPartyCookies(boolean thirdPartyCookiesEnabled) {
        // The flag is set only once third-party cookies have been enabled, so a later request that
        // needs them can still enable them. After that, later calls just log.
        if (!this.thirdPartyCookiesEnabled) {
            if (MeldelioLog.isWebViewLoggingEnabled()) {
                MeldelioLog.logDebug("Enabling third-party cookies for the Meldelio web view.");
            }

            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, thirdPartyCookiesEnabled);
            this.thirdPartyCookiesEnabled = thirdPartyCookiesEnabled;
        } else {
            if (MeldelioLog.isWebViewLoggingEnabled()) {
                MeldelioLog.logDebug("Third-party cookies are already enabled in the Meldelio web view.");
            }
        }
    }


    public NativeRequestHandler getNativeRequestHandler() {
        return nativeRequestHandler;
    }

    public void handleNativeMessage(String message) {
        nativeBridge.processMessage(message);
    }

    /**
     * Evaluates the script of the request and applies its third-party cookie setting.
     * @param request The request to execute.
     * @param <T> The type of the request.
     */
    public <T> void runJavascriptRequest(JavascriptRequest<T> request) {
        // The script is queued for evaluation before the cookie setting is applied.
        evaluateJavascript(request.getScript(), request.getType(), request.getCallback());
        enableThirdPartyCookies(request.requiresThirdPartyCookies());
    }

    /**
     * The callback receives a converted value only when a type is given. Script listeners are
     * notified when the script is submitted, before any result arrives.
     */
    public final <T> void evaluateWithCallback(final String script, final Class<T> type, final ValueCallback<T> callback) {
        if (callback != null) {
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (callback != null && type != null) {
                        callback.onReceiveValue(Utils.<T>convertStringToObject(value, type));
                    }
                }
            });
        } else {
            webView.evaluateJavascript(script, null);
        }
        notifyScriptListeners(script);
    }

    /**
     * Evaluate the specified javascript and optionally return the value in the supplied callback.
     * @param script The javascript to evaluate.
     * @param type The type of the expected return object.
     * @param callback The optional callback for the return object.
     * @param <T> The type of the expected return object.
     */
    public <T> void evaluateJavascript(final String script, final Class<T> type, final ValueCallback<T> callback) {
        // WebView script evaluation must happen on the main thread. Calls from other threads are
        // posted to mainHandler and run later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateWithCallback(script, type, callback);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateWithCallback(script, type, callback);
                }
            });
        }
    }

    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null, null);
    }

    /**
     * Listener notified once JavaScript has initialized in the web view.
     */
    public interface JavascriptReadyListener {
        void onJavascriptReady();
    }

    /**
     * Adds a listener to be notified once JavaScript has initialized on the web view.
     * @param listener The listener to be notified.
     */
    public void addJavascriptReadyListener(JavascriptReadyListener listener) {
        synchronized (readyListeners) {
            readyListeners.add(listener);
        }
    }

    /**
     * Enables the native bridge.
     */
    public void enableNativeBridge() {
        if (!nativeBridgeEnabled) {
            // If webView is still null, no interface is added but the flag is still set, so a
            // later call does nothing. initialize calls this only after the WebView exists.
            if (webView != null) {
                webView.addJavascriptInterface(nativeBridge, "MeldelioNativeBridge");
            }
            nativeBridgeEnabled = true;
        }
    }

    /**
     * Disables the native bridge.
     */
    public void disableNativeBridge() {
        if (nativeBridgeEnabled) {
            if (webView != null) {
                // The interface is removed on the main thread, but the flag is cleared at once.
                // JavaScript keeps seeing a removed interface until the page reloads, so the
                // global is also set to undefined.
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.removeJavascriptInterface("MeldelioNativeBridge");
                        webView.evaluateJavascript("MeldelioNativeBridge = undefined;", null);
                    }
                });
            }
            nativeBridgeEnabled = false;
        }
    }

    /**
     * Register a listener for native bridge messages.
     * @param accountId The identifier the listener is registered under.
     * @param listener The listener to be notified.
     */
    public void addNativeBridgeListener(String accountId, NativeBridgeListener listener) {
        nativeBridge.addListener(accountId, listener);
    }

    /**
     *	Handles a call made from JavaScript.
     *	@param requestId identifies the call.
     *	@param encodedString The data sent with the call.
     */
    public void onJavascriptCall(String requestId, String encodedString) {
        try {
            // The JavaScript init call is matched without regard to case. It marks the environment
            // ready and is never looked up in callbacksByName.
            if ("javascriptInit".equalsIgnoreCase(requestId)) {
                handleJavascriptReady();
                return;
            }

            // Each callback runs at most once because it is removed before it is invoked. Unknown
            // ids are ignored.
            if (callbacksByName.containsKey(requestId)) {
                callbacksByName.remove(requestId).invoke();
            }
        } catch (Exception e) {
            if (MeldelioLog.isJavascriptLoggingEnabled()) {
                MeldelioLog.logException(e);
            }
        }
    }

    /**
     * Listener notified when the network connectivity changes.
     */
    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected);
    }

    /**
     * Adds a listener to be notified when the network connectivity changes.
     * @param listener The listener to be notified.
     */
    public void addConnectivityListener(ConnectivityListener listener) {
        synchronized (connectivityListeners) {
            connectivityListeners.add(listener);
        }
    }

    /**
     * Sets the connectivity to indicate if the device is connected to the network.
     * @param connected True if the device is connected to the network, false otherwise.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public NativeBridge getNativeBridge() {
        return nativeBridge;
    }

    /**
     * Listener notified with each script evaluated in the web view.
     */
    public interface ScriptListener {
        void onMessage(String scriptMessage);
    }

    /**
     * Notify the listeners that scripts were evaluated on the web view.
     * @param scriptText The text of the scripts that were evaluated.
     */
    public void notifyScriptListeners(String scriptText) {
        synchronized (scriptListeners) {
            Iterator<ScriptListener> it = scriptListeners.iterator();
            while (it.hasNext()) {
                ScriptListener listener = it.next();
                listener.onMessage(scriptText);
            }
        }
    }

    /*
     * Registers the connectivity receiver if it has not been registered yet.
     */
    public void onActivityAttached(Activity activity) {
        if (!receiverRegistered) {
            registerConnectivityReceiver();
        }
    }
}
