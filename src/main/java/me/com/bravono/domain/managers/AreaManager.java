/*
 * Keeps the app's current service area and a cached tenant list in one lazily created shared
 * instance. An area lookup enters through requestOrderConfigs or setNeedsRefresh and reaches
 * fetchOrderConfigs. That method skips the network while a lookup is in flight or when the
 * in-memory area already covers the geohash, and otherwise sends both outcomes to setCurrentArea.
 * setCurrentArea persists the area, reconfigures fare formatting, empties both card tables,
 * refills them through refreshCards for a signed-in customer, stores the locus code and token, and
 * posts an area event. Tenants are loaded from preferences when the instance is built and written
 * back with a timestamp by setTenants.
 */
package me.com.bravono.domain.managers;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import event.AreaChangedEvent;
import event.AreaNotSetEvent;
import app.startup.ConfigHolder;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.infrastructure.database.HyperPayCardRecord;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.FareFormatter;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.network.result.shared.RequestLog;
import me.com.bravono.models.Area;
import me.com.bravono.models.CreditCardTopUpConfigModel;
import me.com.bravono.models.HyperPayCardModel;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint;
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig;
import me.com.bravono.tenants.common.data.model.Tenant;
import me.com.bravono.utils.AppConstants;

public class AreaManager {

    private static AreaManager instance;
    /**
     * True from the moment a geohash lookup is sent until either of its callbacks runs; while set,
     * further lookups are dropped, not queued.
     */
    private boolean fetchingOrderConfigs;
    /**
     * In-memory area; it stays null until setCurrentArea receives a non-null area, and
     * getCurrentArea falls back to the persisted area meanwhile.
     */
    private Area currentArea;
    private boolean enabled = true;
    private List<Tenant> tenants;
    /**
     * Milliseconds since the epoch of the last setTenants with a non-null list; 0 after the cache
     * is cleared.
     */
    private long tenantsTimestamp;
    private String lastGeohash;
    private boolean lastGeohashConfirmed;
    private boolean userUnchanged;

    private AreaManager(){

        // Tenants and their timestamp start from the preference cache, so they survive restarts
        // without a refetch.
        tenants = AppPreferences.getTenants();
        tenantsTimestamp = AppPreferences.getLastTenantFetchTimestamp();
    }

    public static synchronized AreaManager getInstance() {
        if (instance == null) {
            instance = new AreaManager();
        }
        return instance;
    }

    /**
     * The signed-in customer's id, or null when nobody is signed in.
     */
    public String getCurrentUserId() {
        return CustomerRepositoryImpl.getInstance().getCustomer() == null ? null : CustomerRepositoryImpl.getInstance().getCustomer().id;
    }

    /**
     * Whether the customer stayed the same while an order's address was chosen.
     */
    public void setUserUnchanged(boolean userUnchanged) {
        this.userUnchanged = userUnchanged;
    }

    public Area getCurrentArea() {
        // After a restart this returns the persisted area, but fetchOrderConfigs checks the field
        // directly, so a persisted area alone never satisfies its cache check.
        return currentArea == null ? AppPreferences.getArea() : currentArea;
    }

    /** Seconds between the ride polling's drop-off checks in the current area; 0 when unknown. */
    public long getPoolingInterval() {
        Area area = getCurrentArea();
        return area != null ? area.poolingInterval : 0;
    }

    public String getCurrentAreaCode() {
        Area area = getCurrentArea();
        // Empty string rather than null when no area is known, so callers such as refreshCards
        // always send a non-null code.
        return area != null ? area.code : "";
    }

    public long getTenantsTimestamp() {
        return tenantsTimestamp;
    }

