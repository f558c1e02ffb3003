/*
 * Holds the report-an-issue feature flag, fixed to true, and an abstract Bindings type whose
 * createInitializer takes a ReportAnIssueViewmodel and returns a ViewModel.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ReportAnIssueViewmodelModule {
    /**
     * Not instantiable; used only for its nested types.
     */
    private ReportAnIssueViewmodelModule() {
    }

    public static final class ReportAnIssueFeatureFlags {
        private ReportAnIssueFeatureFlags() {
        }

        public static boolean isEnabled() {
            return true;
        }
    }

    // Binds the view model into the view model map.
    public abstract static class Bindings {
        private Bindings() {
        }

        public abstract ViewModel createInitializer(ReportAnIssueViewmodel viewmodel);
    }
}
