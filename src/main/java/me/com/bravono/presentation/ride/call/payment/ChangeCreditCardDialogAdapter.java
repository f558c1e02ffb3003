/*
 * Feeds a RecyclerView with one row per CreditCardRecord, showing the card name, a masked number
 * and a brand image. The list passed to the constructor is kept by reference and indexed directly
 * by position, both when binding rows and when getCard hands a tapped card back to a caller. Each
 * row's views are bound through ButterKnife when its ViewHolder is created, and bind then fills
 * them from one record.
 */
package me.com.bravono.presentation.ride.call.payment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.infrastructure.database.CreditCardRecord;

public class ChangeCreditCardDialogAdapter extends RecyclerView.Adapter<ChangeCreditCardDialogAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private List<CreditCardRecord> cards;
    private Context context;

    public ChangeCreditCardDialogAdapter(Context ctx, List<CreditCardRecord> cards) {
        this.cards = cards;
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    /**
     * Position must lie between zero and getItemCount() minus one; otherwise List.get throws
     * IndexOutOfBoundsException.
     */
    public CreditCardRecord getCard(int position) {
        return cards.get(position);
    }

    @Override
    public void onBindViewHolder(ChangeCreditCardDialogAdapter.ViewHolder viewHolder, int i) {
        viewHolder.bind(cards.get(i));
    }

    @Override
    public ChangeCreditCardDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so layout params from the row XML apply.
        return new ViewHolder(inflater.inflate(R.layout.row_change_card, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Not static, so showFlag can reach the adapter's context to load brand images.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.change_card_flag)
        ImageView mFlagView;

        @BindView(R.id.change_card_item_name)
        TextView mCreditCardNameView;

        @BindView(R.id.change_card_item_number)
        TextView mCreditCardNumberView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Matching is exact and case-sensitive, for example "visa" matches nothing. A null flag
         * throws NullPointerException from the string switch. With no match, the ImageView is
         * cleared.
         */
        private void showFlag(String flag) {

            // Stays null for any brand not listed below, which leads to the clearing branch.
            Bitmap flagBitmap = null;

            switch (flag) {

                case "MASTERCARD":
                    flagBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.flag_mastercard);
                    break;

                case "ELO":
                    flagBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.flag_elo);
                    break;

                case "AMEX":
                    flagBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.flag_amex);
                    break;

                case "VISA":
                    flagBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.flag_visa);
                    break;

                case "DINERS":
                    flagBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.flag_diners);
                    break;

            }
            if (flagBitmap != null) {
                mFlagView.setImageBitmap(flagBitmap);
            } else {
                // Clearing matters because holders are recycled: without it a row for an unknown
                // brand would keep the image of the card previously shown in it.
                mFlagView.setImageDrawable(null);
            }
        }

        public void bind(CreditCardRecord creditCardRecord) {
            mCreditCardNameView.setText(creditCardRecord.name);
            // Only the last digits are shown, for example lastDigits 4242 renders as "**** 4242";
            // a null value would render as "**** null".
            mCreditCardNumberView.setText(String.format(Locale.US, "**** %s", creditCardRecord.lastDigits));

            showFlag(creditCardRecord.flag);
        }

    }
}
