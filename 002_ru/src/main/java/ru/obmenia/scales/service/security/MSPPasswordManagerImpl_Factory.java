/*
 * Creates MSPPasswordManagerImpl instances for Dagger from an ISettingsManager, a Gson and a
 * ServerScalesHolder. The factory stores three providers. Each get() resolves them in that order
 * and passes the values to newInstance, which builds a new manager every time. Two managers share
 * state only when the providers return the same objects.
 */
package ru.obmenia.scales.service.security;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class MSPPasswordManagerImpl_Factory implements Factory<MSPPasswordManagerImpl> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ServerScalesHolder> serverScalesHolderProvider;

  public MSPPasswordManagerImpl_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Gson> gsonProvider, Provider<ServerScalesHolder> serverScalesHolderProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.serverScalesHolderProvider = serverScalesHolderProvider;
  }

  @Override
  public MSPPasswordManagerImpl get() {
    return newInstance(settingsManagerProvider.get(), gsonProvider.get(), serverScalesHolderProvider.get());
  }

  public static MSPPasswordManagerImpl_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider,
      Provider<ServerScalesHolder> serverScalesHolderProvider) {
    return new MSPPasswordManagerImpl_Factory(settingsManagerProvider, gsonProvider, serverScalesHolderProvider);
  }

  public static MSPPasswordManagerImpl newInstance(ISettingsManager settingsManager, Gson gson,
      ServerScalesHolder serverScalesHolder) {
    // Argument order here must match the MSPPasswordManagerImpl constructor: settings manager,
    // then Gson, then the scales holder.
    return new MSPPasswordManagerImpl(settingsManager, gson, serverScalesHolder);
  }
}
