/*
 * Maps a PasswordManagerImpl onto the IPasswordManager interface. get() resolves the
 * implementation from its provider and passes it through the static helper to
 * SecurityModule.providePasswordManager. The helper throws NullPointerException when the module
 * returns null, so users of the interface always receive an object.
 */
package ru.obmenia.scales.service.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.security.PasswordManagerImpl;
import ru.obmenia.scales.service.security.base.IPasswordManager;

public final class SecurityModule_ProvidePasswordManagerFactory implements Factory<IPasswordManager> {
  private final SecurityModule module;

  private final Provider<PasswordManagerImpl> passwordManagerImplProvider;

  public SecurityModule_ProvidePasswordManagerFactory(SecurityModule module,
      Provider<PasswordManagerImpl> passwordManagerImplProvider) {
    this.module = module;
    this.passwordManagerImplProvider = passwordManagerImplProvider;
  }

  @Override
  public IPasswordManager get() {
    // Every call makes a new request to passwordManagerImplProvider. Whether the implementation is
    // reused depends on that provider.
    return providePasswordManager(module, passwordManagerImplProvider.get());
  }

  public static SecurityModule_ProvidePasswordManagerFactory create(SecurityModule module,
      Provider<PasswordManagerImpl> passwordManagerImplProvider) {
    return new SecurityModule_ProvidePasswordManagerFactory(module, passwordManagerImplProvider);
  }

  public static IPasswordManager providePasswordManager(SecurityModule instance,
      PasswordManagerImpl passwordManagerImpl) {
    // The implementation is passed to the module unchanged; only the module's non-null result is
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.providePasswordManager(passwordManagerImpl));
  }
}
