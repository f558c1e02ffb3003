package me.com.bravono.presentation.ride.call.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.com.bravono.R;
import me.com.bravono.infrastructure.database.HyperPayCardRecord;

/**
 * The saved HyperPay cards of ChangeCardDialogFragment, one row each (brand icon, name, masked
 * number); the HyperPay counterpart of ChangeCreditCardDialogAdapter.
 */
public class CreateAccountService extends RecyclerView.Adapter<CreateAccountService.ViewHolder> {
    private final LayoutInflater inflater;
    private final List<HyperPayCardRecord> cards;

    public CreateAccountService(Context context, List<HyperPayCardRecord> cards) {
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
    }

    public HyperPayCardRecord getCard(int position) {
        return cards.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.row_change_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HyperPayCardRecord card = cards.get(position);
        holder.flag.setImageResource(card.getBrandIconResId());
        holder.name.setText(card.cardName);
        holder.number.setText(card.getMaskedNumber());
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;
        final TextView number;

        ViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.change_card_flag);
            name = itemView.findViewById(R.id.change_card_item_name);
            number = itemView.findViewById(R.id.change_card_item_number);
        }
    }
}
