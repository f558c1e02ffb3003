/*
 * Sets up and tears down per-customer state through one lazily created shared instance.
 * clearSession, which logout calls, empties the shortcuts, the saved ride request, the payment
 * preferences, the card tables and selections, the customer, the session preferences, recent
 * addresses, analytics, the Facebook login, the identity, and the help-center and support-inbox
 * tables, and then restores several UI flags. onCustomerLoggedIn resets or updates the ride
 * manager depending on whether the email changed, saves the customer, and fetches card configs
 * with the same handling as AreaManager.refreshCards. The customer accessors delegate to
 * CustomerRepositoryImpl.
 */
package me.com.bravono.domain.managers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

import app.dashboard.navigation.BooleanFlag;
import identity.UserIdentity;
import app.ride.request.RideRequestHolder;
import app.startup.AppState;
import app.startup.ConfigHolder;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.infrastructure.database.HyperPayCardRecord;
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.preferences.PreferenceStore;
import me.com.bravono.infrastructure.preferences.SessionPreferences;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.socket.SocketManager;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Customer;
import me.com.bravono.models.CreditCardTopUpConfigModel;
import me.com.bravono.models.HyperPayCardModel;
import me.com.bravono.models.RideRequest;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint;
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig;
import me.com.bravono.utils.AppConstants;
import me.com.bravono.v2.RecentAddressStore;
import me.com.bravono.v2.ui.inbox.database.ZalneviaDb;
import me.com.bravono.v2.ui.ride.utils.RidePreferences;
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.HelpCenterDao;
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxDao;
import me.com.bravono.v3.shortcut.AppShortcutsManager;
import me.com.bravono.v3.shortcut.RideRequestPrefs;
import org.greenrobot.eventbus.EventBus;

public class SessionManager {

    private static SessionManager instance;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance() {

        if (instance == null) {
            instance = new SessionManager();
        }

        return instance;
    }

    public void clearSession(Context context) {

        AppShortcutsManager.INSTANCE.clearDynamicShortcuts(context);
        RideRequestPrefs.INSTANCE.clearRideRequest(context);
        // The socket is disconnected only when the remote flag is_socket_chat_enabled is on;
        // otherwise it is left as is.
        if (RemoteConfigProvider.getBooleanConfig("is_socket_chat_enabled"))
            SocketManager.INSTANCE.disconnect();
        EventBus.getDefault().post(new BooleanFlag(false));
        // The last payment choices are overwritten with empty strings rather than removed.
        PreferenceStore.saveValue("lastPaymentMethod", "");
        PreferenceStore.saveValue("lastPaymentPromotion", "");
        AppPreferences.setTabbyPayToken("");
        CreditCardRecord.deleteAll();
        HyperPayCardRecord.deleteAll();
        // After the card rows are deleted, the ride request's selected cards are replaced by newly
        // constructed records, so no selection from the previous customer remains.
        RideRequestHolder.initialize(context).setCreditCardRecord(new CreditCardRecord());
        RideRequestHolder.initialize(context).setHyperPayCardRecord(new HyperPayCardRecord());
        CustomerRepositoryImpl.getInstance().clearCustomer();
        RideRequest.clearSaved();
        new SessionPreferences().clearPreferences();
        RecentAddressStore.clearRecentAddresses(context);
        app.analytics2.AnalyticsTracker.INSTANCE.stop();
        LoginManager.getInstance().logOut();
        UserIdentity.clear(context);
        EventBus.getDefault().post(new BooleanFlag(false));

        // Both DAOs come from the same database instance, and each clear empties its table for the
        // next customer.
        ZalneviaDb.Companion companion = ZalneviaDb.Companion;
        HelpCenterDao helpCenterDao = companion.getInstance(context).getHelpCenterDao();
        SupportInboxDao supportInboxDao = companion.getInstance(context).getSupportInboxDao();
        helpCenterDao.clear();
        supportInboxDao.clear();
        // Restores these flags to their first-run values, so the next customer sees the new help
        // center and the earn banner again.
        RidePreferences.setShouldShowNewHelpCenter(true);
        RidePreferences.setShouldShowNewBrame(false);
        PreferenceStore.saveValue("prefs_show_belnefen_earn_banner", Boolean.TRUE);
    }

    public void onCustomerLoggedIn(Context context, Customer customer) {

        // The old email is read before the new customer is saved below; saving first would make
        // this comparison always see the new customer.
        String oldEmail = CustomerRepositoryImpl.getInstance().getCustomer().email;
        if (oldEmail != null && !oldEmail.equalsIgnoreCase(customer.email)) {
            AppState.INSTANCE.getRideManager().reset();
        } else {
            AppState.INSTANCE.getRideManager().updateCustomer(customer);
        }


        // Saved asynchronously; the card request below is sent without waiting for the save.
        CustomerRepositoryImpl.getInstance().saveCustomerAsync(customer);
        // The identity key is the email, or the phone when the email is blank.
        UserIdentity.identify(context, StringUtils.isBlank(customer.email) ? customer.phone : customer.email);
        // Uses the current area code, which is the empty string when no area is known, and ignores
        // failures.
        new TopUpConfigEndpoint().getCardConfigs(
                AreaManager.getInstance().getCurrentAreaCode(),
                new ApiCallback<CreditCardTopUpConfig>() {
                    @Override
                    public void onSucceed(@NonNull ApiResponseData<? extends CreditCardTopUpConfig> responseData) {

                        CreditCardTopUpConfigModel creditCardTopUpConfigModel = new TopUpConfigEndpoint().toDomainConfig(responseData.getModel());
                        ConfigHolder.INSTANCE.setTopUpConfig(creditCardTopUpConfigModel);

                        if (creditCardTopUpConfigModel.getActiveCard() == null && creditCardTopUpConfigModel.getHyperPayActiveCards() == null)
                            return;

                        // HyperPay cards are stored only when the config's default payment method
                        // is HyperPay, compared ignoring case.
                        if (creditCardTopUpConfigModel.getHyperPayActiveCards() != null
                                && ConfigHolder.INSTANCE.getConfig().getDefaultPaymentMethod().equalsIgnoreCase(AppConstants.PaymentService.HYPERPAY.nameLowerCase())) {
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
                            // The table's contents are replaced, and the new card count goes to
                            // analytics as the rating.
                            HyperPayCardRecord.replaceAll(cards);
                            AnalyticsTracker.getInstance().setRating(cards.size());
                        }
                    }
                }
        );
        // Runs right after the card request is sent, before its response arrives.
        AnalyticsTracker.getInstance().onLogin(customer);
    }


    /**
     * Stores the given customer as the signed-in one.
     */
    /** The signed-in customer as stored by the customer repository. */
    public Customer getCustomer() {
        return CustomerRepositoryImpl.getInstance().getCustomer();
    }

    public void saveCustomer(Customer customer) {

        CustomerRepositoryImpl.getInstance().saveCustomerAsync(customer);
    }

    public void logout(Context context) {

        // Logging out does nothing beyond clearing the session.
        clearSession(context);
    }

    /** The server refused this app version (415): the forced update is recorded, as SessionValidator does. */
    public void onUpdateRequired(Context context) {
        RidePreferences.INSTANCE.setForceUpdate(true);
    }

    public Boolean hasLocusToken() {

        // The result depends only on the stored customer's id: a non-blank id gives true, a null
        // or blank id gives false.
        String customerId = CustomerRepositoryImpl.getInstance().getCustomer().id;
        return StringUtils.isNotBlank(customerId);
    }
}
