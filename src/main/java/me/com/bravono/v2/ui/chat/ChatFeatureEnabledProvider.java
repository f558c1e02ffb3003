/*
 * Supplies the chat feature flag as a Boolean through one shared instance. Both get and
 * isChatEnabled defer to ChatModule.FeatureFlagProvider, which returns true.
 */
package me.com.bravono.v2.ui.chat;

public final class ChatFeatureEnabledProvider implements dagger.internal.Factory {

    public static ChatFeatureEnabledProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isChatEnabled() {
        return ChatModule.FeatureFlagProvider.isEnabled();
    }

    @Override
    public Boolean get() {
        return isChatEnabled();
    }

    /**
     * The instance is created when getInstance first loads this holder, and class initialization
     * makes that thread-safe.
     */
    private static final class InstanceHolder {
        static final ChatFeatureEnabledProvider INSTANCE = new ChatFeatureEnabledProvider();
    }
}
