/*
 * Checks how GameAnalyticsManager turns the game's calls into GameAnalytics SDK calls, using the
 * SDK under stubs, which logs each accepted call under the GameAnalytics tag and warns on values
 * outside its configured lists. sent() reads and then clears the log, so each assertion sees only
 * calls since the previous one. The manager's initialized flag is static, so setUp clears it.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameAnalyticsManagerTest {

    @Before
    public void setUp() {
        AppStartTest.startApp();
        // The manager's static state outlives a test.
        GameAnalyticsManager.setInitialized(false);
    }

    private static void initialize(String gameKey) {
        // Lists are semicolon-separated: gold and gems are the currencies, x and y the second
        // dimension's values, and "a" and "y" are the dimensions sent right after initialize.
        GameAnalyticsManager.initialize(gameKey, "secret", "gold;gems", "boost;iap;gem_pack_", "a;b", "x;y", "a", "y", true);
    }

    /** What the SDK was sent, and the warnings it gave, since the last call. */
    private static List<String> sent() {
        List<String> found = AppStartTest.messages("GameAnalytics");
        ShadowLog.clear();
        return found;
    }

    @Test
    public void initializeRetriesAfterAFailureAndSetsDimensions() {
        initialize("");
        // The empty key is refused, the manager stays uninitialized and drops events, and a later
        // call with a valid key still succeeds.
        assertFalse(GameAnalyticsManager.isInitialized());
        GameAnalyticsManager.addDesignEvent("dropped", 0, false);
        assertEquals(List.of(), sent());

        initialize("game");
        assertTrue(GameAnalyticsManager.isInitialized());
        // A second initialize after success is ignored: no second initialize line appears and the
        // dimensions are not sent again.
        initialize("other");
        GameAnalyticsManager.setCustomDimension01("b");
        GameAnalyticsManager.setCustomDimension02("z");
        assertEquals(List.of("initialize [game, org.cocos2dx.cpp]", "customDimension01 [a]", "customDimension02 [y]",
                "customDimension01 [b]", "custom dimension 02 not configured: z"), sent());
    }

    @Test
    public void gameplayEventsReachTheSdk() {
        initialize("game");
        sent();

        // Status 1 is Start, 2 Complete, 0 or 7 Fail; a score of -1 is left out; an empty or null
        // level ends the list, so the empty second level here drops l3 too.
        GameAnalyticsManager.addProgressionEvent(1, "w1", "", "l3", 10);
        GameAnalyticsManager.addProgressionEvent(2, "w1", "l1", null, 5);
        GameAnalyticsManager.addProgressionEvent(0, "w1", "l1", "s1", -1);
        GameAnalyticsManager.addProgressionEvent(7, "w1", null, null, -1);
        GameAnalyticsManager.addDesignEvent("tap", 2.5, true);
        // The third argument decides whether the value is sent: true gives "design [tap, 2.5]",
        // false just "design [tap]".
        GameAnalyticsManager.addDesignEvent("tap", 2.5, false);
        GameAnalyticsManager.addResourceEvent(1, "gold", 10f, "boost", "b1");
        GameAnalyticsManager.addResourceEvent(0, "gems", 2f, "boost", "b2");
        GameAnalyticsManager.addResourceEvent(1, "coins", 1f, "boost", "b3");
        GameAnalyticsManager.addAdEvent(1, 2, "max", "menu");
        GameAnalyticsManager.addErrorEvent(3, "oops");

        assertEquals(List.of(
                "progression [Start, w1, score=10]",
                "progression [Complete, w1, l1, score=5]",
                "progression [Fail, w1, l1, s1]",
                "progression [Fail, w1]",
                "design [tap, 2.5]",
                "design [tap]",
                "resource [Source, gold, 10.0, boost, b1]",
                "resource [Sink, gems, 2.0, boost, b2]",
                "currency not configured: coins",
                "ad [1, 2, max, menu]",
                "error [3, oops]"), sent());
    }

    @Test
    public void purchasesAreReportedOncePerTokenInCents() {
        initialize("game");
        sent();

        GameAnalyticsManager.addBusinessEvent("USD", 99, "iap", "starter", "shop");
        // Prices come in micros and go out as rounded cents: 1995000 is 199.5 cents, reported as
        // 200; 1990000 gives 199. The gem-pack product gets item type gem_pack_, the coins product
        // iap.
        GameAnalyticsManager.logValidatedPurchase("com.example.game.gem pack!.5", "USD", 1995000, "r", "s", "t1");
        GameAnalyticsManager.logValidatedPurchase("com.example.game.gem pack!.5", "USD", 1995000, "r", "s", "t1");
        GameAnalyticsManager.logValidatedPurchase("com.example.game.coins", "EUR", 1990000, "r", "s", "t2");
        // A repeated token, an empty currency, a zero price, or a null receipt or signature keeps
        // a purchase from being reported.
        GameAnalyticsManager.logValidatedPurchase("com.example.game.coins", "", 1990000, "r", "s", "t3");
        GameAnalyticsManager.logValidatedPurchase("com.example.game.coins", "EUR", 0, "r", "s", "t4");
        GameAnalyticsManager.logValidatedPurchase("com.example.game.coins", "EUR", 1990000, null, "s", "t5");
        GameAnalyticsManager.logValidatedPurchase("com.example.game.coins", "EUR", 1990000, "r", null, "t6");

        assertEquals(List.of(
                "business [USD, 99, iap, starter, shop]",
                "business [USD, 200, gem_pack_, com.example.game.gem pack!.5, store, r, google_play, s]",
                "business [EUR, 199, iap, com.example.game.coins, store, r, google_play, s]"), sent());
    }
}
