/*
 * Holds typed references to the eighteen AppCompatTextViews of the text_grid layout under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up textView1 through
 * textView18 in order and builds the holder only when all eighteen are present. Any missing id
 * stops the search and raises a NullPointerException naming that id. getRoot returns the root view
 * given to bind.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.com.bravono.R;

public final class TextGridBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView textView1;

    @NonNull
    public final AppCompatTextView textView2;

    @NonNull
    public final AppCompatTextView textView3;

    @NonNull
    public final AppCompatTextView textView4;

    @NonNull
    public final AppCompatTextView textView5;

    @NonNull
    public final AppCompatTextView textView6;

    @NonNull
    public final AppCompatTextView textView7;

    @NonNull
    public final AppCompatTextView textView8;

    @NonNull
    public final AppCompatTextView textView9;

    @NonNull
    public final AppCompatTextView textView10;

    @NonNull
    public final AppCompatTextView textView11;

    @NonNull
    public final AppCompatTextView textView12;

    @NonNull
    public final AppCompatTextView textView13;

    @NonNull
    public final AppCompatTextView textView14;

    @NonNull
    public final AppCompatTextView textView15;

    @NonNull
    public final AppCompatTextView textView16;

    @NonNull
    public final AppCompatTextView textView17;

    @NonNull
    public final AppCompatTextView textView18;

    /**
     * Private, so instances come only from bind once every view has been found; argument n fills
     * textViewn, so the numbering matches the layout ids one to one.
     */
    private TextGridBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4, @NonNull AppCompatTextView appCompatTextView5, @NonNull AppCompatTextView appCompatTextView6, @NonNull AppCompatTextView appCompatTextView7, @NonNull AppCompatTextView appCompatTextView8, @NonNull AppCompatTextView appCompatTextView9, @NonNull AppCompatTextView appCompatTextView10, @NonNull AppCompatTextView appCompatTextView11, @NonNull AppCompatTextView appCompatTextView12, @NonNull AppCompatTextView appCompatTextView13, @NonNull AppCompatTextView appCompatTextView14, @NonNull AppCompatTextView appCompatTextView15, @NonNull AppCompatTextView appCompatTextView16, @NonNull AppCompatTextView appCompatTextView17, @NonNull AppCompatTextView appCompatTextView18) {
        this.rootLayout = constraintLayout;
        this.textView1 = appCompatTextView;
        this.textView2 = appCompatTextView2;
        this.textView3 = appCompatTextView3;
        this.textView4 = appCompatTextView4;
        this.textView5 = appCompatTextView5;
        this.textView6 = appCompatTextView6;
        this.textView7 = appCompatTextView7;
        this.textView8 = appCompatTextView8;
        this.textView9 = appCompatTextView9;
        this.textView10 = appCompatTextView10;
        this.textView11 = appCompatTextView11;
        this.textView12 = appCompatTextView12;
        this.textView13 = appCompatTextView13;
        this.textView14 = appCompatTextView14;
        this.textView15 = appCompatTextView15;
        this.textView16 = appCompatTextView16;
        this.textView17 = appCompatTextView17;
        this.textView18 = appCompatTextView18;
    }

    @NonNull
    public static TextGridBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent means no parent-derived layout params and nothing is attached.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static TextGridBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with viewGroup but attach set to false lets the parent supply layout params,
        // while the attach step is done by the check below.
        View inflate = layoutInflater.inflate(R.layout.text_grid, viewGroup, false);
        // viewGroup must be non-null when z is true, because addView is called on it.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TextGridBinding bind(@NonNull View view) {
        // i is updated before each lookup, so at the throw it names the first view not found;
        // later ids are never searched.
        int i = R.id.textView1;
        // findChildViewById searches below view for the id and returns null when nothing matches.
        AppCompatTextView appCompatTextView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView1);
        if (appCompatTextView != null) {
            i = R.id.textView2;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView2);
            if (appCompatTextView2 != null) {
                i = R.id.textView3;
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView3);
                if (appCompatTextView3 != null) {
                    // For example, if textView1 to textView4 are all found but textView5 is
                    // missing, i ends as R.id.textView5, and only that id appears in the message.
                    i = R.id.textView4;
                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView4);
                    if (appCompatTextView4 != null) {
                        i = R.id.textView5;
                        AppCompatTextView appCompatTextView5 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView5);
                        if (appCompatTextView5 != null) {
                            i = R.id.textView6;
                            AppCompatTextView appCompatTextView6 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView6);
                            if (appCompatTextView6 != null) {
                                i = R.id.textView7;
                                AppCompatTextView appCompatTextView7 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView7);
                                if (appCompatTextView7 != null) {
                                    // Each nesting level depends on the one before it, so the
                                    // lookup order here is also the order in which missing views
                                    // are reported.
                                    i = R.id.textView8;
                                    AppCompatTextView appCompatTextView8 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView8);
                                    if (appCompatTextView8 != null) {
                                        i = R.id.textView9;
                                        AppCompatTextView appCompatTextView9 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView9);
                                        if (appCompatTextView9 != null) {
                                            i = R.id.textView10;
                                            AppCompatTextView appCompatTextView10 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView10);
                                            if (appCompatTextView10 != null) {
                                                i = R.id.textView11;
                                                AppCompatTextView appCompatTextView11 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView11);
                                                if (appCompatTextView11 != null) {
                                                    // Adding a view to the layout means adding another
                                                    // level to this chain, another constructor argument
                                                    // and another field, all in the same order.
                                                    i = R.id.textView12;
                                                    AppCompatTextView appCompatTextView12 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView12);
                                                    if (appCompatTextView12 != null) {
                                                        i = R.id.textView13;
                                                        AppCompatTextView appCompatTextView13 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView13);
                                                        if (appCompatTextView13 != null) {
                                                            i = R.id.textView14;
                                                            AppCompatTextView appCompatTextView14 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView14);
                                                            if (appCompatTextView14 != null) {
                                                                i = R.id.textView15;
                                                                AppCompatTextView appCompatTextView15 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView15);
                                                                if (appCompatTextView15 != null) {
                                                                    // The ids looked up here and in the levels below
                                                                    // follow the same pattern as those above: set i,
                                                                    // look up, and continue only when the lookup is
                                                                    // non-null.
                                                                    i = R.id.textView16;
                                                                    AppCompatTextView appCompatTextView16 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView16);
                                                                    if (appCompatTextView16 != null) {
                                                                        i = R.id.textView17;
                                                                        AppCompatTextView appCompatTextView17 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView17);
                                                                        if (appCompatTextView17 != null) {
                                                                            i = R.id.textView18;
                                                                            AppCompatTextView appCompatTextView18 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView18);
                                                                            if (appCompatTextView18 != null) {
                                                                                // view itself must be a ConstraintLayout; this cast
                                                                                // runs only after all eighteen children have been
                                                                                // found.
                                                                                return new TextGridBinding((ConstraintLayout) view, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7, appCompatTextView8, appCompatTextView9, appCompatTextView10, appCompatTextView11, appCompatTextView12, appCompatTextView13, appCompatTextView14, appCompatTextView15, appCompatTextView16, appCompatTextView17, appCompatTextView18);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns i into a full resource name,
        // so the message reads as the missing view's name rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind cast and passed to the constructor.
        return this.rootLayout;
    }
}
