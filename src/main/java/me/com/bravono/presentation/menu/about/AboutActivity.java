package me.com.bravono.presentation.menu.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.presentation.shared.activity.WebViewActivity;

/**
 * <p>The Activity that shows the application's version and links to the current area's
 * terms and privacy policy.</p>
 */
public class AboutActivity extends AppCompatActivity {

    private Toolbar toolbar;

    /**
     * The TextView component to display the application's version
     */
    @BindView(R.id.about_app_version)
    TextView mAppVersionView;

    private Area area;

    @BindView(R.id.about_terms_license)
    Button mLicenseCardView;


    @BindView(R.id.about_privacy_policy)
    Button mPrivacyCardView;

    /**
     * <p>Open the specified URL in the in-app {@link WebViewActivity} with the given title,
     * or with an external viewer before KitKat.</p>
     *
     * @param url   The target URI to be opened
     * @param title The title shown by the web view
     */
    private void openUrl(String url, String title) {
        final Intent intent;

        // The URL is parsed and rebuilt, so the WebView path receives the normalized string form
        // of the same URI.
        Uri.Builder uri = Uri.parse(url).buildUpon();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(this, WebViewActivity.class);
            // These extra names are plain strings. The receiving activity has to read exactly
            // these keys.
            intent.putExtra("me.com.bravono.extra.URL", uri.build().toString());
            intent.putExtra("me.com.bravono.extra.TITLE", title);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri.build());
        }

        startActivity(intent);
    }

    /**
     * <p>Read the {@link PackageInfo} object from the {@link android.content.pm.PackageManager PackageManager} service
     * and update the {@link #mAppVersionView} field with the retrieved version name value.</p>
     *
     * @see #mAppVersionView
     * @see PackageInfo#versionName
     * @see PackageInfo
     */
    private void showAppVersion() {
        final PackageInfo packageInfo;

        try {
            // Flag 0 asks for no optional package data; versionName is always part of PackageInfo.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException __) {
            // If the package lookup fails, the version text keeps whatever the layout set.
            return;
        }

        mAppVersionView.setText(getString(R.string.call_taxi_version_dialog, packageInfo.versionName));
    }

    /**
     * <p>Open the current area's privacy policy page.</p>
     *
     * @see #openUrl(java.lang.String, java.lang.String) openUrl
     * @see AreaManager
     */
    @OnClick(R.id.about_privacy_policy)
    void loadPrivacyPolicy() {
        // Reachable only when area and privacyUrl are present; otherwise onCreate hid this button.
        openUrl(area.privacyUrl, getString(R.string.privacy_policy));
    }

    /**
     * <p>Open the current area's terms and conditions page.</p>
     *
     * @see #openUrl(java.lang.String, java.lang.String) openUrl
     * @see AreaManager
     */
    @OnClick(R.id.about_terms_license)
    void loadTermsLicense() {
        // Reachable only when area and conditionsUrl are present; otherwise onCreate hid this
        // button.
        openUrl(area.conditionsUrl, getString(R.string.terms_license));
    }

    /**
     * <p>The entry point of the AboutActivity.</p>
     * <p>Set the XML layout file, set up the toolbar, show the version and hide the terms and privacy
     * buttons when the current area has no URL for them.</p>
     *
     * @param savedInstanceState    The saved state from a possible termination (or called for a recovery process),
     *                              otherwise, <b>null</b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Area area;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Views must be bound after setContentView, or the lookups find nothing.
        ButterKnife.bind(this);

        // Layer: Toolbar
        initToolbar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Layer: Version
        showAppVersion();

        // Layer: Area licenses
        area = AreaManager.getInstance().getCurrentArea();
        // Kept in a field because the click handlers read the area later.
        this.area = area;

        // With no area, both buttons are hidden, so neither handler can dereference a null area.
        if (area == null) {
            mLicenseCardView.setVisibility(View.GONE);
            mPrivacyCardView.setVisibility(View.GONE);
            return;
        }

        // Each button is hidden on its own, so an area can show terms without privacy, or the
        // other way round.
        if (StringUtils.isEmpty(this.area.conditionsUrl)) {
            mLicenseCardView.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(this.area.privacyUrl)) {
            mPrivacyCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the toolbar once and caches it. Returns null when the layout has no
     * toolbar_actionbar, and the action bar is then left unset.
     */
    protected Toolbar initToolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar_actionbar);

            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }

        return toolbar;
    }

}
