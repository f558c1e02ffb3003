/*
 * Loads the customer's referral data, then builds a share message from the current area's referral
 * template and the customer's code and offers it through a system share chooser and a
 * copy-to-clipboard button. onCreate reads the customer and clears shareTemplate, and onCreateView
 * binds the views and the share and dismiss handlers. onViewCreated starts the load, whose
 * callback runs updateShareContent only while the fragment is still added. updateShareContent is
 * the only place that fills shareIntent, so sharing depends on that load having completed.
 */
package me.com.bravono.presentation.menu.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.IllegalFormatException;
import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.data.api.model.referral.ReferralData;
import me.com.bravono.data.api.service.account.LoginService;
import me.com.bravono.data.api.requests.callbacks.LoadCallback;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.Customer;
import me.com.bravono.models.ReferralTemplate;

/**
 * A dialog that shows a progress bar while the customer's referral data loads, then shows the
 * message to be shared with options to share it using an external app or copy it.
 */
public class ReferralDialogFragment extends AppCompatDialogFragment {

    /**
     * Read from the session in onCreate; its referralCode is what gets inserted into the template.
     */
    private Customer customer;
    /**
     * Chosen template text, reset to null in onCreate so the locale search starts fresh;
     * copyReferralCode reuses it to rebuild the same message.
     */
    String shareTemplate;
    /**
     * Set only on the referral path; otherwise it stays null and the code label shows the quoted
     * generic message instead.
     */
    String referralCode;
    private Intent shareIntent; // the intent used for sharing outside the app
    private LoginService referralLoader = new LoginService();
    private View rootView;

    @BindView(R.id.referral_dismiss_button)
    Button dismissButton;
    @BindView(R.id.referral_share_button)
    Button mReferButton;
    @BindView(R.id.referral_image)
    ImageView referralImage;

