/*
 * Binds the ISystemManager interface to SystemManagerImpl: get() resolves the implementation from
 * its provider, and the module's provideSystemManager returns it as the interface value, with null
 * rejected.
 */
package ru.obmenia.scales.service.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.SystemManagerImpl;
import ru.obmenia.scales.service.main.base.ISystemManager;

public final class AppModule_ProvideSystemManagerFactory implements Factory<ISystemManager> {
  private final AppModule module;

  private final Provider<SystemManagerImpl> implProvider;

  public AppModule_ProvideSystemManagerFactory(AppModule module,
      Provider<SystemManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ISystemManager get() {
    // Whatever the module returns for the resolved SystemManagerImpl becomes the ISystemManager.
    // If implProvider throws, the module is never called.
    return provideSystemManager(module, implProvider.get());
  }

  public static AppModule_ProvideSystemManagerFactory create(AppModule module,
      Provider<SystemManagerImpl> implProvider) {
    return new AppModule_ProvideSystemManagerFactory(module, implProvider);
  }

  public static ISystemManager provideSystemManager(AppModule instance,
      SystemManagerImpl impl) {
    // Same null rule as the other factories here: a null return from the module ends in
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSystemManager(impl));
  }
}
