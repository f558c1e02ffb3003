package app.checkout.ui;

import androidx.fragment.app.Fragment;

import androidx.viewbinding.ViewBinding;

import java.util.Optional;

/**
 * Base fragment that holds a ViewBinding reference with safe access helpers.
 */
public class BindingFragment<T extends ViewBinding> extends Fragment {

    protected T binding;

    /**
     * Throws IllegalStateException("Missing binding.") while binding is still null, i.e. before
     * the subclass's onCreateView has assigned it.
     */
    protected T requireBinding() {
        return Optional.ofNullable(binding).orElseThrow(BindingFragment::missingBindingException);
    }

    private static IllegalStateException missingBindingException() {
        return new IllegalStateException("Missing binding.");
    }
}