    // sets the referral text and corresponding image of the entire fragment
    private void updateShareContent() {
        // Starts from the generic share message, which is kept when there is no current area or
        // the referral conditions fail.
        String message = getString(R.string.share_message);
        Area area = AreaManager.getInstance().getCurrentArea();
        if (area != null) {
            try {
                // Referral content needs all three of these: the area's feature flag, a non-empty
                // customer code and a non-empty default template.
                if (area.isReferralEnabled && StringUtils.isNotEmpty(customer.referralCode) && StringUtils.isNotEmpty(area.referralTemplate)) {
                    referralCode = customer.referralCode;
                    // Takes the first localized template whose locale equals the device language
                    // code, e.g. "en"; with no match shareTemplate stays null and falls back to
                    // area.referralTemplate below.
                    if (area.getReferralTemplateLocale() != null && !area.getReferralTemplateLocale().isEmpty()) {
                        String locale = Locale.getDefault().getLanguage();
                        for (ReferralTemplate template : area.getReferralTemplateLocale()) {
                            if (template.locale.equals(locale)) {
                                shareTemplate = template.text;
                                break;
                            }
                        }

                    }
                    if (shareTemplate == null) {
                        shareTemplate = area.referralTemplate;
                    }
                    String referralTemplateTop = null;
                    // Same lookup for the heading text shown over the image, falling back to
                    // area.referralTemplateTop.
                    if (area.referralTemplateTopLocale != null && area.referralTemplateTopLocale.length > 0) {
                        String locale = Locale.getDefault().getLanguage();
                        for (ReferralTemplate template : area.referralTemplateTopLocale) {
                            if (template.locale.equals(locale)) {
                                referralTemplateTop = template.text;
                                break;
                            }
                        }

                    }
                    if (referralTemplateTop == null) {
                        referralTemplateTop = area.referralTemplateTop;
                    }
                    // "s%" is checked before "%s", and every occurrence of the found form is
                    // replaced with the code; with neither form, the code is appended after a
                    // space. E.g. "Use %s to ride" with code "AB12" gives "Use AB12 to ride", and
                    // "Join us" gives "Join us AB12".
                    message = shareTemplate.contains("s%") ? shareTemplate.replace("s%", customer.referralCode) : shareTemplate.contains("%s") ? shareTemplate.replace("%s", customer.referralCode) : shareTemplate + " " + customer.referralCode;
                    Button mCopy = (Button) rootView.findViewById(R.id.referral_copy_button);
                    mCopy.setVisibility(View.VISIBLE);
                    // The copy button is wired only here, so it acts only on the referral path.
                    mCopy.setOnClickListener(this::copyReferralCode);
                    mReferButton.setText(getString(R.string.referral_share_user));
                    TextView mText = (TextView) rootView.findViewById(R.id.referral_img_label);
                    mText.setText(referralTemplateTop);
                    RelativeLayout linearLayout = (RelativeLayout) rootView.findViewById(R.id.referral_lay_promotion);
                    linearLayout.setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.referral_dialog_title)).setVisibility(View.GONE);
                    // "LTR" selects the English drawables; any other layout direction selects the
                    // Arabic ones.
                    boolean eng = getString(R.string.layout_direction).equals("LTR");
                    // Country code "JO", in any case, picks the Jordan images; every other country
                    // gets the KSA images.
                    if (area.country.getCode().equalsIgnoreCase("JO"))
                        referralImage.setBackgroundResource(eng ? R.drawable.ride_referral_jordan_english : R.drawable.ride_referral_jordan_arabic);
                    else
                        referralImage.setBackgroundResource(eng ? R.drawable.ride_referral_ksa_english : R.drawable.ride_referral_ksa_arabic);
                }
            } catch (IllegalFormatException ignored) {
                // Reverts to the generic message, which also hides the copy button below.
                message = getString(R.string.share_message);
            }
        }

        // create the sharing intent using the message generated above
        Intent sendIntent = new Intent();
        // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app.
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent = Intent.createChooser(sendIntent,
                getString(R.string.complete_action_using));

        // swap the progress bar with the sharing options elements
        rootView.findViewById(R.id.referral_progress).setVisibility(View.GONE);
        rootView.findViewById(R.id.referral_contents).setVisibility(View.VISIBLE);
        // The generic text is compared ignoring case; a match covers the no-area, no-referral and
        // error paths, where the copy button is hidden.
        if (message.equalsIgnoreCase(getString(R.string.share_message))) {
            final Button mCopy = (Button) rootView.findViewById(R.id.referral_copy_button);
            mCopy.setVisibility(View.GONE);
        }
        ((TextView) rootView.findViewById(R.id.referral_user_code)).setText(StringUtils.isNotEmpty(referralCode) ? referralCode : "“" + message + "”");
    }

    /**
     * Rebuilds the message with the same placeholder rules as updateShareContent and copies it as
     * plain text; it is reachable only after the referral path has set shareTemplate with a
     * non-empty customer code.
     */
    private void copyReferralCode(View v) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String share = shareTemplate.contains("s%") ? shareTemplate.replace("s%", customer.referralCode) : shareTemplate.contains("%s") ? shareTemplate.replace("%s", customer.referralCode) : shareTemplate + " " + customer.referralCode;
        ClipData clipData = ClipData.newPlainText(getString(R.string.referral_copy_label), share);
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(getActivity(), getString(R.string.referral_copy_success), Toast.LENGTH_SHORT).show();
    }

    // activated when the share button is pressed
    private void shareReferral(View v) {
        // Closes the dialog, then launches the chooser built in updateShareContent.
        dismiss();
        startActivity(shareIntent);
    }

    // activated when the dialog is dismissed directly without inviting friends
    private void dismissDialog(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
        // Read once per fragment creation, so later session changes are not seen by this dialog.
        customer = SessionManager.getInstance().getCustomer();
        shareTemplate = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the view itself; rootView is kept for
        // the lookups in updateShareContent.
        rootView = inflater.inflate(R.layout.dialog_referral, container, false);
        ButterKnife.bind(this, rootView);
        mReferButton.setOnClickListener(this::shareReferral);
        dismissButton.setOnClickListener(this::dismissDialog);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts only once the view exists, since the callback updates rootView and the
        // bound views.
        referralLoader.loadReferral(customer, new LoadCallback<ReferralData>() {
            @Override
            public void onLoaded(ReferralData referralData) {
                // Skips the update when the dialog was dismissed or detached before the data
                // arrived, since getString and the view changes need an attached fragment.
                if (ReferralDialogFragment.this.isAdded()) {
                    ReferralDialogFragment.this.updateShareContent();
                }
            }
        });
    }
}
