package device;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

import nfc.CardDetailsContract;

/** Whether the device can read a contactless card: NFC is on and a card reader screen is there. */
public final class ScannerSupport {

    private ScannerSupport() {
    }

    public static boolean isSupported(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled()
                && new Intent(CardDetailsContract.ACTION_READ_CARD).setPackage(context.getPackageName())
                        .resolveActivity(context.getPackageManager()) != null;
    }
}
