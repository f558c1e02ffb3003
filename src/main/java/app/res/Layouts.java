package app.res;

/** The stored card payment screen's layouts. */
public final class Layouts {

    public static final int SPINNER_ITEM = android.R.layout.simple_spinner_item;

    private Layouts() {
    }
}
