/*
 * Answers whether the report-an-issue feature is on by asking ReportAnIssueFeatureFlags, which
 * returns true; get boxes the answer as a Boolean, and getInstance returns one shared instance.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel;

import dagger.internal.Provider;

public final class ReportAnIssueEnabledProvider implements dagger.internal.Factory {

    public static ReportAnIssueEnabledProvider getInstance() {
        return ReportAnIssueEnabledProvider.ReportAnIssueEnabledSingletonHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return ReportAnIssueViewmodelModule.ReportAnIssueFeatureFlags.isEnabled();
    }

    @Override
    public Boolean get() {
        return isEnabled();
    }

    /**
     * Loaded on the first getInstance call, so INSTANCE is created lazily and only once.
     */
    private static final class ReportAnIssueEnabledSingletonHolder {
        static final ReportAnIssueEnabledProvider INSTANCE = new ReportAnIssueEnabledProvider();
    }
}
