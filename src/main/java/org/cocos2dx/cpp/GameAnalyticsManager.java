/*
 * Wraps the GameAnalytics SDK in static methods that take plain ints and strings, mapping int
 * codes to SDK enums and choosing overloads by which arguments are present. initialize configures
 * and starts the SDK once on the UI thread, then sets the volatile initialized flag. Each event
 * method checks that flag first and drops its event until it is true. Purchase reporting adds a
 * dedupe step that keeps already reported tokens in the app's SharedPreferences, so the same
 * purchase is not sent twice. Helpers split semicolon lists, derive an item type from a product id
 * and sanitize it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;

import java.util.HashSet;
import java.util.Set;

public class GameAnalyticsManager {

    private static final String TAG = "GameAnalyticsManager";
    /**
     * Volatile because it is written on the UI thread inside initialize but read by event methods
     * on whatever thread calls them.
     */
    private static volatile boolean initialized = false;

    private static final String PREFS = "GameAnalyticsManager";
    private static final String PREF_LOGGED_TOKENS = "loggedPurchaseTokens";
    /**
     * Cap on stored purchase tokens; reaching it clears the whole set rather than evicting the
     * oldest entries.
     */
    private static final int MAX_REMEMBERED_TOKENS = 64;

    public static void initialize(
            final String gameKey,
            final String secretKey,
            final String currencies,
            final String itemTypes,
            final String dimension01Values,
            final String dimension02Values,
            final String dimension01,
            final String dimension02,
            final boolean enableInfoLog
    ) {
        final Activity activity = AppActivity.getsActivity();

        // Without an activity the call returns and queues no retry, so initialize must be called
        // again once the activity exists.
        if (activity == null) {
            Log.w(TAG, "initialize: no activity yet");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread, where the flag is also set; queued initialize calls
                // therefore run one after another, and only the first successful one configures
                // the SDK.
                if (getInitialized()) return;
                try {
                    GameAnalytics.setEnabledInfoLog(enableInfoLog);
                    GameAnalytics.setEnabledVerboseLog(false);
                    GameAnalytics.configureAutoDetectAppVersion(true);
                    // Currencies, item types and dimension values are configured before
                    // GameAnalytics.initialize; a null or empty list becomes an empty array.
                    GameAnalytics.configureAvailableResourceCurrencies(splitList(currencies));
                    GameAnalytics.configureAvailableResourceItemTypes(splitList(itemTypes));
                    GameAnalytics.configureAvailableCustomDimensions01(splitList(dimension01Values));
                    GameAnalytics.configureAvailableCustomDimensions02(splitList(dimension02Values));
                    GameAnalytics.initialize(activity, gameKey, secretKey);
                    // Set only after initialize returns; if any call above throws, the catch
                    // leaves the flag false and a later initialize call tries again.
                    setInitialized(true);

                    if (dimension01 != null && !dimension01.isEmpty()) {
                        GameAnalytics.setCustomDimension01(dimension01);
                    }
                    if (dimension02 != null && !dimension02.isEmpty()) {
                        GameAnalytics.setCustomDimension02(dimension02);
                    }
                    Log.i(TAG, "initialized");
                } catch (Throwable t) {
                    Log.e(TAG, "initialize failed", t);
                }
            }
        });
    }

    static void setInitialized(boolean value) {
        initialized = value;
    }

    /**
     * Splits on ';', so "gold;gems" gives [gold, gems]; String.split drops trailing empties, so
     * "gold;" gives [gold], while ";gold" gives an empty first entry.
     */
    static String[] splitList(String s) {
        if (s == null || s.isEmpty()) return new String[0];
        return s.split(";");
    }

    static boolean getInitialized() {
        return initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setCustomDimension01(String dim) {
        if (!initialized) return;
        GameAnalytics.setCustomDimension01(dim);
    }

    public static void setCustomDimension02(String dim) {
        if (!initialized) return;
        GameAnalytics.setCustomDimension02(dim);
    }

    public static void addProgressionEvent(int progressionStatus,
                                           String progression01,
                                           String progression02,
                                           String progression03,
                                           int score) {
        if (!initialized) return;
        GAProgressionStatus status;
        
        // Code 1 maps to Start, 2 to Complete, and every other value, including 0 and negatives,
        // to Fail.
        if (progressionStatus == 1) {
            status = GAProgressionStatus.Start;
        } else if (progressionStatus == 2) {
            status = GAProgressionStatus.Complete;
        } else {
            status = GAProgressionStatus.Fail;
        }

        boolean hasProgression02 = progression02 != null && !progression02.isEmpty();
        // A third level counts only when the second is present: ("w1", "", "l3", 10) sends just
        // the status, "w1" and 10.
        boolean hasProgression03 = hasProgression02 && progression03 != null && !progression03.isEmpty();

        // A negative score means the event is sent without a score
        if (score >= 0) {
            if (hasProgression03) {
                GameAnalytics.addProgressionEvent(
                        status,
                        progression01,
                        progression02,
                        progression03,
                        score
                );
            } else if (hasProgression02) {
                GameAnalytics.addProgressionEvent(
                        status,
                        progression01,
                        progression02,
                        score
                );
            } else {
                GameAnalytics.addProgressionEvent(
                        status,
                        progression01,
                        score
                );
            }
        } else {
            if (hasProgression03) {
                GameAnalytics.addProgressionEvent(
                        status,
                        progression01,
                        progression02,
                        progression03
                );
            } else if (hasProgression02) {
                GameAnalytics.addProgressionEvent(
                        status,
                        progression01,
                        progression02
                );
            } else {
                GameAnalytics.addProgressionEvent(
                        status,
                        progression01
                );
            }
        }
    }

    /**
     * hasValue alone picks the overload, so a value of 0 is still sent when hasValue is true.
     */
    public static void addDesignEvent(String eventId, double value, boolean hasValue) {
        if (!initialized) return;
        if (hasValue) GameAnalytics.addDesignEvent(eventId, value);
        else GameAnalytics.addDesignEvent(eventId);
    }

    public static void addResourceEvent(int flowType,
                                        String currency,
                                        float amount,
                                        String itemType,
                                        String itemId) {
        if (!initialized) return;
        // Only 1 means Source; any other flowType is recorded as a Sink.
        GAResourceFlowType flow = flowType == 1 ? GAResourceFlowType.Source : GAResourceFlowType.Sink;
        GameAnalytics.addResourceEvent(flow, currency, amount, itemType, itemId);
    }

    public static void addAdEvent(int action, int adType, String sdk, String placement) {
        if (!initialized) return;
        GameAnalytics.addAdEvent(action, adType, sdk, placement);
    }

    public static void addErrorEvent(int error, String message) {
        if (!initialized) return;
        GameAnalytics.addErrorEvent(error, message);
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType) {
        if (!initialized) return;
        GameAnalytics.addBusinessEvent(currency, amount, itemType, itemId, cartType);
    }

    /**
     * Sends a business event with receipt and signature only when the required fields are present,
     * the price is positive and the token is new; each rejection returns silently, and only the
     * duplicate case logs.
     */
    public static void logValidatedPurchase(String productId,
                                            String currency,
                                            long priceMicros,
                                            String receipt,
                                            String signature,
                                            String purchaseToken) {
        if (!initialized) return;
        if (productId == null || currency == null || currency.isEmpty()) return;
        if (priceMicros <= 0) return;
        if (signature == null || receipt == null) return;

        // The token is recorded here, before the event is sent below.
        if (!rememberPurchaseToken(purchaseToken)) {
            Log.i(TAG, "purchase already reported: " + productId);
            return;
        }

        // Price in micros converted to cents
        int amount = (int) Math.round(priceMicros / 10000.0);
        String itemType = itemTypeFromProductId(productId);

        GameAnalytics.addBusinessEvent(
                currency,
                amount,
                itemType,
                productId,
                "store",
                receipt,
                "google_play",
                signature
        );

        Log.i(TAG, "business event " + productId + " " + currency + " " + amount);
    }

    /**
     * Uses the fourth dot-separated segment when the id has at least five, so "x.y.z.gems.pack1"
     * gives "gems"; the -1 limit keeps trailing empties, so "a.b.c.d." counts as five segments;
     * shorter ids or an empty fourth segment give "iap".
     */
    static String itemTypeFromProductId(String productId) {
        String[] parts = productId.split("\\.", -1);

        if (parts.length >= 5 && !parts[3].isEmpty()) {
            return sanitize(parts[3]);
        }

        return "iap";
    }

    // Returns false if the token was already reported; otherwise stores it
    private static synchronized boolean rememberPurchaseToken(String purchaseToken) {
        // A missing token or activity skips deduplication and lets the event through.
        if (purchaseToken == null || purchaseToken.isEmpty()) return true;

        Context context = AppActivity.getsActivity();

        if (context == null) return true;

        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> tokens = prefs.getStringSet(PREF_LOGGED_TOKENS, null);
        // The stored set is copied because the set returned by getStringSet must not be modified
        // in place.
        Set<String> updated = tokens == null ? new HashSet<String>() : new HashSet<String>(tokens);

        if (updated.contains(purchaseToken)) return false;
        // After the clear, any token reported before it would be accepted again.
        if (updated.size() >= MAX_REMEMBERED_TOKENS) updated.clear();

        updated.add(purchaseToken);
        prefs.edit().putStringSet(PREF_LOGGED_TOKENS, updated).apply();
        return true;
    }

    /**
     * Replaces any character other than a letter, digit, '_', '.' or '-' with '_' and stops at 64
     * output characters: "gold coins!" gives "gold_coins_", and an empty input gives "na".
     */
    static String sanitize(String s) {
        int max = 64;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length() && out.length() < max; i++) {
            char c = s.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '-')) c = '_';
            out.append(c);
        }
        return out.length() == 0 ? "na" : out.toString();
    }
}
