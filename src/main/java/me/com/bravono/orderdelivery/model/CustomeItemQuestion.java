/*
 * Represents a question attached to a customisable item, with a type of single, multi or text and
 * a list of QuestionOption choices the user can select. getOptionsArray collects the ids of the
 * selected options into a JSONArray. The copy constructor builds a new option list with a new
 * QuestionOption per source option. Equality and hashing rest on questionId alone. The parcel
 * carries the id, title, required flag, type and options in that order.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CustomeItemQuestion implements Parcelable {

  @SerializedName("id")
  public String questionId;

  @SerializedName("title")
  public String title;

  @SerializedName("is_required")
  public boolean required;

  @SerializedName("type")
  public String questionType;

  @SerializedName("options")
  public List<QuestionOption> options = new ArrayList<>();

  /**
   * These values are compared against questionType ignoring letter case. Of the three, only
   * TYPE_TEXT is checked in this class.
   */
  public transient static String TYPE_SINGLE = "single";
  public transient static String TYPE_MULTI = "multi";
  public transient static String TYPE_TEXT = "text";

  private final transient String idKey = "id";
  private final transient String titleKey = "title";
  private final transient String typeKey = "type";
  private final transient String optionsKey = "options";

  public String getQuestionId() {
    return questionId;
  }

  /**
   * Returns null rather than an empty array when options is null or empty, when the type is text
   * in any letter case, or when nothing is selected. For example, type "multi" with option a
   * selected, b not and c selected yields ["a", "c"] in list order.
   */
  public JSONArray getOptionsArray() {
    JSONArray myOptionsArray = null;
    if (options != null && options.size() > 0) {
      myOptionsArray = new JSONArray();
      for (QuestionOption option : options) {
        if (!TYPE_TEXT.equalsIgnoreCase(questionType))
          if (option.selected) {
            myOptionsArray.put(option.optionId);
          }
      }
    }
    return myOptionsArray != null && myOptionsArray.length() > 0 ? myOptionsArray : null;
  }

  public List<QuestionOption> getOptions() {
    return options;
  }

  public String getTitle() {
    return title;
  }

  public String getQuestionType() {
    return questionType;
  }

  /**
   * Two questions are equal when their questionId strings match, whatever their titles, options or
   * selections. hashCode uses the same id and returns 0 for a null id.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CustomeItemQuestion that = (CustomeItemQuestion) o;
    return questionId.equals(that.questionId);
  }

  @Override
  public int hashCode() {
    return questionId != null ? questionId.hashCode() : 0;
  }

  public boolean isRequired() {
    return required;
  }

  public void setQuestionId(String questionId) {
    this.questionId = questionId;
  }

  public void setOptions(List<QuestionOption> options) {
    this.options = options;
  }

  public void setRequired(boolean required) {
    this.required = required;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setQuestionType(String questionType) {
    this.questionType = questionType;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.questionId);
    dest.writeString(this.title);
    dest.writeByte(this.required ? (byte) 1 : (byte) 0);
    dest.writeString(this.questionType);
    dest.writeTypedList(this.options);
  }

  public CustomeItemQuestion() {
  }

  /**
   * Copies the scalar fields and fills a fresh list with a new QuestionOption built from each
   * source option. A null or empty source list leaves an empty list, not null.
   */
  public CustomeItemQuestion(CustomeItemQuestion question) {
    this.options = new ArrayList<>();
    this.questionId = question.questionId;
    this.title = question.title;
    this.required = question.required;
    this.questionType = question.questionType;
    if (question.options != null && question.options.size() > 0) {
      for (QuestionOption option : question.options) {
        this.options.add(new QuestionOption(option));
      }
    }
  }

  protected CustomeItemQuestion(Parcel in) {
    this.questionId = in.readString();
    this.title = in.readString();
    this.required = in.readByte() != 0;
    this.questionType = in.readString();
    this.options = in.createTypedArrayList(QuestionOption.CREATOR);
  }

  public static final Parcelable.Creator<CustomeItemQuestion> CREATOR =
      new Parcelable.Creator<CustomeItemQuestion>() {
        @Override
        public CustomeItemQuestion createFromParcel(Parcel source) {
          return new CustomeItemQuestion(source);
        }

        @Override
        public CustomeItemQuestion[] newArray(int size) {
          return new CustomeItemQuestion[size];
        }
      };
}
