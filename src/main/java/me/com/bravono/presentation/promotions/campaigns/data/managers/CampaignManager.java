package me.com.bravono.presentation.promotions.campaigns.data.managers;

/**
 * Loads the promotion campaigns of the current area. The app has no campaign endpoint or store,
 * so there are no campaigns to load and reload leaves nothing behind.
 */
public final class CampaignManager {

    private static final CampaignManager INSTANCE = new CampaignManager();

    private CampaignManager() {
    }

    public static CampaignManager getInstance() {
        return INSTANCE;
    }

    /** Called when the area changes; no source of campaigns exists, so nothing is fetched. */
    public void reload() {
    }
}
