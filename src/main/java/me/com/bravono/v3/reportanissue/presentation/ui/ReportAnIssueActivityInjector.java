/*
 * Contract that injectActivity casts the generated component to for ReportAnIssueActivity.
 */
package me.com.bravono.v3.reportanissue.presentation.ui;

public interface ReportAnIssueActivityInjector {
    void inject(ReportAnIssueActivity reportAnIssueActivity);
}
