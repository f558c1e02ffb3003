/*
 * Describes one field of a corporate form, parsed from a JSON object and passed between Android
 * components as a Parcelable. The JSON constructor fills the scalar fields, then expands the
 * allowed-change array into allowChangeList and the options array into optionList and optionsById,
 * keeping each array's JSON text as well. toJsonObject produces this field's answer payload.
 * writeToParcel and the Parcel constructor must keep the same field order. The nested Option type
 * follows the same parse-and-parcel pattern for a single choice.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;

public class CorporateField implements Parcelable {

    @SerializedName("param_id")
    public String paramId;

    @SerializedName("is_editable")
    public boolean editable;

    @SerializedName("param_allow_changes")
    public boolean allowChanges;

    @SerializedName("param_name")
    public String paramName;

    @SerializedName("param_desc")
    public String paramDesc;

    @SerializedName("param_type_domain")
    public String typeDomain;

    @SerializedName("param_answer")
    public String answer;

    @SerializedName("is_mandatory")
    public boolean mandatory;

    @SerializedName("param_when_allow_change")
    public String whenAllowChange;

    @SerializedName("param_options")
    public String options;

    /**
     * Options in JSON order, filled together with optionsById so both hold the same Option
     * objects; empty when the JSON has no options.
     */
    public ArrayList<Option> optionList;

    /**
     * Lookup from opt_id to Option; a repeated opt_id keeps the last one in the map while
     * optionList keeps both.
     */
    public Map<String, Option> optionsById;

    /**
     * Entries of the allowed-change array as strings; empty when that key is absent.
     */
    public ArrayList<String> allowChangeList;

    /**
     * Not read from JSON, so it starts at 0; it is carried through the parcel.
     */
    public int position;

    public CorporateField(JSONObject obj) throws JSONException {
        paramId = obj.optString("param_id");
        editable = obj.optBoolean("is_editable");
        allowChanges = obj.optBoolean("param_allow_changes");
        paramName = obj.optString("param_name");
        paramDesc = obj.optString("param_desc");
        typeDomain = obj.optString("param_type_domain");
        // Unlike the other flags, mandatory defaults to true when its key is missing; editable and
        // allowChanges default to false.
        mandatory = obj.optBoolean("is_mandatory", true);
        allowChangeList = new ArrayList<>();
        optionList = new ArrayList<>();
        optionsById = new HashMap<>();
        // The array is kept as text in whenAllowChange and reparsed into a fresh JSONArray to fill
        // allowChangeList; optString turns each entry into a string, so a number 3 becomes "3".
        if (obj.has("param_when_allow_changes")) {
            whenAllowChange = obj.optJSONArray("param_when_allow_changes")
                    .toString();
            JSONArray whenAllowChangeArray = new JSONArray(whenAllowChange);
            for (int telcoCount = 0; telcoCount < whenAllowChangeArray.length();
                 telcoCount++) {
                allowChangeList.add(whenAllowChangeArray.optString(telcoCount));
            }
        }
        if (obj.has("param_options")) {
            options = obj.optJSONArray("param_options").toString();
            JSONArray optionsJSONArray = new JSONArray(options);
            for (int i = 0; i < optionsJSONArray.length(); i++) {
                // getJSONObject throws JSONException if an entry isn't an object, which aborts the
                // whole constructor.
                Option option = new Option(optionsJSONArray.getJSONObject(i));
                optionList.add(option);
                optionsById.put(option.id, option);
            }
        }
    }

    /**
     * Builds this field's submission: param_id plus the answer, keyed opt_txt for free_text fields
     * and opt_id otherwise. For example, a free_text field answered "Sales" gives {"param_id":…,
     * "opt_txt":"Sales"}. A null answer leaves its key out, because JSONObject.put removes a key
     * whose value is null.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("param_id", paramId);

            if (typeDomain.equals("free_text")) {
                jsonObject.put("opt_txt", answer);
            } else {
                jsonObject.put("opt_id", answer);
            }
        } catch (JSONException exception) {
            // A JSONException is reported, and the partly filled object is still returned.
            ErrorLogger.of(exception).report();
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paramId);
        dest.writeByte(this.editable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowChanges ? (byte) 1 : (byte) 0);
        dest.writeString(this.paramName);
        dest.writeString(this.paramDesc);
        dest.writeString(this.typeDomain);
        dest.writeString(this.answer);
        dest.writeByte(this.mandatory ? (byte) 1 : (byte) 0);
        dest.writeString(this.whenAllowChange);
        dest.writeString(this.options);
        dest.writeTypedList(this.optionList);
        // The map is written as a count followed by key and value pairs, which the Parcel
        // constructor reads back with a loop driven by that count.
        dest.writeInt(this.optionsById.size());
        for (Map.Entry<String, Option> entry : this.optionsById.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
        dest.writeStringList(this.allowChangeList);
        dest.writeInt(this.position);
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving or adding a field on one side only
     * shifts every later read.
     */
    protected CorporateField(Parcel in) {
        this.paramId = in.readString();
        this.editable = in.readByte() != 0;
        this.allowChanges = in.readByte() != 0;
        this.paramName = in.readString();
        this.paramDesc = in.readString();
        this.typeDomain = in.readString();
        this.answer = in.readString();
        this.mandatory = in.readByte() != 0;
        this.whenAllowChange = in.readString();
        this.options = in.readString();
        this.optionList = in.createTypedArrayList(Option.CREATOR);
        int optionsByIdSize = in.readInt();
        // Presizing with the written count avoids rehashing while the pairs are restored.
        this.optionsById = new HashMap<String, Option>(optionsByIdSize);
        for (int i = 0; i < optionsByIdSize; i++) {
            String key = in.readString();
            Option value = in.readParcelable(Option.class.getClassLoader());
            this.optionsById.put(key, value);
        }
        this.allowChangeList = in.createStringArrayList();
        this.position = in.readInt();
    }

    public static final Parcelable.Creator<CorporateField> CREATOR =
            new Parcelable.Creator<CorporateField>() {
                @Override
                public CorporateField createFromParcel(Parcel source) {
                    return new CorporateField(source);
                }

                @Override
                public CorporateField[] newArray(int size) {
                    return new CorporateField[size];
                }
            };

    /**
     * One selectable choice of an options field, identified by opt_id.
     */
    public static class Option implements Parcelable {
        @SerializedName("opt_id")
        public String id;

        @SerializedName("opt_name")
        public String name;

        @SerializedName("opt_desc")
        public String description;

        public Option(JSONObject telcoObject) throws JSONException {
            id = telcoObject.optString("opt_id");
            description = telcoObject.optString("opt_name");
            name = telcoObject.optString("opt_desc");
        }

        /**
         * This text is what adapters and string concatenation show.
         */
        @Override
        public String toString() {
            return description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.description);
        }

        /**
         * Mirrors Option.writeToParcel order: id, name, description.
         */
        protected Option(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.description = in.readString();
        }

        public static final Parcelable.Creator<Option> CREATOR =
                new Parcelable.Creator<Option>() {
                    @Override
                    public Option createFromParcel(Parcel source) {
                        return new Option(source);
                    }

                    @Override
                    public Option[] newArray(int size) {
                        return new Option[size];
                    }
                };
    }
}
