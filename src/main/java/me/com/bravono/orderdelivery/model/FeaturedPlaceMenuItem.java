/*
 * Models one menu item picked from a featured place. Gson fills it through the SerializedName
 * keys; it holds a base price, a custom flag and a list of customization questions whose options
 * each carry a selected flag and a price. getTotalPrice, getDisplayText, hasAllRequiredOptions and
 * buildOptionsJson all walk that same question and option tree, so selecting or clearing an option
 * changes the price, the text and the JSON together. The item also carries quantity, note,
 * remarks, tag and the place and menu ids. It moves between components as a Parcelable, or is
 * duplicated through the copy constructor.
 */
package me.com.bravono.orderdelivery.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeaturedPlaceMenuItem implements Parcelable {
    /**
     * Key strings held as statics, so Gson and the parcel code never read or write them with an
     * item.
     */
    public static transient String FEATURE_MENU_ITEM_KEY = "key_feature_menu_item";
    public static transient String CUSTOM_CART_KEY = "key_custom_cart";

    public String tag;
    public String note;

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("price")
    private float price;

    @SerializedName("is_custom")
    private boolean custom;

    @SerializedName("customizations")
    private List<CustomeItemQuestion> customizations = new ArrayList<>();

    public int quantity = 0;

    /**
     * Cached sum of the selected option prices, rewritten each time getTotalPrice runs, so it is
     * only current after that call; outside parceling and copying nothing in this class reads it.
     */
    private float extraPrice = 0;

    public String remarks;

    /** The featured place and menu the item was picked from. */
    public String placeId;
    public String menuId;

    public FeaturedPlaceMenuItem() {
    }

    /**
     * Builds the text for a custom item: the title, then ',' and the title of each selected option
     * in question order. When isDisplayText is true it adds a space and the formatted total price,
     * and it always ends with a trailing space. Example: title Burger with options Cheese and
     * Bacon selected gives Burger,Cheese,Bacon followed by a space. It does not check the custom
     * flag itself; getDisplayText only calls it for custom items.
     */
    private String buildTitleWithOptions(Context context, boolean isDisplayText) {
        String title = this.title;

        if (this.customizations != null && this.customizations.size() > 0) {
            for (CustomeItemQuestion customeItemQuestion : this.customizations) {
                List<QuestionOption> questionOptions = customeItemQuestion.getOptions();
                if (questionOptions != null && questionOptions.size() > 0) {
                    for (QuestionOption option : questionOptions) {
                        if (option.selected) {
                            title = title.concat(",").concat(option.title);
                        }
                    }
                }
            }
        }

        if (isDisplayText) {
            // append the price including selected options
            title = title + " ";
            // Goes through getTotalPrice, so building the display text also refreshes extraPrice.
            title = title + StringUtils.formatPrice(context, null, getTotalPrice());
        }
        title = title + " ";
        return title;
    }

    /**
     * True as soon as one option is selected; a null or empty list counts as no selection.
     */
    private boolean hasSelectedOption(List<QuestionOption> questionOptions) {
        if (questionOptions != null && questionOptions.size() > 0) {
            for (QuestionOption option : questionOptions) {
                if (option.selected) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a JSON array with one object per question, holding the question id under id and the
     * result of getOptionsArray under options; questions whose options array is null are skipped.
     * Returns null instead of an empty array when there are no customizations or every question
     * was skipped. It also returns null after logging when building the JSON throws.
     */
    JSONArray buildOptionsJson() {
        if (this.customizations == null || this.customizations.size() == 0) {
            return null;
        }
        try {
            JSONArray sectionArray = new JSONArray();
            for (CustomeItemQuestion section : this.customizations) {
                JSONArray optionArray = section.getOptionsArray();
                if (optionArray == null)
                    continue;
                sectionArray.put(new JSONObject()
                        .put("id", section.questionId)
                        .put("options", optionArray));
            }
            return sectionArray.length() > 0 ? sectionArray : null;

        } catch (JSONException e) {
            ErrorLogger.from(e).log();
        }
        return null;
    }

    public List<CustomeItemQuestion> getCustomizations() {
        return customizations;
    }

    /**
     * Adds the prices of selected options to the base price, only for custom items; for a
     * non-custom item the extras count as 0 even if options are marked selected. Example: price 10
     * with selected options at 2 and 1.5 gives 13.5 and stores 3.5 in extraPrice.
     */
    public float getTotalPrice() {
        float totalExtra = 0;
        if (this.custom) {
            if (customizations != null && customizations.size() > 0) {
                for (CustomeItemQuestion customeItemQuestion : customizations) {
                    List<QuestionOption> questionOptions = customeItemQuestion.getOptions();
                    if (questionOptions != null && questionOptions.size() > 0) {
                        for (QuestionOption option : questionOptions) {
                            if (option.selected) {
                                totalExtra += option.price;
                            }
                        }
                    }
                }
            }
        }

        // Side effect: overwrites extraPrice, including any value set earlier through
        // setExtraPrice.
        this.extraPrice = totalExtra;
        return price + totalExtra;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Two items are equal when their ids match, whatever their options, quantity or price;
     * hashCode hashes only the id to keep the same contract, giving 0 for a null id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        FeaturedPlaceMenuItem item = (FeaturedPlaceMenuItem) obj;
        return this.id.equals(item.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public String getId() {
        return this.id;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Custom items get buildTitleWithOptions, with updateOption acting as the price switch.
     * Otherwise it returns the title, a space and, when updateOption is true, the formatted base
     * price, since a non-custom item has no extras.
     */
    String getDisplayText(Context context, boolean updateOption) {
        String displayText = "";

        if (this.custom) {
            return buildTitleWithOptions(context, updateOption);
        } else {
            displayText = title + " " + (updateOption ? StringUtils.formatPrice(context, null, price) : "");
        }

        return displayText;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isCustom() {
        return custom;
    }

    /**
     * Fails only when the item is custom and some question marked required has no selected option;
     * non-custom items and items without questions always pass.
     */
    public boolean hasAllRequiredOptions() {
        if (this.custom && this.customizations != null && this.customizations.size() > 0) {
            for (CustomeItemQuestion customeItemQuestion : this.customizations) {
                if (customeItemQuestion.required) {
                    List<QuestionOption> questionOptions = customeItemQuestion.getOptions();
                    if (!hasSelectedOption(questionOptions)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void setExtraPrice(float extraPrice) {
        this.extraPrice = extraPrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeFloat(this.price);
        // The boolean travels as a byte, 1 for true and 0 for false, and is read back as true for
        // any nonzero byte.
        dest.writeByte(this.custom ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.customizations);
        dest.writeFloat(this.extraPrice);
        dest.writeString(this.note);
        dest.writeString(this.remarks);
        dest.writeString(this.tag);
        dest.writeInt(this.quantity);
        dest.writeString(this.placeId);
        dest.writeString(this.menuId);
    }

    /**
     * Scalar fields are assigned directly, while each customization question is duplicated through
     * its own copy constructor into this item's list, so the copy holds its own question objects
     * rather than the source's.
     */
    public FeaturedPlaceMenuItem(FeaturedPlaceMenuItem source) {
        this.id = source.id;
        this.title = source.title;
        this.description = source.description;
        this.price = source.price;
        this.custom = source.custom;
        if (source.customizations != null && source.customizations.size() > 0) {
            for (CustomeItemQuestion customizationSource : source.customizations) {
                this.customizations.add(new CustomeItemQuestion(customizationSource));
            }
        }
        this.extraPrice = source.extraPrice;
        this.note = source.note;
        this.remarks = source.remarks;
        this.tag = source.tag;
        this.quantity = source.quantity;
        this.placeId = source.placeId;
        this.menuId = source.menuId;
    }

    protected FeaturedPlaceMenuItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.price = in.readFloat();
        this.custom = in.readByte() != 0;
        // A fresh list is made before readTypedList, which fills the list it is given.
        this.customizations = new ArrayList<>();
        in.readTypedList(this.customizations, CustomeItemQuestion.CREATOR);
        this.extraPrice = in.readFloat();
        this.note = in.readString();
        this.remarks = in.readString();
        this.tag = in.readString();
        this.quantity = in.readInt();
        this.placeId = in.readString();
        this.menuId = in.readString();
    }

    public static final Creator<FeaturedPlaceMenuItem> CREATOR = new Creator<FeaturedPlaceMenuItem>() {
        @Override
        public FeaturedPlaceMenuItem createFromParcel(Parcel source) {
            return new FeaturedPlaceMenuItem(source);
        }

        @Override
        public FeaturedPlaceMenuItem[] newArray(int size) {
            return new FeaturedPlaceMenuItem[size];
        }
    };
}
