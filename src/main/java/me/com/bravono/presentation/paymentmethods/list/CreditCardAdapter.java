/*
 * Supplies ListView rows for a list of CreditCardRecord, each showing the card name, a masked
 * number, a brand image and a favorite toggle. getView reuses recycled rows through a holder
 * stored in the row's tag, and the holder's bind refills every field, including the favorite
 * button via bindFavoriteButton. A tap on a non-favorite card's button is only reported to
 * FavoriteListener; the adapter never changes the record itself, so the new state appears only
 * when bindFavoriteButton is called again.
 */
package me.com.bravono.presentation.paymentmethods.list;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import me.com.bravono.R;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public class CreditCardAdapter extends ArrayAdapter<CreditCardRecord> {

    private LayoutInflater inflater;
    private FavoriteListener listener;

    public CreditCardAdapter(Context context, int resource, FavoriteListener listener, List<CreditCardRecord> objects) {
        super(context, resource, objects);
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreditCardRecord item = getItem(position);
        CreditCardViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the returned row itself.
            convertView = inflater.inflate(R.layout.row_credit_card, parent, false);
            holder = new CreditCardViewHolder(convertView);
        } else {
            holder = (CreditCardViewHolder) convertView.getTag();
        }
        // A recycled row still shows the previous item's data, so bind must run on every call, not
        // only for new rows.
        holder.bind(item);
        convertView.setTag(holder);
        return convertView;
    }

    private ObjectAnimator createBounceAnimator(View target, String property) {
        // Animates the property from 0 to 1 over 500 ms, so the button grows from nothing and
        // bounces as it reaches full size.
        ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(target, property, 0, 1);
        bounceAnim.setDuration(500);
        bounceAnim.setInterpolator(new BounceInterpolator());
        return bounceAnim;
    }

    private void onFavoriteClick(CreditCardRecord item, View view) {
        // Tapping a card that is already the favorite does nothing, so this button cannot clear
        // the favorite.
        if (!item.favorite) {
            listener.onFavoriteRequested(item);
        }
    }

    public void bindFavoriteButton(ImageButton button, CreditCardRecord item, boolean animate) {
        // The listener captures this exact record, so on recycled rows the button must be rebound
        // on every bind to point at the row's current card.
        button.setOnClickListener((v) -> onFavoriteClick(item, v));
        button.setImageResource(item.favorite ? R.drawable.icon_favorite_on : R.drawable.icon_favorite_off);
        // getView's bind passes false; the activity's updateFavorites passes true so that only a
        // changed favorite bounces.
        if (animate) {
            ObjectAnimator scaleDownX = createBounceAnimator(button, "scaleX");
            ObjectAnimator scaleDownY = createBounceAnimator(button, "scaleY");

            AnimatorSet scaleDown = new AnimatorSet();
            // Both axes play together so the button scales uniformly.
            scaleDown.play(scaleDownX).with(scaleDownY);

            scaleDown.start();
        }
    }

    public interface FavoriteListener {
        void onFavoriteRequested(CreditCardRecord item);
    }
    
    class CreditCardViewHolder {

        @BindView(R.id.img_credit_card) ImageView mFlagImage;
        @BindView(R.id.name) TextView mNameText;
        @BindView(R.id.number) TextView mNumberText;
        @BindView(R.id.bt_favorite) ImageButton mButton;

        public CreditCardViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

        public void bind(CreditCardRecord item) {
            mNameText.setText(item.name);
            // Only the stored last digits are shown, e.g. "1234" becomes "XXXX-1234".
            mNumberText.setText("XXXX-" + item.lastDigits);
            // Image source priority: a non-empty image URL first, then a brand icon resource when
            // getBrandIconRes is not -1, otherwise the image is cleared.
            if (StringUtils.isNotEmpty(item.image)) {
                Picasso.get().load(item.image).into(mFlagImage);
            } else if (item.getBrandIconRes() != -1) {
                Picasso.get().load(item.getBrandIconRes()).into(mFlagImage);
            } else {
                // A pending Picasso load started for an earlier card on this recycled view is
                // cancelled first, so it cannot arrive after the image is cleared.
                Picasso.get().cancelRequest(mFlagImage);
                mFlagImage.setImageDrawable(null);
            }
            bindFavoriteButton(mButton, item, false);
        }
    }

}
