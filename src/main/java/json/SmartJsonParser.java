package json;

import mapper.TenantReceiptContact;

import net.minidev.json.parser.ParseException;

public class SmartJsonParser {
    /**
     * Read once at class load: setting the JSON_SMART_SIMPLE system property selects the other
     * default flags.
     */
    public static int DEFAULT_FLAGS = (System.getProperty("JSON_SMART_SIMPLE") != null) ? 8128 : -8193;

    private final int flags;

    private JsonStringParser parser;

    public SmartJsonParser(final int flags) {
        this.flags = flags;
    }

    /**
     * Returns a parser for use in parsing JSON text, creating it on first use.
     *
     * @return The instance of the {@link JsonStringParser}.
     */
    private JsonStringParser getParser() {
        // Created on first use, then reused by both parse overloads with the constructor's flags.
        if (parser == null) {
            parser = new JsonStringParser(flags);
        }
        return parser;
    }

    public Object parse(String in) throws ParseException {
        return getParser().parse(in);
    }

    public Object parse(String in, TenantReceiptContact mapper) throws ParseException {
        return getParser().parse(in, mapper);
    }
}
