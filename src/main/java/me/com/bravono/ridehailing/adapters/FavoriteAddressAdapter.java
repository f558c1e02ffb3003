package me.com.bravono.ridehailing.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.com.bravono.R;
import me.com.bravono.addresssearch.models.SavedAddresses;
import me.com.bravono.domain.ride.model.Address;

/**
 * The saved places of the ride address search: the home row, the work row, then the other
 * favourites. A row picks its place; an unset home or work row adds it; the star edits home or
 * work and takes a favourite off the list.
 */
public class FavoriteAddressAdapter extends RecyclerView.Adapter<FavoriteAddressAdapter.Holder> {

    private static final int HOME_ROW = 0;
    private static final int WORK_ROW = 1;
    private static final int LABELLED_ROWS = 2;

    public interface FavoriteActionListener {
        void onEditWorkClicked();

        void onCloseClicked();

        void onEditHomeClicked();

        void onAddWorkClicked();

        void onAddHomeClicked();

        void onFavoriteSelected(Address address);

        void onFavoriteRefreshRequested(Address address);
    }

    private final Context context;
    private final FavoriteActionListener listener;
    private SavedAddresses savedAddresses;

    public FavoriteAddressAdapter(Context context, SavedAddresses savedAddresses, FavoriteActionListener listener) {
        this.context = context;
        this.savedAddresses = savedAddresses;
        this.listener = listener;
    }

    public void setSavedAddresses(SavedAddresses savedAddresses) {
        this.savedAddresses = savedAddresses;
        notifyDataSetChanged();
    }

    public Address getHomeAddress() {
        return savedAddresses.getHome();
    }

    public Address getWorkAddress() {
        return savedAddresses.getWork();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (position == HOME_ROW) {
            holder.bindLabelled(getHomeAddress(), R.string.favourite_unsaved_home,
                    listener::onAddHomeClicked, listener::onEditHomeClicked);
        } else if (position == WORK_ROW) {
            holder.bindLabelled(getWorkAddress(), R.string.favourite_unsaved_work,
                    listener::onAddWorkClicked, listener::onEditWorkClicked);
        } else {
            Address address = savedAddresses.getFavorites().get(position - LABELLED_ROWS);
            holder.bind(address);
            holder.itemView.setOnClickListener(v -> listener.onFavoriteSelected(address));
            holder.star.setOnClickListener(v -> listener.onFavoriteRefreshRequested(address));
        }
    }

    @Override
    public int getItemCount() {
        return LABELLED_ROWS + savedAddresses.getFavorites().size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final ImageView star;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            address = view.findViewById(R.id.tv_address);
            star = view.findViewById(R.id.img_favorite);
        }

        void bind(Address saved) {
            name.setText(saved.getName());
            address.setText(saved.getFormattedAddress());
            star.setImageResource(R.drawable.btn_favorite_dark_on);
        }

        /** An unset home or work row shows its label, and a tap adds the place. */
        void bindLabelled(Address saved, int unsetLabel, Runnable onAdd, Runnable onEdit) {
            if (saved == null) {
                name.setText(unsetLabel);
                address.setText(null);
                star.setImageResource(R.drawable.btn_favorite_off);
                itemView.setOnClickListener(v -> onAdd.run());
                star.setOnClickListener(v -> onAdd.run());
            } else {
                bind(saved);
                itemView.setOnClickListener(v -> listener.onFavoriteSelected(saved));
                star.setOnClickListener(v -> onEdit.run());
            }
        }
    }
}
