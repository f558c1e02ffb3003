/*
 * Fills a list with ride history rows read from a cursor. newView inflates the row layout and
 * stores a holder in the view's tag, so view lookups run once per row view; bindView takes that
 * holder back and fills it from the cursor row the adapter has already positioned. Each row is
 * read through RideHistory, which supplies the pickup address, creation time, payment and
 * accepting driver. Driver photos load through Picasso with a circle transform, and every branch
 * resets the name and photo so a recycled row never keeps the previous ride's driver.
 */
package me.com.bravono.presentation.history.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Driver;
import me.com.bravono.models.RideHistory;
import me.com.bravono.presentation.shared.widgets.CircleTransform;

public class RideHistoryAdapter extends CursorAdapter {

    private final LayoutInflater inflater;
    private final Context context;

    public RideHistoryAdapter(Context context) {
        // Starts with no cursor and no auto-requery flags, so the list stays empty until a cursor
        // is supplied through the adapter's cursor-swapping methods.
        super(context, null, 0);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Maps a payment type to its icon, defaulting to the cash icon for any type not listed. For
     * example "corporate" gives payment_corporate, "regular" and "etpay" both give payment_etpay,
     * and "pix" falls through to payment_cash. The switch needs a non-null string.
     */
    private int getPaymentIconRes(String paymentType) {
        int iconRes = R.drawable.payment_cash;
        switch (paymentType) {
            case "regular":
            case "etpay":
                iconRes = R.drawable.payment_etpay;
                break;
            case "debit_card":
                iconRes = R.drawable.payment_debit;
                break;
            case "credit_card":
                iconRes = R.drawable.payment_credit;
                break;
            case "corporate":
                iconRes = R.drawable.payment_corporate;
                break;
        }
        return iconRes;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_ride_history, parent, false);
        // The holder rides in the view's tag; bindView depends on this tag being present.
        view.setTag(new RideHistoryHolder(view));
        return view;
    }

    @Override
    public RideHistory getItem(int position) {
        Cursor cursor = getCursor();
        if (cursor != null) {
            // Moves the adapter's shared cursor as a side effect, then reads that row; with no
            // cursor set it returns null.
            cursor.moveToPosition(position);
            return new RideHistory(cursor);
        }
        return null;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        RideHistoryHolder holder = (RideHistoryHolder) view.getTag();
        holder.bind(cursor);
    }

    class RideHistoryHolder {
        @BindView(R.id.history_driver_image)
        ImageView mImageDriver;
        @BindView(R.id.history_driver_name)
        TextView mTextDriverName;
        @BindView(R.id.history_ride_address)
        TextView mTextLocation;
        @BindView(R.id.history_ride_date)
        TextView mTextDate;
        @BindView(R.id.history_ride_pay_type)
        ImageView mImagePayType;

        RideHistoryHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void bind(Cursor cursor) {

            // Reads whichever row the cursor is on, which CursorAdapter sets before calling
            // bindView.
            RideHistory history = new RideHistory(cursor);
            Driver driver = history.acceptedBy;

            mTextLocation.setText(history.pickupAddress.formattedAddress);

            // Formats as two-digit day, short month name and 24-hour time, using the device's
            // default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");
            try {
                mTextDate.setText(sdf.format(history.createdAt));
            } catch (Exception exception) {
                // If formatting fails, the error is logged and the date view keeps whatever text
                // it already had.
                ErrorLogger.fromException(exception).log();
            }

            RideHistory.Payment payment = history.payment;
            // When the payment is not valid, the icon view is cleared.
            if(payment.valid)
                mImagePayType.setImageResource(getPaymentIconRes(payment.payMethod));
            else
                mImagePayType.setImageDrawable(null);

            // With no driver, the name is cleared and the default photo is shown.
            if (driver != null) {
                if (StringUtils.isNotEmpty(driver.name)) {
                    mTextDriverName.setText(driver.name);
                } else {
                    // An empty name still sets an empty string, overwriting the name left by a
                    // previously bound ride.
                    mTextDriverName.setText("");
                }
                if (StringUtils.isEmpty(driver.photo)) {
                    mImageDriver.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.driver_photo));
                } else {
                    // Placeholder and error both use the default photo, so a slow or failed load
                    // still shows a picture.
                    Picasso.get().load(driver.photo)
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.driver_photo)
                            .error(R.drawable.driver_photo)
                            .into(mImageDriver);
                }
            } else {
                mTextDriverName.setText("");
                // Cancels any load still pending for this recycled view, so it cannot replace the
                // default photo when it finishes later.
                Picasso.get().cancelRequest(mImageDriver);
                mImageDriver.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.driver_photo));
            }
        }
    }
}
