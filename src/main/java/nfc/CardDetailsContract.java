package nfc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.zentero.mobile.connect.core.nfc.model.CardDetails;

/**
 * Reads a contactless card through the payment SDK's card reader screen (ACTION_READ_CARD); the
 * result is the card's number and expiry, or null when none was read.
 */
public class CardDetailsContract extends ActivityResultContract<Void, CardDetails> {

    public static final String ACTION_READ_CARD = "com.zentero.mobile.connect.action.READ_CARD";

    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent(ACTION_READ_CARD).setPackage(context.getPackageName());
    }

    @Override
    public CardDetails parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        return new CardDetails(intent.getStringExtra("expiryMonth"), intent.getStringExtra("expiryYear"),
                intent.getStringExtra("cardNumber"));
    }
}
