/*
 * Holds corporate form fields keyed by param_id, built from a JSON array and passed between
 * components as a Parcelable; toString turns it back into a JSON array of answers. The JSON-array
 * constructors report any JSONException and keep the fields added before the failure.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;

public class CorporateForm extends HashMap<String, CorporateField> implements Parcelable {

	public CorporateForm() {
		super();
	}

	public CorporateForm(String fieldsStr) {
		super();
		try {
			JSONArray fields = new JSONArray(fieldsStr);
			addFields(fields);
		} catch (JSONException exception) {
			ErrorLogger.of(exception).report();
		}
	}

	public CorporateForm(JSONArray fields) {
		super();
		try {
			addFields(fields);
		} catch (JSONException exception) {
			ErrorLogger.of(exception).report();
		}
	}

	/**
	 * Builds one answer object per field through CorporateField.toJsonObject, in HashMap iteration
	 * order, so the array order need not match the input order.
	 */
	private JSONArray toJsonArray() {
		JSONArray fields = new JSONArray();
		Iterator<String> keys = keyIterator();
		while (keys.hasNext()) {
			String key = keys.next();
			CorporateField field = get(key);
			fields.put(field.toJsonObject());
		}

		return fields;
	}

    // Only editable fields are kept; option fields without any option are skipped
    public void addFields(JSONArray fieldsJSON) throws JSONException {
        // A repeated param_id replaces the earlier field, and an exception on one element stops
        // the loop with earlier fields already put.
        for (int i = 0 ; i < fieldsJSON.length() ; i++) {
            CorporateField field = new CorporateField(fieldsJSON.getJSONObject(i));
            // typeDomain comes from optString, so it is "" rather than null when the key is
            // absent.
            if (field.editable && !(field.typeDomain.equals("options") && field.optionList.size() == 0))
                put(field.paramId, field);
        }
    }

	public Iterator<String> keyIterator() {
		return keySet().iterator();
	}

	@Override
	public String toString() {
		return toJsonArray().toString();
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Entries go out as a count followed by key and field pairs, matching the Parcel
        // constructor's loop.
        dest.writeInt(this.size());
        for (Map.Entry<String, CorporateField> entry : this.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    protected CorporateForm(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            // This class's loader is used to find CorporateField while each value is read back.
            CorporateField value = in.readParcelable(CorporateForm.class.getClassLoader());
            this.put(key, value);
        }
    }

    public static final Parcelable.Creator<CorporateForm> CREATOR =
            new Parcelable.Creator<CorporateForm>() {
                @Override
                public CorporateForm createFromParcel(Parcel source) {
                    return new CorporateForm(source);
                }

                @Override
                public CorporateForm[] newArray(int size) {
                    return new CorporateForm[size];
                }
            };
}
