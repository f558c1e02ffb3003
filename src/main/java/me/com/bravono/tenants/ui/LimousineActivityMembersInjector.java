/*
 * Member injector for LimousineActivity that fills three fields from three untyped providers. It
 * reuses SharedActivityInjector for the connectivity observer and
 * BaseTenantActivityInjector.injectRepository for the TranslationManager, then sets the
 * GetHelpCenter use case itself. Each injectMembers call fetches fresh values from all three
 * providers.
 */
package me.com.bravono.tenants.ui;

import dagger.MembersInjector;

import dagger.internal.Provider;

import me.com.bravono.presentation.shared.activity.SharedActivityInjector;
import me.com.bravono.tenants.common.BaseTenantActivityInjector;
import me.com.bravono.v3.helpcenter.domain.usecases.GetHelpCenter;
import me.com.raltatia.repos.TranslationManager;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class LimousineActivityMembersInjector implements MembersInjector
 {
  private final Provider connectivityProvider;
  private final Provider repositoryProvider;
  private final Provider useCaseProvider;

  private LimousineActivityMembersInjector(Provider connectivityProvider,
      Provider repositoryProvider,
      Provider useCaseProvider) {
    this.connectivityProvider = connectivityProvider;
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public static MembersInjector create(
      Provider connectivityProvider,
      Provider repositoryProvider,
      Provider useCaseProvider) {
    return new LimousineActivityMembersInjector(connectivityProvider, repositoryProvider, useCaseProvider);
  }

  /**
   * Direct field assignment, so getHelpCenterUseCase must be visible within this package.
   */
  public static void injectUseCase(LimousineActivity instance, GetHelpCenter useCase) {
    instance.getHelpCenterUseCase = useCase;
  }

  /**
   * Untyped MembersInjector entry point; passing anything other than a LimousineActivity throws
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((LimousineActivity) instance);
  }

  /**
   * The inherited fields are set first, in the same order BaseTenantActivityInjector uses, then
   * the Limousine-specific use case.
   */
  public void injectMembers(LimousineActivity instance) {
    SharedActivityInjector.injectNetworkConnectionObserver(instance, (ConnectivityLiveData) connectivityProvider.get());
    BaseTenantActivityInjector.injectRepository(instance, (TranslationManager) repositoryProvider.get());
    injectUseCase(instance, (GetHelpCenter) useCaseProvider.get());
  }
}
