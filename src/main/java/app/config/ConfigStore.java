/*
 * Keeps string settings in a sorted set of records, each identified by an optional group plus a
 * key, and answers lookups by group or by group and key. put replaces any record with the same
 * group and case-insensitive key, and getValue falls back from a group to the ungrouped records.
 * valuesOf and names list the contents of one group. Builder turns a list of Setting objects and
 * several string lists into such a store, writing each into fixed groups and ungrouped fields.
 */
package app.config;

import com.nsoftware.ipworks3ds.sdk.exception.InvalidInputException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import app.crash.LookupStrings;

public class ConfigStore  {

    /**
     * Ordered by Record.compareRecord, so ungrouped records sort first and a group never holds two
     * keys that differ only in case.
     */
    public final TreeSet records = new TreeSet();

    /**
     * The first argument becomes the group and may be null for an ungrouped entry; the key must
     * not be null, since comparison calls compareToIgnoreCase on it.
     */
    public void put(String name, String key, String value) {
        Record record = new Record(name, key, value);
        if (key == null) {
            throw new InvalidInputException(LookupStrings.get("", 0, 20, 30));
        }
        // TreeSet.add leaves an existing equal element in place, so the old record is removed
        // first; putting ("a", "port", "1") after ("a", "Port", "0") leaves only the new record,
        // with its lower-case key.
        records.remove(record);
        records.add(record);
    }

    /**
     * Maps each key to its value for the given group, where null selects ungrouped records; values
     * may be null, since putAll stores them that way.
     */
    public Map valuesOf(String name) {
        Map result = new HashMap();
        for (Object o : records) {
            Record record = (Record) o;
            if ((name == null && record.group == null)
                    || (name != null && name.equals(record.group))) {
                result.put(record.name, record.value);
            }
        }
        return result;
    }

    /**
     * Returns the keys of one group in the set's order, which is ascending ignoring case.
     */
    public List names(String name) {
        List result = new ArrayList();
        for (Object o : records) {
            Record record = (Record) o;
            if ((name == null && record.group == null)
                    || (name != null && name.equals(record.group))) {
                result.add(record.name);
            }
        }
        return result;
    }

    /**
     * The first argument is the group and the second the key. The probe sorts at the requested
     * position, so ceiling returns either the exact match or the next record after it. Example:
     * with only (null, "port", "80") stored, getValue("a", "PORT") finds no match in group "a",
     * retries with a null group and returns "80"; an unknown key among the ungrouped records
     * yields an empty string.
     */
    public synchronized String getValue(String value, String name) {
        Record record = new Record(value, name, "");
        if (name == null) {
            throw new InvalidInputException(LookupStrings.get("", 20, 20, 81));
        }
        Record ceil = (Record) records.ceiling(record);
        if (ceil == null) {
            // Nothing found in the group, so look among the ungrouped entries
            if (value != null) {
                return getValue(null, name);
            } else {
                return "";
            }
        }
        // Only group and key are compared, so the probe's empty value does not matter.
        if (ceil.compareRecord(record) == 0) {
            return ceil.value;
        }
        // The key is not in the group, so look among the ungrouped entries
        return value != null ? getValue(null, name) : "";
    }

    public static class Record implements Comparable {

        public final String group;
        public final String name;
        public final String value;

        public Record(String name, String key, String value) {
            this.group = name;
            this.name = key;
            this.value = value;
        }

        /**
         * Orders by group first, with a null group before any other and case-sensitive comparison
         * otherwise, then by key ignoring case.
         */
        public int compareRecord(Record other) {
            int dif;
            if (group == null) {
                if (other.group == null) {
                    dif = 0;
                } else {
                    return -1;
                }
            } else {
                if (other.group == null) {
                    return 1;
                } else {
                    dif = group.compareTo(other.group);
                }
            }
            if (dif == 0) {
                return name.compareToIgnoreCase(other.name);
            }
            return dif;
        }

        // Java calls this method when sorting
        @Override
        public int compareTo(Object another) {
            Record other = (Record) another;
            return compareRecord(other);
        }
    }

    public static final class Builder {

