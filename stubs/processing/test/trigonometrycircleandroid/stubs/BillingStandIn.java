/*
 * Both queries return one static flag and ignore the product id.
 */
package processing.test.trigonometrycircleandroid.stubs;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. No purchase can be made
 * through it: it answers unpaid, and only a test's own call to setPaidForTest makes it answer paid.
 */
public final class BillingStandIn {
    private static boolean paid;

    private BillingStandIn() {
    }

    /**
     * Whether the product is owned.
     */
    public static boolean isPurchased(String productId) {
        return paid;
    }

    /**
     * Starts the purchase of the product and gives the store's answer: true when it is paid.
     */
    public static boolean purchase(String productId) {
        return paid;
    }

    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }
}
