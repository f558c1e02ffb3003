/*
 * Shows a list of ride service options, each item giving the service's description, an icon and an
 * estimated fare, and reports a tapped item to the listener passed in the constructor. ButterKnife
 * binds the holder's views when a row is created, and onBindViewHolder fills them from the service
 * at that position.
 */
package me.com.bravono.ridehailing.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.core.content.ContextCompat;

import java.util.List;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.ridehailing.utils.ImageTransformation;

public class ServiceFilterAdapter extends RecyclerView.Adapter<ServiceFilterAdapter.ServiceFilterViewHolder> {
    private List<ServiceFilter> services;
    private Context context;
    private OnServiceFilterClickListener listener;
    private LayoutInflater inflater;

    public ServiceFilterAdapter(Context context, List<ServiceFilter> services, OnServiceFilterClickListener listener) {
        this.context = context;
        this.services = services;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    private void onItemClick(ServiceFilter service, View view) {
        if (listener != null) {
            listener.onServiceFilterSelected(service);
        }
    }

    public List<ServiceFilter> getServices() {
        return services;
    }

    @Override
    public void onBindViewHolder(ServiceFilterViewHolder viewHolder, int i) {
        // A null entry at this position leaves the holder untouched, so a recycled holder keeps
        // the previous item's text, image and click handler.
        ServiceFilter oService = services.get(i);

        if (oService != null) {
            viewHolder.mItemTxtCardService.setText(oService.description);

            // A remote image takes precedence. The local icon resource is used only when icon
            // is empty.
            if (StringUtils.isNotEmpty(oService.icon)) {

                RequestCreator oRequestCreator = Picasso.get().load(oService.icon);
                // The ImageTransformation is applied to the remote image before Picasso places it
                // in the view.
                oRequestCreator.transform(new ImageTransformation());
                oRequestCreator.into(viewHolder.mItemImgCardService);
            } else {
                // Cancelling any load still pending on this recycled view stops an earlier item's
                // remote image from replacing the local icon set below.
                Picasso.get().cancelRequest(viewHolder.mItemImgCardService);
                viewHolder.mItemImgCardService.setImageDrawable(ContextCompat.getDrawable(context, oService.getIconResource()));
            }

            // Without a fare estimate the price reads "~". Otherwise the value is formatted with
            // the current area's currency symbol, which needs a current area to exist.
            String estimation = "~";
            if (oService.fareEstimate != null) {
                String currencySymbol = AreaManager.getInstance().getCurrentArea().currencySymbol;
                estimation = CurrencyFormatter.format(true, currencySymbol, oService.fareEstimate.fareValue);
            }
            viewHolder.mItemEstimation.setText(estimation);

            // The listener is reset on every bind, so a recycled item reports the service it now
            // shows.
            viewHolder.mLayItem.setOnClickListener((View view) -> onItemClick(oService, view));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every item uses the same layout, so one view type is enough.
        return 0;
    }

    @Override
    public ServiceFilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = inflater.inflate(R.layout.item_service_filter, viewGroup, false);
        return new ServiceFilterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the item's place in the list, not the service
        // itself.
        return position;
    }

    public interface OnServiceFilterClickListener {
        void onServiceFilterSelected(ServiceFilter serviceFilter);
    }

    class ServiceFilterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_service_filter)
        TextView mItemTxtCardService;
        @BindView(R.id.img_service_filter)
        ImageView mItemImgCardService;
        @BindView(R.id.text_estimated_price)
        TextView mItemEstimation;
        @BindView(R.id.lay_item_service_filter)
        ConstraintLayout mLayItem;

        ServiceFilterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
