/*
 * Shows a pushed notification message taken from the launching intent, with an optional
 * more-detail link. A non-empty URL extra reveals the link and its divider. Tapping the link opens
 * WebViewActivity with that URL, and OK closes the screen; opening is reported to analytics.
 */
package me.com.bravono.presentation.shared.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.ApplicationUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public class NotificationActivity extends BaseActivity {

    /**
     * Intent keys read in onCreate. EXTRA_URL is also used to pass the link on to WebViewActivity.
     */
    public static final String EXTRA_MESSAGE = "me.com.bravono.extra.MESSAGE";
    public static final String EXTRA_URL = "me.com.bravono.extra.URL";

    @BindView(R.id.txt_message)
    TextView mNotificationMessageView;

    @BindView(R.id.notification_more_detail)
    TextView mMoreDetailView;

    @BindView(R.id.divider)
    View mDividerView;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);

        AnalyticsTracker.getInstance().trackNotificationOpened();

        url = getIntent().getStringExtra(EXTRA_URL);

        // A missing or empty URL hides both the link and the divider.
        boolean urlExists = StringUtils.isNotEmpty(url);

        mMoreDetailView.setVisibility(urlExists ? View.VISIBLE : View.GONE);

        mDividerView.setVisibility(urlExists ? View.VISIBLE : View.GONE);

        String message = getIntent().getStringExtra(EXTRA_MESSAGE);

        mNotificationMessageView.setText(message);

        ApplicationUtils.update(getApplication());
    }

    @Override
    public String getScreenName() {
        // Read by BaseActivity.onCreate as the tracked screen name.
        return "Push/Notification";
    }

    @OnClick(R.id.notification_more_detail)
    void onMoreDetailClick() {

        Intent intent = new Intent(this, WebViewActivity.class);
        // url is passed on as-is under the same key; the link is only visible when it is
        // non-empty.
        intent.putExtra(EXTRA_URL, url);
        startActivity(intent);
    }

    @OnClick(R.id.bt_oK)
    void onOkClick() {
        finish();
    }
}
