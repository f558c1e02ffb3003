/*
 * Shows a dialog with a month picker and a year picker and reports the choice as a "month/year"
 * string. newInstance must run before the dialog is shown. It puts the starting date and the
 * callback in static fields that every instance reads, so the most recent call wins. onCreateView
 * binds the views, fills the pickers and then applies that date. The proceed button passes the
 * picked values to the callback and dismisses, and onDestroy clears the static callback.
 */
package me.com.bravono.presentation.shared.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public class CustomDatePickerDialogFragment extends AppCompatDialogFragment {
    Unbinder unbinder;
    /**
     * Static, so it is shared by every instance and outlives any one of them.
     */
    public static String selectedDate;
    public static OnDateSelectedListener dateListener;

    public interface OnDateSelectedListener {
        void onDateSelected(String selectedDate);
    }

    @BindView(R.id.month_picker)
    NumberPicker monthPicker;

    @BindView(R.id.year_picker)
    NumberPicker yearPicker;
    @BindView(R.id.btn_proceed)
    Button btnProceed;

    public CustomDatePickerDialogFragment() {

    }

    /**
     * Both pickers hold real values rather than indexes: months run 1 to 12 and years from the
     * current year to 32 years on, so getValue returns the month number or the year itself.
     */
    private void setupPickers() {
        String[] monthNumbers = new DateFormatSymbols().getShortMonths();
        if (monthNumbers[0].startsWith("1")) {
            // Month names are already numeric, so the picker shows plain numbers
            for (int count = 0; count < monthNumbers.length; count++) {
                monthNumbers[count] = String.valueOf(count + 1);
            }
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
        } else {
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            monthPicker.setDisplayedValues(monthNumbers);
        }

        // For current year Y the 33 labels run from Y to Y+32, one per value in the range set
        // below, so label index 0 shows for value Y.
        yearPicker.setDisplayedValues(buildYearOptions());
        yearPicker.setMinValue(Calendar.getInstance().get(Calendar.YEAR));
        yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 32);

    }

    public static CustomDatePickerDialogFragment newInstance(String defaultSelectedDate, OnDateSelectedListener dateSelectedListener) {
        dateListener = dateSelectedListener;
        CustomDatePickerDialogFragment fragment = new CustomDatePickerDialogFragment();
        selectedDate = defaultSelectedDate;
        return fragment;
    }

    /**
     * Expects "month/year": for a current year Y, "3/Y" splits into "3" and "Y", putting the month
     * picker on 3 and the year picker on Y. Empty input leaves the pickers as set up, while input
     * without "/" or with non-numeric parts throws.
     */
    private void applySelectedDate(String selectedDate) {
        if (StringUtils.isNotEmpty(selectedDate)) {
            String[] selectedDateSplit = selectedDate.split("/");
            String month = selectedDateSplit[0];
            String year = selectedDateSplit[1];
            new DateFormatSymbols();
            monthPicker.setValue(Integer.parseInt(month));
            yearPicker.setValue(Integer.parseInt(year));
        }
    }

    private String[] buildYearOptions() {
        Calendar today = Calendar.getInstance();
        int start = today.get(Calendar.YEAR);
        int end = start + 33;

        String[] years = new String[33];
        int i = start;
        int count = 0;
        while (i < end) {
            years[count] = i + "";
            i++;
            count += 1;
        }

        return years;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_date_picker, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must run before applySelectedDate, since setValue adjusts its argument into the range
        // set here.
        setupPickers();

        applySelectedDate(selectedDate);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dateListener = null;
    }

    @OnClick(R.id.btn_proceed)
    public void onViewClicked() {
        OnDateSelectedListener listener = dateListener;
        if (listener != null) {
            // Sent without zero padding, so month 3 gives "3/" plus the year; with no callback the
            // dialog is not dismissed.
            listener.onDateSelected(monthPicker.getValue() + "/" + yearPicker.getValue());
            dismiss();
        }
    }
}
