package input;

import android.text.InputType;
import android.widget.EditText;

/** The card form's security code field: up to four hidden digits. */
public class CvvInputMask extends InputMask {

    public CvvInputMask(EditText editText) {
        super(editText, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setMask("####");
        setMaxLength(4);
    }
}
