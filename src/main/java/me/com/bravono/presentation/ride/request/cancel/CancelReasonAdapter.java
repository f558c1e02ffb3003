package me.com.bravono.presentation.ride.request.cancel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/** The cancel reasons, one checkable row each; one row at a time is selected. */
public class CancelReasonAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<String> reasons;
    private int selectedPosition = -1;

    public CancelReasonAdapter(Context context, List<String> reasons) {
        this.inflater = LayoutInflater.from(context);
        this.reasons = reasons != null ? reasons : new ArrayList<>();
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons != null ? reasons : new ArrayList<>();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** Null while no row is selected. */
    public String getSelectedReason() {
        return selectedPosition >= 0 && selectedPosition < reasons.size() ? reasons.get(selectedPosition) : null;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public String getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(reasons.get(position));
        row.setChecked(position == selectedPosition);
        return row;
    }
}
