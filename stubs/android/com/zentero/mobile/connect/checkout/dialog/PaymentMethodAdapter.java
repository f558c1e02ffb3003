package com.zentero.mobile.connect.checkout.dialog;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/*
 * Stand-in for the Zentero Connect payment SDK (not served): the base of the checkout's payment
 * method lists. It holds the items, makes one view binding per row (createBinding) and tells the
 * listener which item was tapped; subclasses bind the rows.
 */
public abstract class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClicked(Object item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewBinding binding;

        public ViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewBinding getBinding() {
            return binding;
        }
    }

    protected final Object[] items;
    private final OnItemClickListener listener;

    protected PaymentMethodAdapter(Object[] items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    protected abstract ViewBinding createBinding(ViewGroup parent);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(createBinding(parent));
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClicked(items[position]);
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
