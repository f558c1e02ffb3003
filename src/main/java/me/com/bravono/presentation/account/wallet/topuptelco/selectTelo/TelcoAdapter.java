package me.com.bravono.presentation.account.wallet.topuptelco.selectTelo;

import android.content.Context;

import java.util.ArrayList;

import me.com.bravono.models.TopUpTelco;
import me.com.bravono.presentation.dashboard.TelecomListAdapter;

/**
 * The telco list of the top-up picker: the dashboard's telecom list, reporting a tapped telco as
 * the selected one.
 */
public class TelcoAdapter extends TelecomListAdapter {

    public interface TelcoAdapterListener {
        void setSelectedTelco(TopUpTelco selectedTelco);
    }

    public TelcoAdapter(Context context, ArrayList<TopUpTelco> telcos, final TelcoAdapterListener listener) {
        super(context, listener::setSelectedTelco, telcos);
    }
}
