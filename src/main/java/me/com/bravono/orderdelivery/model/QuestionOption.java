/*
 * Models one selectable answer option with an id, a title, a price and a local selected flag. Gson
 * maps the annotated fields, and toJson builds a JsonObject with the same three keys. The copy
 * constructor and the Parcel path carry all four values, and equality depends on the id alone.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class QuestionOption implements Parcelable {
    /**
     * transient keeps these key-name constants out of Gson serialization; toJson uses them as its
     * property names.
     */
    private final transient String idKey = "id";
    private final transient String titleKey = "title";
    private final transient String priceKey = "price";

    public boolean selected = false;

    @SerializedName("id")
    public String optionId;

    @SerializedName("title")
    public String title;

    @SerializedName("price")
    public float price;

    public QuestionOption() {
    }

    public String getOptionId() {
        return optionId;
    }

    /**
     * The selected flag is left out and price is added as a number, so id "a1", title "Rice" and
     * price 2.5 give {"id":"a1","title":"Rice","price":2.5}.
     */
    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(idKey, optionId);
        jsonObject.addProperty(titleKey, title);
        jsonObject.addProperty(priceKey, price);
        return jsonObject;
    }

    public float getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuestionOption option = (QuestionOption) o;

        // Options with the same id are equal whatever their title, price or selected state, and
        // optionId must be non-null on this object.
        return optionId.equals(option.optionId);
    }

    @Override
    public int hashCode() {
        return optionId != null ? optionId.hashCode() : 0;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.optionId);
        dest.writeString(this.title);
        dest.writeFloat(this.price);
        // The boolean is stored as a byte, 1 for true and 0 for false, and any non-zero byte is
        // read back as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public QuestionOption(QuestionOption questionOption) {
        this.optionId = questionOption.optionId;
        this.title = questionOption.title;
        this.price = questionOption.price;
        this.selected = questionOption.selected;
    }

    protected QuestionOption(Parcel in) {
        this.optionId = in.readString();
        this.title = in.readString();
        this.price = in.readFloat();
        this.selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<QuestionOption> CREATOR = new Parcelable.Creator<QuestionOption>() {
        @Override
        public QuestionOption createFromParcel(Parcel source) {
            return new QuestionOption(source);
        }

        @Override
        public QuestionOption[] newArray(int size) {
            return new QuestionOption[size];
        }
    };
}
