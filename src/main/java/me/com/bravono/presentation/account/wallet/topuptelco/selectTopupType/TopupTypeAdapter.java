package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.com.bravono.models.TopupBundle;

/**
 * A telco's bundles, one checkable row each; a tap selects the bundle and hands it to the listener.
 */
public class TopupTypeAdapter extends RecyclerView.Adapter<TopupTypeAdapter.BundleHolder> {

    public interface TopupTypeListener {
        void onBundleLoaded(TopupBundle bundle);
    }

    private final Context context;
    private final ArrayList<TopupBundle> bundles;
    private final TopupTypeListener listener;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public TopupTypeAdapter(Context context, ArrayList<TopupBundle> bundles, TopupTypeListener listener) {
        this.context = context;
        this.bundles = bundles;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BundleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BundleHolder((CheckedTextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BundleHolder holder, int position) {
        final TopupBundle bundle = bundles.get(position);
        holder.text.setText(bundle.getBundleName());
        holder.text.setEnabled(bundle.isAvailable());
        holder.text.setChecked(position == selectedPosition);
        holder.text.setOnClickListener(v -> {
            selectedPosition = holder.getBindingAdapterPosition();
            notifyDataSetChanged();
            listener.onBundleLoaded(bundle);
        });
    }

    @Override
    public int getItemCount() {
        return bundles.size();
    }

    static class BundleHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        BundleHolder(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }
}
