package com.zentero.mobile.connect.provider;

import com.zentero.mobile.connect.exception.PaymentError;
import com.zentero.mobile.connect.provider.model.BinInfo;

/* Stand-in for the Zentero Connect payment SDK (not served): the answer of a BIN lookup, either the info or the error. */
public interface BinInfoListener {
    void onBinInfoResult(BinInfo binInfo, PaymentError error);
}
