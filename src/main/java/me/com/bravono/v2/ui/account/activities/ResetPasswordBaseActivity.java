package me.com.bravono.v2.ui.account.activities;

import dagger.hilt.internal.UnsafeCasts;

import me.com.bravono.presentation.shared.activity.BaseActivity;

/**
 * Hilt's base of ResetPasswordActivity: after BaseActivity's own fields, injects the screen's
 * fields through the activity component once the context is available.
 */
public abstract class ResetPasswordBaseActivity extends BaseActivity {
    private boolean injected = false;

    ResetPasswordBaseActivity() {
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                ((ResetPasswordActivityInjector) generatedComponent()).inject((ResetPasswordActivity) UnsafeCasts.unsafeCast(this));
            }
        });
    }
}
