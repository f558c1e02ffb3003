package me.com.bravono;

/**
 * Holds the app's resource ids and attribute sets under the names that the screens read them by
 * (view ids written from AddAddressActivity; attribute sets read with obtainStyledAttributes).
 */
public final class AppStyleables {

    private AppStyleables() {
    }

    /** The add-address screen's views (layout add_address_activity). */
    public static final class ViewIds {
        public static final int btnBack = R.id.btnBack;
        public static final int btnClear = R.id.btnClear;
        public static final int btnRecenter = R.id.btnRecenter;
        public static final int btnSave = R.id.btnSave;
        public static final int edtBuildingName = R.id.edtBuildingName;
        public static final int edtBuildingNo = R.id.edtBuildingNo;
        public static final int inputAutocompleteAddress = R.id.inputAutocompleteAddress;
        public static final int ivPin = R.id.ivPin;
        public static final int ivSearchLocation = R.id.ivSearchLocation;
        public static final int layLoadingSearch = R.id.layLoadingSearch;
        public static final int tvTitle = R.id.tvTitle;

        private ViewIds() {
        }
    }

    /** EasyTextView's attribute set: its textFontStyle (light, medium, bold or thin). */
    public static final class styleable {
        public static final int[] EasyTextViewStyle = R.styleable.EasyTextViewStyle;

        private styleable() {
        }
    }

    public static final class StyleableAttrs {

        /** RideStatusFragment's rideStatusInitialState: an index of RideState. */
        public static final int[] rideStatusFragment = R.styleable.RideStatusFragment;

        private StyleableAttrs() {
        }
    }
}
