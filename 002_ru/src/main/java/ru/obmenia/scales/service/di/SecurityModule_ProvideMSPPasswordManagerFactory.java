/*
 * Produces an MSPPasswordManagerImpl from an ISettingsManager, a Gson and a ServerScalesHolder by
 * calling SecurityModule.provideMSPPasswordManager. It hands back the concrete implementation type
 * rather than an interface. The constructor or create() only stores the providers, and they are
 * resolved inside get(). get() routes through the static method, which throws NullPointerException
 * when the module returns null.
 */
package ru.obmenia.scales.service.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;
import ru.obmenia.scales.service.security.ServerScalesHolder;

public final class SecurityModule_ProvideMSPPasswordManagerFactory implements Factory<MSPPasswordManagerImpl> {
  private final SecurityModule module;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ServerScalesHolder> serverScalesHolderProvider;

  public SecurityModule_ProvideMSPPasswordManagerFactory(SecurityModule module,
      Provider<ISettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider,
      Provider<ServerScalesHolder> serverScalesHolderProvider) {
    this.module = module;
    this.settingsManagerProvider = settingsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.serverScalesHolderProvider = serverScalesHolderProvider;
  }

  @Override
  public MSPPasswordManagerImpl get() {
    // Resolves the settings manager, then the Gson, then the server scales holder on each call;
    // this method keeps none of them.
    return provideMSPPasswordManager(module, settingsManagerProvider.get(), gsonProvider.get(), serverScalesHolderProvider.get());
  }

  public static SecurityModule_ProvideMSPPasswordManagerFactory create(SecurityModule module,
      Provider<ISettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider,
      Provider<ServerScalesHolder> serverScalesHolderProvider) {
    return new SecurityModule_ProvideMSPPasswordManagerFactory(module, settingsManagerProvider, gsonProvider, serverScalesHolderProvider);
  }

  public static MSPPasswordManagerImpl provideMSPPasswordManager(SecurityModule instance,
      ISettingsManager settingsManager, Gson gson, ServerScalesHolder serverScalesHolder) {
    // The module gets the three instances as passed, and only a non-null result is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideMSPPasswordManager(settingsManager, gson, serverScalesHolder));
  }
}
