package me.com.bravono.presentation.account.wallet.cards.addcard.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import me.com.bravono.models.CreditCard;
import me.com.bravono.presentation.account.wallet.topupwallet.addCardAndAddMoney.activities.ChoseOrAddCardActivity;
import me.com.bravono.presentation.account.wallet.topupwallet.addCardAndAddMoney.fragments.CreditCardBottomPagerFragment;

/**
 * The card forms under the card pager, one page per card: the add-card form first, then the
 * stored cards' actions. Each page also hears of a scanned card through getCardListener.
 */
public class CreditCardPagerAdapter extends FragmentStatePagerAdapter {

    private final List<CreditCard> cards;
    private final SparseArray<CreditCardBottomPagerFragment> pages = new SparseArray<>();

    public CreditCardPagerAdapter(List<CreditCard> cards, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.cards = cards;
    }

    @Override
    public Fragment getItem(int position) {
        CreditCard card = cards.get(position);
        return CreditCardBottomPagerFragment.newInstance(card.id, card.lastDigits, card.favorite);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CreditCardBottomPagerFragment page = (CreditCardBottomPagerFragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    public ChoseOrAddCardActivity.CardChangeListener getCardListener(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return cards.size();
    }
}
