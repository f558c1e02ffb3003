package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.orderdelivery.model.CustomeItemQuestion;
import me.com.bravono.orderdelivery.model.FeaturedPlaceMenuItem;
import me.com.bravono.orderdelivery.model.QuestionOption;

/**
 * The questions of a menu item (groups) and their options (rows). Tapping an option selects it (a
 * single-choice question drops its other option, a multi-choice one toggles it) and reports the
 * item's new total to the listener.
 */
public class ItemCustomizationAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final FeaturedPlaceMenuItem menuItem;
    private final boolean hidePrice;
    private final CartTotalListener listener;
    private final List<CustomeItemQuestion> questions;

    public ItemCustomizationAdapter(Context context, FeaturedPlaceMenuItem menuItem, boolean hidePrice, CartTotalListener listener) {
        this.context = context;
        this.menuItem = menuItem;
        this.hidePrice = hidePrice;
        this.listener = listener;
        this.questions = menuItem.getCustomizations() != null ? menuItem.getCustomizations() : new ArrayList<>();
    }

    public FeaturedPlaceMenuItem getMenuItem() {
        return menuItem;
    }

    @Override
    public int getGroupCount() {
        return questions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<QuestionOption> options = questions.get(groupPosition).getOptions();
        return options == null ? 0 : options.size();
    }

    @Override
    public CustomeItemQuestion getGroup(int groupPosition) {
        return questions.get(groupPosition);
    }

    @Override
    public QuestionOption getChild(int groupPosition, int childPosition) {
        return questions.get(groupPosition).getOptions().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        CustomeItemQuestion question = getGroup(groupPosition);
        ((TextView) convertView).setText(question.isRequired() ? question.getTitle() + " *" : question.getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CustomeItemQuestion question = getGroup(groupPosition);
        boolean multi = CustomeItemQuestion.TYPE_MULTI.equals(question.getQuestionType());
        if (convertView == null || multi != Boolean.TRUE.equals(convertView.getTag())) {
            convertView = LayoutInflater.from(context).inflate(multi ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_single_choice, parent, false);
            convertView.setTag(multi);
        }
        QuestionOption option = getChild(groupPosition, childPosition);
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(hidePrice || option.getPrice() == 0 ? option.title
                : option.title + "  +" + StringUtils.formatPrice(context, null, option.getPrice()));
        row.setChecked(option.selected);
        row.setOnClickListener(v -> onOptionClick(question, option, multi));
        return convertView;
    }

    private void onOptionClick(CustomeItemQuestion question, QuestionOption option, boolean multi) {
        if (multi) {
            option.selected = !option.selected;
        } else {
            for (QuestionOption other : question.getOptions()) {
                other.selected = other == option;
            }
        }
        notifyDataSetChanged();
        listener.onCartTotalChanged(menuItem.getTotalPrice());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface CartTotalListener {
        void onCartTotalChanged(float total);
    }
}
