package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import me.com.bravono.models.TopupPakage;

/**
 * A bundle's packages in a spinner, each as its name and price.
 */
public class PackageAmountAdapter extends ArrayAdapter<String> {

    public PackageAmountAdapter(Context context, ArrayList<TopupPakage> packages) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (TopupPakage pakage : packages) {
            add(pakage.getPackageName() + " " + pakage.getPrice());
        }
    }
}
