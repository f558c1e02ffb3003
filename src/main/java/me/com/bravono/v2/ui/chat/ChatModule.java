package me.com.bravono.v2.ui.chat;

import androidx.lifecycle.ViewModel;

/**
 * Chat view model module configuration.
 */
public final class ChatModule {

    private ChatModule() {
        // Prevent instantiation
    }

    /**
     * ViewModel binding - binds ChatViewModelV2 as a ViewModel.
     */
    public abstract static class ViewModelBindingModule {

        public abstract ViewModel bindViewModel(
                ChatViewModelV2 viewModel
        );

        private ViewModelBindingModule() {
        }
    }

    /**
     * Always reports chat as enabled, with no runtime switch. Callers that check it never see
     * false.
     */
    public static final class FeatureFlagProvider {
        public static boolean isEnabled() {
            return true;
        }

        private FeatureFlagProvider() {}
    }
}
