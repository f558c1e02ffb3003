/*
 * Holds two nested helper types with private constructors: AlwaysTrue, whose isEnabled reports
 * true, and an abstract ViewModelBuilder that turns an AboutViewModel into a ViewModel.
 */
package me.com.bravono.v3.about.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

public final class AboutViewModelBindings {

  private AboutViewModelBindings() {
  }

  public static final class AlwaysTrue {
    private AlwaysTrue() {
    }

    public static boolean isEnabled() {
      return true;
    }
  }

  public static abstract class ViewModelBuilder {
    private ViewModelBuilder() {
    }

    public abstract ViewModel build(me.com.bravono.v3.about.presentation.viewmodels.AboutViewModel viewModel);
  }
}
