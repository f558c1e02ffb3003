package me.com.bravono.config.checkout;

/**
 * The order checkout's settings that the order screens read. The bidding settings stay unset until
 * a configuration gives them; the bidding screen then keeps its own defaults.
 */
public final class CheckoutConfigProvider {

    private static CheckoutConfigProvider instance;

    private BiddingSettings biddingSettings;

    public static synchronized CheckoutConfigProvider getInstance() {
        if (instance == null) {
            instance = new CheckoutConfigProvider();
        }
        return instance;
    }

    public BiddingSettings getBiddingSettings() {
        return biddingSettings;
    }

    /** How bidding on an order runs. */
    public static final class BiddingSettings {
        private int newBidsDelay;

        /** Seconds from the start of bidding before the customer may ask for new bids. */
        public int getNewBidsDelay() {
            return newBidsDelay;
        }
    }
}
