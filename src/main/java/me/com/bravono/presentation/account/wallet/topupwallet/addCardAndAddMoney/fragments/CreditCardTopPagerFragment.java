/*
 * Shows a summary of one card in the pager: holder name, number, brand image and a favourite tag,
 * or just a "new card" label when both name and number are empty. All inputs travel through the
 * arguments bundle from newInstance and are read in onCreate. When both a remote image URL and a
 * brand flag are given, only the URL is loaded.
 */
package me.com.bravono.presentation.account.wallet.topupwallet.addCardAndAddMoney.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.CardBrandUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public class CreditCardTopPagerFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; the two must use the same
     * keys.
     */
    private static final String ARG_CARD_NAME = "card_name";
    private static final String ARG_CARD_NUMBER = "card_number";
    private static final String ARG_CARD_FLAG = "card_flag";
    private static final String ARG_CARD_IMAGE = "card_image";
    private static final String ARG_CARD_IS_FAV = "card_is_fav";

    private String cardName;
    private String cardNumber;
    private String cardFlag;
    private String cardImage;
    private boolean isFav;

    @BindView(R.id.icon_card_flag)
    ImageView mImgFlag;
    @BindView(R.id.txt_card_name)
    TextView mTxtCardName;
    @BindView(R.id.txt_card_number)
    TextView mTxtCardNumber;
    @BindView(R.id.img_fav_tag)
    ImageView mImgFavTag;

    public CreditCardTopPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Stores every input in the arguments so the fragment can be re-created with the same card.
     */
    public static CreditCardTopPagerFragment newInstance(
            String cardName, String cardNumber, String cardFlag, String cardImage, boolean isCardFav) {
        CreditCardTopPagerFragment fragment = new CreditCardTopPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CARD_NAME, cardName);
        args.putString(ARG_CARD_NUMBER, cardNumber);
        args.putString(ARG_CARD_FLAG, cardFlag);
        args.putString(ARG_CARD_IMAGE, cardImage);
        args.putBoolean(ARG_CARD_IS_FAV, isCardFav);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments exist; cardName and cardNumber must also be non-null, since
        // onCreateView calls isEmpty on them.
        cardName = getArguments().getString(ARG_CARD_NAME);
        cardNumber = getArguments().getString(ARG_CARD_NUMBER);
        cardFlag = getArguments().getString(ARG_CARD_FLAG);
        cardImage = getArguments().getString(ARG_CARD_IMAGE);
        isFav = getArguments().getBoolean(ARG_CARD_IS_FAV);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_credit_card_top_pager, container, false);
        ButterKnife.bind(this, view);
        // In the new-card case only the name text is set, so the number, flag and favourite tag
        // keep their layout defaults.
        if (cardName.isEmpty() && cardNumber.isEmpty()) {
            mTxtCardName.setText(getString(R.string.new_card));
        } else {
            mTxtCardName.setText(cardName);
            mTxtCardNumber.setText(cardNumber);
            // The tag is only ever shown here, never hidden, so a non-favourite card relies on the
            // layout's default visibility.
            if (isFav) mImgFavTag.setVisibility(View.VISIBLE);
            // A remote image URL takes precedence over the bundled flag. A -1 from CardBrandUtils
            // means no drawable, leaving the layout's default image.
            if (StringUtils.isNotEmpty(cardImage)) {
                Picasso.get()
                        .load(cardImage)
                        .into(mImgFlag);
            } else if (CardBrandUtils.INSTANCE.getBrandIconRes(cardFlag) != -1) {
                Picasso.get()
                        .load(CardBrandUtils.INSTANCE.getBrandIconRes(cardFlag))
                        .into(mImgFlag);
            }
        }
        return view;
    }
}
