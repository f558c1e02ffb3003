/*
 * Keeps a shopping cart as a map from string keys to lists of menu items, plus a running float
 * total, and turns carts into display text, JSON and order item details. addItem, removeItem,
 * addItems and merge each change the map and the total together, so the total is kept by these
 * calls and is never recomputed from the lists. Non-custom items are held as one entry per key
 * whose quantity counts repeats, while each custom item gets its own entry. The static helpers
 * take a raw map such as the one from getItemMap. The cart crosses Android components as a
 * Parcelable that writes and reads its fields in one fixed order.
 */
package me.com.bravono.orderdelivery.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.FareFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCart implements Parcelable {
    public static final String KEY_CUSTOM_ORDER = "key_custom_order";
    public static final String KEY_ORDER_CART = "key_order_cart";
    /**
     * addItem keys entries by item.getId(), while addItems and merge take the key from the caller
     * or from the other cart.
     */
    private HashMap<String, ArrayList<FeaturedPlaceMenuItem>> items;
    /**
     * Running sum changed only by the mutators below, so editing the lists directly leaves it out
     * of step with their contents.
     */
    private float total;

    public OrderCart() {
        items = new HashMap<>();
        total = 0;
    }

    /**
     * Builds the text for one key's list. For a non-custom list only the first entry is shown,
     * since addItem keeps such keys to one entry with a counted quantity. Its price is
     * totalPrice(items) times that quantity: one entry with total price 4 and quantity 3 prints "3
     * X " and its text, then the formatted 12. Custom lists print each entry's detailed text on
     * its own line. A null or empty list yields an empty string.
     */
    public static String describeItems(Context context, ArrayList<FeaturedPlaceMenuItem> items) {
        String text = "";
        if (items != null && items.size() > 0) {
            if (!items.get(0).isCustom()) {
                text = items.get(0).quantity + " X " + items.get(0).getDisplayText(context, false) + "\t\t" + StringUtils.formatPrice(context, null, totalPrice(items) * items.get(0).quantity) + "\n\n";
            } else {
                for (FeaturedPlaceMenuItem item : items) {
                    text += item.getDisplayText(context, true);
                    text += "\n";
                }
            }
        }
        return text;
    }

    /**
     * Joins describeItems for every key in the map's iteration order, which for a HashMap is not
     * insertion order.
     */
    public static String describeCart(Context context, HashMap<String, ArrayList<FeaturedPlaceMenuItem>> orderCart) {
        Iterator<HashMap.Entry<String, ArrayList<FeaturedPlaceMenuItem>>> iterator = orderCart.entrySet().iterator();
        String summary = "";
        while (iterator.hasNext()) {
            HashMap.Entry<String, ArrayList<FeaturedPlaceMenuItem>> pair = iterator.next();
            ArrayList<FeaturedPlaceMenuItem> menuItems = pair.getValue();
            summary += describeItems(context, menuItems);
        }
        return summary;
    }

    /**
     * Sums getTotalPrice of each entry without multiplying by quantity; a null or empty list gives
     * 0.
     */
    public static float totalPrice(ArrayList<FeaturedPlaceMenuItem> items) {
        float t = 0;
        if (items != null && items.size() > 0) {
            for (FeaturedPlaceMenuItem i : items) {
                t += i.getTotalPrice();
            }
        }
        return t;
    }

    /**
     * Flattens all lists into one JSON array with one object per entry via toJson; null or empty
     * lists add nothing.
     */
    public static JSONArray toJsonArray(Context context, HashMap<String, ArrayList<FeaturedPlaceMenuItem>> orderCart) {
        Iterator<HashMap.Entry<String, ArrayList<FeaturedPlaceMenuItem>>> iterator = orderCart.entrySet().iterator();
        JSONArray jsonArray = new JSONArray();
        while (iterator.hasNext()) {
            HashMap.Entry<String, ArrayList<FeaturedPlaceMenuItem>> pair = iterator.next();
            ArrayList<FeaturedPlaceMenuItem> menuItems = pair.getValue();
            if (menuItems != null && menuItems.size() > 0) {
                for (FeaturedPlaceMenuItem item : menuItems) {
                    JSONObject jsonObject = toJson(context, item);
                    jsonArray.put(jsonObject);
                }
            }
        }
        return jsonArray;
    }

    /**
     * Returns null for a null item, and also when a put throws JSONException, because json is
     * assigned only after the whole chain of puts completes. amount is roundAmount of the unit
     * total price times quantity.
     */
    public static JSONObject toJson(Context context, FeaturedPlaceMenuItem item) {
        DecimalFormat formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits(2);
        JSONObject json = null;
        if (item == null) {
            return null;
        }

        try {
            json = new JSONObject()
                    .put("place_id", item.placeId)
                    .put("menu_id", item.menuId)
                    .put("item_id", item.getId())
                    .put("description", item.getDisplayText(context, true))
                    .put("notes", item.remarks)
                    .put("amount", FareFormatter.getInstance().roundAmount(item.getTotalPrice()) * item.quantity)
                    .put("quantity", item.quantity)
                    .put("customizations", item.buildOptionsJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Concatenates the toItemDetailList results for every key into one list.
     */
    public static ArrayList<OrderItemDetail> toItemDetails(Context context, HashMap<String, ArrayList<FeaturedPlaceMenuItem>> orderCart, boolean isIncomePooled) {
        ArrayList<OrderItemDetail> itemDetails = new ArrayList<>();

        for (HashMap.Entry<String, ArrayList<FeaturedPlaceMenuItem>> pair : orderCart.entrySet()) {
            ArrayList<OrderItemDetail> arr = toItemDetailList(context, pair.getValue(), isIncomePooled);
            itemDetails.addAll(arr);
        }
        return itemDetails;
    }

    /**
     * Makes one detail per entry. The two name formats differ in where the multiplication sign
     * goes: the pooled case passes " * " as the separator to formatQuantity, while the other
     * passes a space and appends " * " itself. weight is quantity times the rounded unit total
     * price, cast to float.
     */
    private static ArrayList<OrderItemDetail> toItemDetailList(Context context, ArrayList<FeaturedPlaceMenuItem> items, boolean isIncomePooled) {
        ArrayList<OrderItemDetail> arr = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (FeaturedPlaceMenuItem item : items) {
                OrderItemDetail d = new OrderItemDetail();
                if (isIncomePooled) {
                    d.itemName = FareFormatter.getInstance().formatQuantity(item.quantity, " * ") + item.getDisplayText(context, false);
                } else {
                    d.itemName = FareFormatter.getInstance().formatQuantity(item.quantity, " ") + " * " + item.getDisplayText(context, false);
                }
                d.weight = (float) (item.quantity * FareFormatter.getInstance().roundAmount(item.getTotalPrice()));
                arr.add(d);
            }
        }
        return arr;
    }

    /**
     * Like totalPrice but accepts any List. addItems uses it, so the total grows by the plain sum
     * of entry prices, without quantities.
     */
    private static float sumPrices(List<FeaturedPlaceMenuItem> items) {
        if (items == null) {
            return 0;
        }
        float total = 0;
        for (FeaturedPlaceMenuItem item : items) {
            total += item.getTotalPrice();
        }
        return total;
    }

    /**
     * Appends the other cart's lists under matching keys and adds its whole total. For a key this
     * cart lacks, the other cart's own ArrayList is stored rather than a copy, so both carts then
     * share that list and later edits through either one show in both. Null lists are skipped.
     */
    public void merge(OrderCart cart) {
        if (cart != null) {
            Set set = cart.items.entrySet();

            Iterator iterator = set.iterator();

            while (iterator.hasNext()) {
                HashMap.Entry mentry = (HashMap.Entry) iterator.next();
                String k = (String) mentry.getKey();

                ArrayList<FeaturedPlaceMenuItem> v = cart.items.get(k);
                if (v != null) {
                    if (items.containsKey(k)) {
                        items.get(k).addAll(v);
                    } else {
                        items.put(k, v);
                    }
                }
            }
            total += cart.total;
        }
    }

    /**
     * Adds one unit of an item, and ignores null. A non-custom item raises the quantity of the
     * stored first entry, or, for a new key, raises its own quantity and is stored. A custom item
     * is appended as its own entry. The total grows by getPrice for non-custom items and by
     * getTotalPrice times quantity for custom ones. For example, adding the same non-custom item
     * priced 5 twice stores one entry, raises its quantity by 2 and adds 10 to the total.
     */
    public void addItem(FeaturedPlaceMenuItem item) {
        if (item == null) {
            return;
        }

        boolean isCustomId = item.isCustom();
        ArrayList<FeaturedPlaceMenuItem> itemList = items.get(item.getId());

        if (itemList != null && itemList.size() > 0) {
            //我们找到了记录

            if (isCustomId) {
                //我们添加一个新的项目
                itemList.add(item);
            } else {
                //我们找到了原始menu item， 只需要增加数量
                itemList.get(0).quantity++;
            }
        } else {
            //没有相同的菜单项
            ArrayList<FeaturedPlaceMenuItem> m = new ArrayList<>();
            if (!isCustomId) {
                item.quantity++;
            }
            m.add(item);
            items.put(item.getId(), m);
        }

        //我们更新总数
        total += (item.isCustom() ? (item.getTotalPrice() * item.quantity) : item.getPrice());
    }

    /**
     * Adds a whole list under the given key. When the key is missing or maps to null, a copy of
     * itemList is stored; otherwise itemList is appended to the existing list. A null itemList
     * changes nothing, since sumPrices returns 0 for it.
     */
    public void addItems(String id, List<FeaturedPlaceMenuItem> itemList) {
        if (!(items.containsKey(id)) || items.get(id) == null || itemList == null) {
            //如果条目列表为空，用已有菜单项信息替换id的条目内容
            if (itemList != null)
                items.put(id, new ArrayList<>(itemList));
            total += sumPrices(itemList);
        } else {
             //否则，将这些菜单项追加到id的条目列表中
            items.get(id).addAll(itemList);
            total += sumPrices(itemList);
        }
    }

    /**
     * Replaces the map rather than emptying it, so a map or list obtained earlier through
     * getItemMap or getItems keeps its old contents.
     */
    public void clear() {
        items = new HashMap<>();
        total = 0;
    }

    /**
     * Returns the live list for the key, or null if the key is absent; edits made to that list do
     * not touch the total.
     */
    public ArrayList<FeaturedPlaceMenuItem> getItems(String placeId) {
        if (items.containsKey(placeId))
            return items.get(placeId);
        return null;
    }

    /**
     * Counts entries, not quantities. One non-custom item added three times counts as 1, and three
     * custom items under one key count as 3.
     */
    public int getItemCount() {
        int count = 0;
        for (HashMap.Entry<String, ArrayList<FeaturedPlaceMenuItem>> pair : items.entrySet()) {
            List itemList = pair.getValue();
            if (itemList != null) {
                count += itemList.size();
            }
        }
        return count;
    }

    /**
     * Returns the backing map, not a copy, so edits made through it do not update the total.
     */
    public HashMap<String, ArrayList<FeaturedPlaceMenuItem>> getItemMap() {
        return items;
    }

    public float getTotal() {
        return total;
    }

    /**
     * Emptiness follows the total, not the map: a cart holding only zero-priced items reports
     * empty.
     */
    public boolean isEmpty() {
        return total <= 0;
    }

    /**
     * Takes away one unit, and ignores null items and unknown keys. A custom key decrements its
     * last entry and a non-custom key its first. An entry that reaches quantity 0 is removed from
     * its list, but the key stays in the map, possibly with an empty list. The total drops by
     * getTotalPrice for custom items and by getPrice otherwise.
     */
    public void removeItem(FeaturedPlaceMenuItem item) {
        if (item == null || !items.containsKey(item.getId())) {
            return;
        }

        boolean isCustomId = item.isCustom();
        ArrayList<FeaturedPlaceMenuItem> itemList = items.get(item.getId());
        if (itemList != null && itemList.size() > 0) {
            if (isCustomId) {
                int len = itemList.size();
                itemList.get(len - 1).quantity--;
                if (itemList.get(len - 1).quantity == 0) {
                    itemList.remove(len - 1);
                }
            } else {
                itemList.get(0).quantity--;
                if (itemList.get(0).quantity == 0) {
                    itemList.remove(0);
                }

            }
        }

        //我们更新总数
        total -= (item.isCustom() ? item.getTotalPrice() : item.getPrice());

    }

    /**
     * 深拷贝构造函数
     *
     * @param cart
     */
    public OrderCart(OrderCart cart) {
        // A null cart, or one whose map is null, leaves items null and total 0. Otherwise every
        // item is rebuilt through its copy constructor, so later edits to the copy's lists do not
        // reach the source.
        if (cart == null) {
            return;
        }
        if (cart.items != null) {
            items = new HashMap<>();
            Set set = cart.items.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                HashMap.Entry mentry = (HashMap.Entry) iterator.next();
                ArrayList<FeaturedPlaceMenuItem> itemList = ((ArrayList<FeaturedPlaceMenuItem>) mentry.getValue());
                ArrayList<FeaturedPlaceMenuItem> newItemList = new ArrayList<FeaturedPlaceMenuItem>();
                for (FeaturedPlaceMenuItem item : itemList) {
                    newItemList.add(new FeaturedPlaceMenuItem(item));
                }
                items.put((String) mentry.getKey(), newItemList);
            }
            // The total is copied as is, not recomputed from the copied items.
            total = cart.total;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (items != null) {
            // The layout is the map size, then each key followed by its typed list, then the
            // total. The Parcel constructor reads in exactly this order, so the two must change
            // together.
            dest.writeInt(items.size());
            for (HashMap.Entry<String, ArrayList<FeaturedPlaceMenuItem>> entry : items.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeTypedList(entry.getValue());
            }
            dest.writeFloat(total);
        }
    }

    /**
     * Rebuilds the map by reading the count, then each key and its list through the item CREATOR,
     * then the total.
     */
    protected OrderCart(Parcel in) {
        int items_size = in.readInt();
        items = new HashMap<>();
        for (int i = 0; i < items_size; i++) {
            String key = in.readString();
            ArrayList<FeaturedPlaceMenuItem> value = new ArrayList<>();
            in.readTypedList(value, FeaturedPlaceMenuItem.CREATOR);
            items.put(key, value);
        }
        total = in.readFloat();
    }

    public static final Creator<OrderCart> CREATOR = new Creator<OrderCart>() {
        @Override
        public OrderCart createFromParcel(Parcel in) {
            return new OrderCart(in);
        }

        @Override
        public OrderCart[] newArray(int size) {
            return new OrderCart[size];
        }
    };
}
