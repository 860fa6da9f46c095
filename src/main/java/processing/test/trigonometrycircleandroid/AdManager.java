/*
 * Keeps one shared AdManager and one static RemoveAdsAction, and runs that action when the
 * remove_ads product is owned: init checks for an earlier purchase, and requestRemoveAds checks
 * for a paid answer. Register the action before either call, because removeAds skips a null action
 * and nothing runs it again later.
 */
package processing.test.trigonometrycircleandroid;

import android.content.Context;

import processing.test.trigonometrycircleandroid.stubs.BillingStandIn;

/**
 * The in-app purchase that removes the ads. Once it is owned, the registered RemoveAdsAction runs.
 */
public class AdManager {
    static final String REMOVE_ADS_PRODUCT = "remove_ads";
    private static AdManager instance;
    private static RemoveAdsAction removeAdsAction;

    public interface RemoveAdsAction {
        void removeAds();
    }

    /**
     * Creates the single instance on the first call; the method is synchronized so that two
     * threads cannot both see null and create two instances.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    public static void setRemoveAdsAction(RemoveAdsAction action) {
        removeAdsAction = action;
    }

    /**
     * Runs the action when the purchase was made before.
     */
    public void init() {
        if (BillingStandIn.isPurchased(REMOVE_ADS_PRODUCT))
            removeAds();
    }

    /**
     * Starts the purchase; the action runs only when the store answers paid.
     */
    public void requestRemoveAds() {
        if (BillingStandIn.purchase(REMOVE_ADS_PRODUCT))
            removeAds();
    }

    private void removeAds() {
        if (removeAdsAction != null)
            removeAdsAction.removeAds();
    }
}
