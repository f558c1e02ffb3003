package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment method a driver, service or voucher accepts: its id and type (e.g. "money"), the name
 * shown for it, and the filter param and text it is offered under.
 */
public class PaymentMethod implements Parcelable {

    public String id;
    public String name;
    public String type;
    public String param;
    public String text;

    public PaymentMethod() {
    }

    public PaymentMethod(String type, String id) {
        this.type = type;
        this.id = id;
    }

    protected PaymentMethod(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        param = in.readString();
        text = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(param);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
