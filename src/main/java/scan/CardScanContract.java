package scan;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

/** Scans a card with the camera (card.io); the result is the scanned card, or null when none was read. */
public class CardScanContract extends ActivityResultContract<Void, CreditCard> {

    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent(context, CardIOActivity.class)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
    }

    @Override
    public CreditCard parseResult(int resultCode, Intent intent) {
        if (intent == null || !intent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            return null;
        }
        return intent.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
    }
}
