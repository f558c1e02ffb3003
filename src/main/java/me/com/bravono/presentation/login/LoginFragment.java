package me.com.bravono.presentation.login;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.credentials.Credential;

import me.com.bravono.v2.ui.account.fragments.SmartLockFragment;

/**
 * The Smart Lock credentials helper of the older login and sign-up screens: it hands their calls
 * to the v2 SmartLockFragment, and the hint it reads comes back as the screen's name and email.
 */
public class LoginFragment {

    /** The host screen: hinted account name and email, and close once a credential is saved. */
    public interface Listener extends SmartLockFragment.SmartLockResultListener {
        void setName(String name);

        void setEmail(String email);

        @Override
        default void onAccountName(String name) {
            setName(name);
        }

        @Override
        default void onAccountId(String id) {
            setEmail(id);
        }
    }

    private final SmartLockFragment fragment;

    private LoginFragment(SmartLockFragment fragment) {
        this.fragment = fragment;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public void saveCredential(Credential credential) {
        fragment.saveCredential(credential);
    }

    public static class LoginFragmentBuilder {
        private final SmartLockFragment.Builder builder = new SmartLockFragment.Builder();

        public LoginFragmentBuilder setActivity(FragmentActivity activity) {
            builder.activity(activity);
            return this;
        }

        public LoginFragmentBuilder with(FragmentActivity activity) {
            return setActivity(activity);
        }

        /** Asks for a stored account (the hint picker) to fill the form. */
        public LoginFragmentBuilder setRequestCredentials(boolean requestCredentials) {
            builder.hint(requestCredentials);
            return this;
        }

        /** Reads the saved credentials once connected (auto sign-in). */
        public LoginFragmentBuilder setEnabled(boolean enabled) {
            builder.autoLogin(enabled);
            return this;
        }

        public LoginFragment build() {
            return new LoginFragment(builder.build());
        }
    }
}
