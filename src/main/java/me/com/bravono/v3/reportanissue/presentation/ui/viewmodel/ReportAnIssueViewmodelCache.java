package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel;

// Keeps the view model type and its class name for the lazy class key.
public final class ReportAnIssueViewmodelCache {
  static ReportAnIssueViewmodel instance;

  /**
   * Must stay equal to ReportAnIssueViewmodel's fully qualified name if that class is moved or
   * renamed.
   */
  public static String className = "me.com.bravono.v3.reportanissue.presentation.ui.viewmodel.ReportAnIssueViewmodel";
}
