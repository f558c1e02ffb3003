package me.com.bravono.v2.ui.wallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import me.com.bravono.JobTestSupport;
import me.com.bravono.R;
import me.com.bravono.databinding.SwipeMenuItemBinding;
import me.com.bravono.infrastructure.database.HyperPayCardRecord;
import me.com.bravono.v2.ui.wallet.adapters.HyperPayCardsAdapter;
import me.com.bravono.walletrevamp.WalletUi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.PassengerBackendStub;

/** "My cards" from the side menu: the saved cards are listed, one is made the default and another removed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyCardsManageTest {

    @BeforeClass
    public static void network() throws Exception {
        JobTestSupport.retrofitCallbacksOnMainThread();
    }

    @Test
    public void makeDefaultAndRemove() throws Exception {
        String phone = "0503334455";
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.signIn(stub, phone);
        stub.wallet.saveCard(phone, "4111 1111 1111 1111", "Sara Ali", "08/29");
        stub.wallet.saveCard(phone, "5555 5555 5555 4444", "Sara Ali", "03/28");
        JobTestSupport.bindLocationService();
        WalletUi.areaAt(stub, 24.7136, 46.6753);

        // The side menu's "My cards" entry.
        Activity cards = openMyCards();
        JobTestSupport.waitForText(cards, "**** 4444");
        JobTestSupport.waitForText(cards, "**** 1111");

        // The second card becomes the default.
        row(cards, "4444").action.textView.performClick();
        JobTestSupport.idleUntil("the default card", () -> stub.wallet.savedCards(phone).contains("**** 4444*"));

        // Back on "My cards", the first card is removed after the confirmation.
        Activity again = openMyCards();
        JobTestSupport.waitForText(again, "**** 1111");
        row(again, "1111").action.imageView.performClick();
        assertTrue(WalletUi.clickDialogButton(again.getString(R.string.remove_now)));
        JobTestSupport.idleUntil("the removal", () -> stub.wallet.savedCards(phone).size() == 1);
        assertEquals(Arrays.asList("**** 4444*"), stub.wallet.savedCards(phone));

        // "My cards" now lists the default card alone.
        Activity last = openMyCards();
        JobTestSupport.waitForText(last, "**** 4444");
        assertFalse(JobTestSupport.contains(JobTestSupport.texts(last.getWindow().getDecorView()), "**** 1111"));
    }

    @Test
    public void progressShownTwiceGoesWithOneDismiss() throws Exception {
        String phone = "0503334466";
        PassengerBackendStub stub = JobTestSupport.stub();
        JobTestSupport.signIn(stub, phone);
        stub.wallet.saveCard(phone, "4111 1111 1111 1111", "Sara Ali", "08/29");
        JobTestSupport.bindLocationService();
        WalletUi.areaAt(stub, 24.7136, 46.6753);

        MyCardsActivity cards = (MyCardsActivity) openMyCards();
        JobTestSupport.waitForText(cards, "**** 1111");

        // Two loads start before either ends; one dismiss closes the progress.
        cards.showProgress();
        shadowOf(Looper.getMainLooper()).idle();
        cards.showProgress();
        shadowOf(Looper.getMainLooper()).idle();
        cards.dismissProgress();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cards.getSupportFragmentManager().findFragmentByTag(MyCardsActivity.class.getName()));
    }

    @Test
    public void twoSavedCardsAreBothKept() {
        HyperPayCardRecord.replaceAll(Arrays.asList(
                HyperPayCardRecord.create("1111", "Sara Ali", "08/29", "411111", "reg-1", "VISA", true),
                HyperPayCardRecord.create("4444", "Sara Ali", "03/28", "555555", "reg-2", "MASTER", false)));

        assertEquals(2, HyperPayCardRecord.getAll().size());
    }

    private static Activity openMyCards() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        return Robolectric.buildActivity(MyCardsActivity.class, new Intent(home, MyCardsActivity.class)).setup().get();
    }

    private static SwipeMenuItemBinding row(Activity cards, String lastDigits) {
        RecyclerView list = findList(cards.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof HyperPayCardsAdapter.HyperPayCardViewHolder) {
                SwipeMenuItemBinding b = ((HyperPayCardsAdapter.HyperPayCardViewHolder) holder).getBinding();
                if (String.valueOf(b.content.caption.getText()).endsWith(lastDigits)) {
                    return b;
                }
            }
        }
        throw new AssertionError("no card ending " + lastDigits + " listed");
    }

    private static RecyclerView findList(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView found = findList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