    @NonNull
    public List<Tenant> getTenants() {
        // Returns a copy, so callers may change the list without touching the manager's, and an
        // empty list instead of null.
        return tenants != null ? new ArrayList<>(tenants) : new ArrayList<>();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void changeArea(@NonNull Area area) {
        setCurrentArea(area, false, null);
    }

    public void setCurrentArea(Area area, boolean autoThrown, RequestLog errorRequestLog) {

        // A null area only posts AreaNotSetEvent; the previous area, the preferences and the card
        // tables are left as they were.
        if (area == null) {
            EventBus.getDefault().post(new AreaNotSetEvent(autoThrown, errorRequestLog));
            return;
        }

        AppPreferences.setArea(area);

        // The event is built before currentArea is reassigned, so it carries the previous area
        // (null on the first set) alongside the new one.
        AreaChangedEvent event = new AreaChangedEvent(currentArea, area);

        DebugLog.logDebug("[Area] Current area set to %s", area);
        currentArea = area;

        FareFormatter.getSharedInstance().configure(currentArea);

        // Both card tables are emptied first, so no card from the previous area remains while the
        // asynchronous refresh is pending or if it fails.
        CreditCardRecord.deleteAll();
        HyperPayCardRecord.deleteAll();

        // Cards are refetched only when the stored customer has a valid token; otherwise the
        // tables stay empty.
        if (CustomerRepositoryImpl.getInstance().getCustomer().hasValidToken()) {

            refreshCards();
        }

        AppPreferences.setLocusAreaCode(area.code);
        AppPreferences.setLocusToken(area.authLocusToken);

        // Posted last, so subscribers already see the new area in memory and preferences, the
        // reconfigured formatter and the stored locus token.
        EventBus.getDefault().post(event);
    }

    /**
     * Refills the stored HyperPay cards from the current area's top-up config (asynchronous; the
     * caller checks that the customer is signed in).
     */
    public void refreshCards() {
        // Only onSucceed is overridden, so a failed request leaves the card tables as
        // setCurrentArea left them.
        new TopUpConfigEndpoint().getCardConfigs(
                AreaManager.getInstance().getCurrentAreaCode(),
                new ApiCallback<CreditCardTopUpConfig>() {
                    @Override
                    public void onSucceed(@NonNull ApiResponseData<? extends CreditCardTopUpConfig> responseData) {

                        CreditCardTopUpConfigModel creditCardTopUpConfigModel = new TopUpConfigEndpoint().toDomainConfig(responseData.getModel());
                        ConfigHolder.INSTANCE.setTopUpConfig(creditCardTopUpConfigModel);

                        // If the config has neither an active-card value nor HyperPay cards,
                        // the card tables stay as they are (empty after setCurrentArea's deletes).
                        if (creditCardTopUpConfigModel.getActiveCard() == null && creditCardTopUpConfigModel.getHyperPayActiveCards() == null)
                            return;

                        // Cards are written only when the config's default payment method equals
                        // the HyperPay name, ignoring case. A config with an active card but no
                        // HyperPay list passes the check above yet writes nothing here.
                        if (creditCardTopUpConfigModel.getHyperPayActiveCards() != null && ConfigHolder.INSTANCE.getConfig().getDefaultPaymentMethod().equalsIgnoreCase(AppConstants.PaymentService.HYPERPAY.nameLowerCase())) {

                            List<HyperPayCardRecord> cards = new ArrayList<>();
                            for (HyperPayCardModel hyperPayCardModel : creditCardTopUpConfigModel.getHyperPayActiveCards()) {
                                HyperPayCardRecord hyperPayCardRecord = new HyperPayCardRecord();
                                hyperPayCardRecord.cardNumber = hyperPayCardModel.getCcNumberValue();
                                hyperPayCardRecord.cardName = hyperPayCardModel.getCcNameValue();
                                hyperPayCardRecord.cardBrand = hyperPayCardModel.getCardBrandName();
                                hyperPayCardRecord.expiry = hyperPayCardModel.getExpireDate();
                                hyperPayCardRecord.registrationID = hyperPayCardModel.getRegistrationIdValue();
                                hyperPayCardRecord.bin = hyperPayCardModel.getBinCode();
                                hyperPayCardRecord.favorite = hyperPayCardModel.getFavoriteFlag();

                                cards.add(hyperPayCardRecord);
                            }

                            // The table's contents are swapped for the new list, and the card
                            // count goes to analytics; three cards, for example, report 3.
                            HyperPayCardRecord.replaceAll(cards);
                            AnalyticsTracker.getInstance().setRating(cards.size());
                        }
                    }
                }
        );
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTenants(List<Tenant> tenants) {
        // Stores a copy of the list; a null argument clears both the in-memory list and the
        // preference cache.
        this.tenants = tenants != null ? new ArrayList<>(tenants) : null;
        if (this.tenants != null) {
            // The timestamp is the local time of this call, not of the server response.
            tenantsTimestamp = System.currentTimeMillis();

            // Cache tenants and timestamp in preferences
            AppPreferences.setTenants(this.tenants);
            AppPreferences.setLastTenantFetchTimestamp(tenantsTimestamp);
        } else {
            AppPreferences.clearTenantCache();
            tenantsTimestamp = 0L;
        }
    }

    /**
     * Remembers the geohash of the last chosen location; confirmed is true for a pickup the rider
     * confirmed.
     */
    public void setLastGeohash(String geohash, boolean confirmed) {
        this.lastGeohash = geohash;
        this.lastGeohashConfirmed = confirmed;
    }

    /** True when a last geohash is known (see setLastGeohash). */
    public boolean isGeohashValid() {
        return StringUtils.isNotBlank(lastGeohash);
    }

    /** With true, the area of the last geohash is fetched again, even when the current one covers it. */
    public void setNeedsRefresh(boolean needsRefresh) {
        // False does nothing. True bypasses the covered-area check in fetchOrderConfigs but still
        // yields to a lookup already in flight.
        if (needsRefresh && isGeohashValid()) {
            fetchOrderConfigs(lastGeohash, true);
        }
    }

    public void requestOrderConfigs(@NonNull String geohash) {
        fetchOrderConfigs(geohash, false);
    }

    public void fetchOrderConfigs(@NonNull final String geohash, boolean onlyIfExpired) {
        // A second request made while the first is pending is dropped even when its geohash
        // differs, and it is not retried afterwards.
        if (fetchingOrderConfigs) {
            DebugLog.logDebug("[Area] Already fetching orderConfigs, ignoring request for geohash: %s", geohash);
            return;
        }

        // The cache applies when the in-memory area reports the geohash prefix and holds a
        // non-blank locus token; onlyIfExpired forces the lookup anyway.
        if (!onlyIfExpired && this.currentArea != null && this.currentArea.hasGeohashPrefix(geohash) && StringUtils.isNotBlank(this.currentArea.authLocusToken)) {
            DebugLog.logDebug("[Area] Cached orderConfigs will be used for geohash: %s", geohash);
            return;
        }

        DebugLog.logDebug("[Area] Fetching orderConfigs for geohash: %s", geohash);
        this.fetchingOrderConfigs = true;
        new TopUpConfigEndpoint().getAreaByGeoHash(geohash, new ApiCallback<Area>() {

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends Area> responseData) {
                // The flag is cleared before setCurrentArea runs, so a lookup requested from its
                // event subscribers is not dropped.
                fetchingOrderConfigs = false;
                DebugLog.logDebug("[Area] Couldn't load orderConfigs for geohash: %s; error: %s", geohash, responseData.getMessageText());
                // autoThrown is true only when the failed response carries a model reporting an
                // area-not-found error; a null model gives false.
                setCurrentArea(null, responseData.getModel() != null && responseData.getModel().hasAreaNotFoundError(), responseData.getRequestLogEntry());
            }

            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends Area> responseData) {
                fetchingOrderConfigs = false;
                // A success without a model still reaches the null branch of setCurrentArea and
                // posts AreaNotSetEvent with autoThrown false.
                setCurrentArea(responseData.getModel(), false, responseData.getRequestLogEntry());
            }
        });
    }
}
