/*
 * Supplies a CustomerRepositoryImpl from AppModule.provideSessionRepository, which takes no
 * inputs. create therefore returns one shared factory from InstanceHolder, and each get() asks the
 * module again and rejects null.
 */
package me.com.bravono.di.hilt.modules;

import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;

public final class RepositoryProvider implements dagger.internal.Factory {
  @Override
  public CustomerRepositoryImpl get() {
    return provideRepository();
  }

  public static RepositoryProvider create() {
    return InstanceHolder.INSTANCE;
  }


  public static CustomerRepositoryImpl provideRepository() {
    return (CustomerRepositoryImpl) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSessionRepository());
  }

  private static final class InstanceHolder {
    static final RepositoryProvider INSTANCE = new RepositoryProvider();
  }
}
