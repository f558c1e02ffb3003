package me.com.bravono.presentation.account.wallet.topupwallet.choseAmount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The configured top-up amounts, one checkable row each; a tap selects the row and hands its
 * amount to the listener.
 */
public class AmountAdapter extends RecyclerView.Adapter<AmountAdapter.AmountHolder> {

    public interface AmountListener {
        void onAmountSelected(int amount, AmountSelection selectionCallback);
    }

    private final Context context;
    private final List<Integer> amounts;
    private final AmountListener listener;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public AmountAdapter(Context context, List<Integer> amounts, AmountListener listener) {
        this.context = context;
        this.amounts = amounts;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AmountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new AmountHolder((CheckedTextView) view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AmountHolder holder, int position) {
        final int amount = amounts.get(position);
        holder.text.setText(String.valueOf(amount));
        holder.text.setChecked(position == selectedPosition);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int clicked = holder.getBindingAdapterPosition();
                selectedPosition = clicked;
                notifyDataSetChanged();
                listener.onAmountSelected(amount, new AmountSelection() {
                    @Override
                    public void setSelected(boolean selected) {
                        selectedPosition = selected ? clicked : RecyclerView.NO_POSITION;
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return amounts == null ? 0 : amounts.size();
    }

    static class AmountHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        AmountHolder(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }
}
