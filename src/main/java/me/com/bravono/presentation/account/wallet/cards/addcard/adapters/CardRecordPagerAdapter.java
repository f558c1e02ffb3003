package me.com.bravono.presentation.account.wallet.cards.addcard.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.presentation.account.wallet.topupwallet.addCardAndAddMoney.fragments.CreditCardTopPagerFragment;

/**
 * The card faces of the card pager, one page per stored card (the first, empty record stands for
 * a new card).
 */
public class CardRecordPagerAdapter extends FragmentStatePagerAdapter {

    private final List<CreditCardRecord> records;

    public CardRecordPagerAdapter(List<CreditCardRecord> records, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.records = records;
    }

    @Override
    public Fragment getItem(int position) {
        CreditCardRecord record = records.get(position);
        return CreditCardTopPagerFragment.newInstance(record.name != null ? record.name : "",
                record.lastDigits != null ? record.lastDigits : "", record.flag, record.image, record.favorite);
    }

    @Override
    public int getCount() {
        return records.size();
    }
}
