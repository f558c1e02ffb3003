/*
 * Holds two nested helper types with private constructors: AlwaysTrue, whose isEnabled reports
 * true, and an abstract ViewModelBuilder that maps a SybeLiaViewModel to a ViewModel.
 */
package me.com.bravono.v3.sybelia.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SybeLiaViewModelBindings {

  private SybeLiaViewModelBindings() {
  }

  public static final class AlwaysTrue {
    private AlwaysTrue() {
    }

    public static boolean isEnabled() {
      return true;
    }
  }

  /**
   * Only classes nested in SybeLiaViewModelBindings can extend this builder.
   */
  public static abstract class ViewModelBuilder {
    private ViewModelBuilder() {
    }

    public abstract ViewModel build(me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel viewModel);
  }
}
