package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import me.com.bravono.orderdelivery.model.FeaturePlaceBranch;

/** The featured place's branches in the checkout's spinner, each by its title. */
public class BranchSpinnerAdapter extends ArrayAdapter<FeaturePlaceBranch> {

    public BranchSpinnerAdapter(Context context, List<FeaturePlaceBranch> branches) {
        super(context, android.R.layout.simple_spinner_item, branches);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withTitle(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withTitle(super.getDropDownView(position, convertView, parent), position);
    }

    private View withTitle(View view, int position) {
        ((TextView) view).setText(getItem(position).getTitle());
        return view;
    }
}