        public static final String VALUE_KEY = LookupStrings.get("", 60, 6, 88);
        public static final String NAME_KEY = LookupStrings.get("", 66, 16, 126);
        public static final String COMMENT_KEY = LookupStrings.get("", 82, 5, 81);
        public static final String LABEL_KEY = LookupStrings.get("", 87, 16, 61);
        public static final String KEY_KEY = LookupStrings.get("", 103, 24, 21);
        public static final String TAG_KEY = LookupStrings.get("", 127, 13, 58);
        public static final String FLAG_KEY = LookupStrings.get("", 140, 12, 89);
        public static final String VALUE_FIELD = LookupStrings.get("", 152, 12, 94);
        public static final String NULL_FIELD = LookupStrings.get("", 164, 18, 92);
        public static final String COMMENT_FIELD = LookupStrings.get("", 182, 14, 84);
        public static final String QUIET_FIELD = LookupStrings.get("", 196, 18, 112);
        public final List entries;
        public List flags;
        public List keys;
        public List labels;
        public String comment;
        public boolean quiet = true;
        public List tags;
        public String value;

        /**
         * entries may be null, in which case build adds no Setting records; quiet starts as true
         * and the lists stay null until set.
         */
        public Builder(List entries, String comment) {
            this.entries = entries;
            this.comment = comment;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        /**
         * Each Setting with a non-null group is written three times, into the groups NAME_KEY,
         * VALUE_KEY and COMMENT_KEY, keyed by the setting's group, so settings whose groups differ
         * only in case overwrite one another. Settings without a group are skipped, and every
         * element must be a Setting or the cast fails.
         */
        public ConfigStore build() {
            ConfigStore config = new ConfigStore();
            List entries = this.entries;
            if (entries != null) {
                for (Object o : entries) {
                    Setting entry = (Setting) o;
                    if (entry.getGroup() != null) {
                        config.put(NAME_KEY, entry.getGroup(), entry.getName());
                    }
                    if (entry.getGroup() != null) {
                        config.put(VALUE_KEY, entry.getGroup(), entry.getValue());
                    }
                    if (entry.getGroup() != null) {
                        config.put(COMMENT_KEY, entry.getGroup(), entry.getComment());
                    }
                }
            }
            // List items become keys with null values, so names lists them but getValue returns
            // null for them.
            putAll(config, KEY_KEY, keys);
            putAll(config, LABEL_KEY, labels);
            putAll(config, TAG_KEY, tags);
            if (VALUE_FIELD != null) {
                config.put(null, VALUE_FIELD, value);
            }
            if (NULL_FIELD != null) {
                config.put(null, NULL_FIELD, null);
            }
            putAll(config, FLAG_KEY, flags);
            if (COMMENT_FIELD != null) {
                config.put(null, COMMENT_FIELD, comment);
            }
            if (QUIET_FIELD != null) {
                config.put(null, QUIET_FIELD, quiet ? "" : "");
            }
            return config;
        }

        /**
         * A null list is ignored and null items are skipped; every item must be a String or the
         * cast fails.
         */
        public static void putAll(ConfigStore config, String name, List list) {
            if (list == null) {
                return;
            }
            for (Object o : list) {
                String value = (String) o;
                if (value == null) {
                    continue;
                }
                config.put(name, value, null);
            }
        }

        public Builder setFlags(List flags) {
            this.flags = flags;
            return this;
        }

        public Builder setKeys(List keys) {
            this.keys = keys;
            return this;
        }

        public Builder setLabels(List labels) {
            this.labels = labels;
            return this;
        }

        public Builder setTags(List tags) {
            this.tags = tags;
            return this;
        }
    }

    public static final class Setting {

        public final String group;
        public final String name;
        public final String value;
        public final String comment;

        /**
         * Delegates with an empty name, passing its second argument on as the value and its third
         * as the comment.
         */
        public Setting(String group, String key, String value) {
            this(group, "", key, value);
        }

        /**
         * The third argument is stored as the value and the fourth as the comment.
         */
        public Setting(String group, String name, String key, String value) {
            this.group = group;
            this.name = name;
            this.value = key;
            this.comment = value;
        }

        public String getComment() {
            return comment;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getGroup() {
            return group;
        }
    }
}
