/*
 * Links a question to one of its options by two int ids, and parcels them as two ints with
 * questionId first.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionOptionRelation implements Parcelable {

    public int questionId;
    public int optionId;

    /**
     * The empty constructor leaves both ids at 0.
     */
    public QuestionOptionRelation() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.questionId);
        dest.writeInt(this.optionId);
    }

    /**
     * Both ids are set as given, with no range check, so any int, negative values included, is
     * accepted.
     */
    public QuestionOptionRelation(int questionId, int optionId) {
        this.questionId = questionId;
        this.optionId = optionId;
    }

    /**
     * Reads questionId and then optionId, the order in which writeToParcel writes them.
     */
    protected QuestionOptionRelation(Parcel in) {
        this.questionId = in.readInt();
        this.optionId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<QuestionOptionRelation> CREATOR = new Parcelable.Creator<QuestionOptionRelation>() {
        @Override
        public QuestionOptionRelation createFromParcel(Parcel source) {
            return new QuestionOptionRelation(source);
        }

        @Override
        public QuestionOptionRelation[] newArray(int size) {
            return new QuestionOptionRelation[size];
        }
    };
}
