package me.com.bravono.v2.ui.wallet.viewmodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.di.AppComponent;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The add-card form's expiry check: a card is valid through the last day of its month. */
@RunWith(RobolectricTestRunner.class)
public class AddCardExpiryTest {

    @Test
    public void aCardExpiringThisMonthIsNotPast() {
        AppComponent component = (AppComponent) Proxy.newProxyInstance(
                AppComponent.class.getClassLoader(), new Class<?>[] {AppComponent.class},
                (proxy, method, args) -> method.getName().equals("hashCode") ? System.identityHashCode(proxy) : null);
        AddCardViewModel viewModel =
                new AddCardViewModel(component, new ConnectivityLiveData(RuntimeEnvironment.getApplication()));
        SimpleDateFormat expiry = new SimpleDateFormat("MM/yy", Locale.US);
        Date now = new Date();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);

        assertFalse(viewModel.isExpiryPast(expiry.format(now), now));
        assertTrue(viewModel.isExpiryPast(expiry.format(lastMonth.getTime()), now));
    }
}
