package com.zentero.mobile.connect.payment.token;

import android.os.Parcel;
import android.os.Parcelable;

/* Stand-in for the Zentero Connect payment SDK (not served): a stored payment method, which is a card, a bank account or a virtual account. */
public class Token implements Parcelable {
    private final String tokenId;
    private final Card card;
    private final BankAccount bankAccount;
    private final VirtualAccount virtualAccount;

    public Token(String tokenId, Card card, BankAccount bankAccount, VirtualAccount virtualAccount) {
        this.tokenId = tokenId;
        this.card = card;
        this.bankAccount = bankAccount;
        this.virtualAccount = virtualAccount;
    }

    protected Token(Parcel in) {
        this.tokenId = in.readString();
        this.card = in.readParcelable(Card.class.getClassLoader());
        String iban = in.readString();
        this.bankAccount = iban != null ? new BankAccount(iban) : null;
        String accountId = in.readString();
        this.virtualAccount = accountId != null ? new VirtualAccount(accountId) : null;
    }

    public String getTokenId() {
        return tokenId;
    }

    public Card getCard() {
        return card;
    }

    public BankAccount getBankAccount() {
        return bankAccount;
    }

    public VirtualAccount getVirtualAccount() {
        return virtualAccount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tokenId);
        dest.writeParcelable(card, flags);
        dest.writeString(bankAccount != null ? bankAccount.getIban() : null);
        dest.writeString(virtualAccount != null ? virtualAccount.getAccountId() : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel in) {
            return new Token(in);
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };
}
