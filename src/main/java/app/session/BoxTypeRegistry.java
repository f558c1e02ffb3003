/*
 * Maps four-character box type codes to the classes that represent them; the constructor fills the
 * map with three fixed entries.
 */
package app.session;

import java.util.HashMap;

/* BoxTypeRegistry for 4-charcode -> Java class */
public final class BoxTypeRegistry extends BoxRegistryBase {
    public final HashMap<String, Class<?>> map = new HashMap<>();

    public BoxTypeRegistry() {
        map.put("url ", DefaultBox.class);
        int flags = AbstractBox.FLAGS;
        map.put("alis", AbstractBox.class);
        map.put("cios", AbstractBox.class);
    }
}
