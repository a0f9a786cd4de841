// Stand-in for the GameAnalytics SDK, which no registry here serves (see README).
// Each accepted call is written to android.util.Log under the tag "GameAnalytics" as one line:
// its kind, then all its values. Calls that break the configuration are refused with a warning.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class GameAnalytics {

    private static final String TAG = "GameAnalytics";

    private static boolean infoLog;
    private static String[] currencies = new String[0];
    private static String[] itemTypes = new String[0];
    private static String[] dimensions01 = new String[0];
    private static String[] dimensions02 = new String[0];

    public static void setEnabledInfoLog(boolean enabled) {
        infoLog = enabled;
    }

    // Verbose logging and the app version's detection have nothing to act on here.
    public static void setEnabledVerboseLog(boolean enabled) {
    }

    public static void configureAutoDetectAppVersion(boolean enabled) {
    }

    public static void configureAvailableResourceCurrencies(String[] values) {
        currencies = values;
    }

    public static void configureAvailableResourceItemTypes(String[] values) {
        itemTypes = values;
    }

    public static void configureAvailableCustomDimensions01(String[] values) {
        dimensions01 = values;
    }

    public static void configureAvailableCustomDimensions02(String[] values) {
        dimensions02 = values;
    }

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        if (gameKey == null || gameKey.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            throw new IllegalArgumentException("game key and secret key are required");
        }
        send("initialize", gameKey, activity.getPackageName());
    }

    public static void setCustomDimension01(String dimension) {
        if (allowed("custom dimension 01", dimension, dimensions01)) send("customDimension01", dimension);
    }

    public static void setCustomDimension02(String dimension) {
        if (allowed("custom dimension 02", dimension, dimensions02)) send("customDimension02", dimension);
    }

    /**
     * No check that initialize has run, so events before it are logged here, while the
     * GameAnalytics SDK drops them with a warning.
     */
    public static void addProgressionEvent(GAProgressionStatus status, String progression01) {
        send("progression", status, progression01);
    }

    public static void addProgressionEvent(GAProgressionStatus status, String progression01, String progression02) {
        send("progression", status, progression01, progression02);
    }

    public static void addProgressionEvent(GAProgressionStatus status, String progression01, String progression02,
                                           String progression03) {
        send("progression", status, progression01, progression02, progression03);
    }

    public static void addProgressionEvent(GAProgressionStatus status, String progression01, int score) {
        send("progression", status, progression01, "score=" + score);
    }

    public static void addProgressionEvent(GAProgressionStatus status, String progression01, String progression02,
                                           int score) {
        send("progression", status, progression01, progression02, "score=" + score);
    }

    public static void addProgressionEvent(GAProgressionStatus status, String progression01, String progression02,
                                           String progression03, int score) {
        send("progression", status, progression01, progression02, progression03, "score=" + score);
    }

    public static void addDesignEvent(String eventId) {
        send("design", eventId);
    }

    public static void addDesignEvent(String eventId, double value) {
        send("design", eventId, value);
    }

    public static void addResourceEvent(GAResourceFlowType flowType, String currency, float amount, String itemType,
                                        String itemId) {
        if (allowed("currency", currency, currencies) && allowed("item type", itemType, itemTypes)) {
            send("resource", flowType, currency, amount, itemType, itemId);
        }
    }

    public static void addAdEvent(int action, int adType, String sdk, String placement) {
        send("ad", action, adType, sdk, placement);
    }

    public static void addErrorEvent(int severity, String message) {
        send("error", severity, message);
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType) {
        send("business", currency, amount, itemType, itemId, cartType);
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType,
                                        String receipt, String store, String signature) {
        send("business", currency, amount, itemType, itemId, cartType, receipt, store, signature);
    }

    private static boolean allowed(String what, String value, String[] configured) {
        if (Arrays.asList(configured).contains(value)) return true;
        Log.w(TAG, what + " not configured: " + value);
        return false;
    }

    private static void send(String kind, Object... values) {
        // Events only go to the log, and only while info logging is on; the GameAnalytics SDK
        // itself queues accepted events for its servers whatever the log setting, so with info
        // logging off this records nothing.
        if (infoLog) Log.i(TAG, kind + " " + Arrays.toString(values));
    }
}
