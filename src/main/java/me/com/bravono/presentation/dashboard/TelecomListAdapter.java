/*
 * Shows a list of top-up telecom providers in a RecyclerView and reports which one the user taps.
 * The caller's list is held by reference and read directly by getItemCount and onBindViewHolder,
 * so changes to it show only after the owner notifies the adapter. Rows are inflated in
 * onCreateViewHolder, their views bound through ButterKnife in ItemViewHolder, and filled in
 * onBindViewHolder, which attaches a click handler that forwards the row's TopUpTelco to the
 * TelecomSelectListener.
 */
package me.com.bravono.presentation.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.TopUpTelco;

public class TelecomListAdapter extends RecyclerView.Adapter<TelecomListAdapter.ItemViewHolder> {

    /**
     * May be null, in which case taps are ignored.
     */
    private TelecomSelectListener listener;
    private ArrayList<TopUpTelco> telecoms;
    private final LayoutInflater inflater;
    private Context context;

    public TelecomListAdapter(Context context, TelecomSelectListener listener, ArrayList<TopUpTelco> telecoms) {
        this.context = context;
        this.listener = listener;
        this.telecoms = telecoms;
        inflater = LayoutInflater.from(context);
    }


    private void onTelecomClicked(TopUpTelco telco, View v) {
        if(listener != null) {
            listener.onTelecomSelected(telco);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        final TopUpTelco telecom = telecoms.get(i);
        // A null entry is skipped entirely, so a recycled holder keeps the text, image and click
        // handler of the row it last showed.
        if (telecom != null) {

            // A blank provider name hides the title instead of showing empty text, leaving only
            // the image in the row.
            if (StringUtils.isNotBlank(telecom.getProviderName())) {
                itemViewHolder.mItemNameView.setText(telecom.getProviderName());
                itemViewHolder.mItemNameView.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mItemNameView.setVisibility(View.GONE);
            }

            // A blank logo URL falls back to the bundled price drawable; otherwise Picasso loads
            // the URL into the image asynchronously.
            if (StringUtils.isBlank(telecom.getProviderLogoUrl())) {
                itemViewHolder.mItemImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.price));
                itemViewHolder.mItemImageView.setVisibility(View.VISIBLE);
            } else {
                Picasso.get().load(telecom.getProviderLogoUrl()).into(itemViewHolder.mItemImageView);
                itemViewHolder.mItemImageView.setVisibility(View.VISIBLE);
            }

            // The handler is replaced on every bind, so a recycled row reports the telco now at
            // its position, captured through the final local.
            itemViewHolder.mainLayout.setOnClickListener(view -> onTelecomClicked(telecom, view));

        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.row_dashboard_layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return telecoms.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, for example row 3 has id 3.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one view type, so any recycled holder fits any position.
        return 0;
    }

    public interface TelecomSelectListener {
        void onTelecomSelected(TopUpTelco telecom);
    }

    /**
     * Field names must match the assignments in TelecomListAdapter$ItemViewHolder_ViewBinding,
     * which fills them when bind runs in the constructor; they are package-private so that class
     * can reach them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.main_layout)
        LinearLayout mainLayout;
        @BindView(R.id.textview_title_item)
        TextView mItemNameView;
        @BindView(R.id.imageview_item)
        ImageView mItemImageView;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
