/*
 * Pairs an enabled flag fixed at construction with text that can be replaced later.
 */
package ui.components;

public class ViewGestureData extends GestureTarget {

    public final boolean enabled;

    public String text = "";

    public ViewGestureData(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The value is stored as given, null included.
     */
    public void setText(String text) {

        this.text = text;

    }

}
