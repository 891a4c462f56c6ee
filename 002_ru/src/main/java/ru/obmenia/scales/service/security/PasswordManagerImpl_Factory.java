/*
 * Supplies PasswordManagerImpl objects to Dagger from the same three dependencies as
 * MSPPasswordManagerImpl_Factory in this package: a settings manager, a Gson and a
 * ServerScalesHolder. Each get() resolves all three providers and calls the constructor through
 * newInstance. No instance is cached here, so repeated calls yield separate managers.
 */
package ru.obmenia.scales.service.security;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class PasswordManagerImpl_Factory implements Factory<PasswordManagerImpl> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ServerScalesHolder> serverScalesHolderProvider;

  public PasswordManagerImpl_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Gson> gsonProvider, Provider<ServerScalesHolder> serverScalesHolderProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.serverScalesHolderProvider = serverScalesHolderProvider;
  }

  @Override
  public PasswordManagerImpl get() {
    // Providers are queried left to right, and an exception from any of them propagates out of
    // get() before the constructor runs.
    return newInstance(settingsManagerProvider.get(), gsonProvider.get(), serverScalesHolderProvider.get());
  }

  public static PasswordManagerImpl_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider,
      Provider<ServerScalesHolder> serverScalesHolderProvider) {
    return new PasswordManagerImpl_Factory(settingsManagerProvider, gsonProvider, serverScalesHolderProvider);
  }

  public static PasswordManagerImpl newInstance(ISettingsManager settingsManager, Gson gson,
      ServerScalesHolder serverScalesHolder) {
    return new PasswordManagerImpl(settingsManager, gson, serverScalesHolder);
  }
}
