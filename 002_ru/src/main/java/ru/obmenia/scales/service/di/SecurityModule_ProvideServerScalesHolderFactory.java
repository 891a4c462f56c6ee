/*
 * Builds a ServerScalesHolder from an ISettingsManager. get() resolves the settings provider and
 * passes the result through the static helper to SecurityModule.provideServerScalesHolder. The
 * helper can also be called directly with an existing settings manager. In both paths a null from
 * the module raises NullPointerException.
 */
package ru.obmenia.scales.service.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.ServerScalesHolder;

public final class SecurityModule_ProvideServerScalesHolderFactory implements Factory<ServerScalesHolder> {
  private final SecurityModule module;

  private final Provider<ISettingsManager> settingsManagerProvider;

  public SecurityModule_ProvideServerScalesHolderFactory(SecurityModule module,
      Provider<ISettingsManager> settingsManagerProvider) {
    this.module = module;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public ServerScalesHolder get() {
    // The settings manager is fetched on each call rather than at construction, because the
    // constructor never calls the provider.
    return provideServerScalesHolder(module, settingsManagerProvider.get());
  }

  public static SecurityModule_ProvideServerScalesHolderFactory create(SecurityModule module,
      Provider<ISettingsManager> settingsManagerProvider) {
    return new SecurityModule_ProvideServerScalesHolderFactory(module, settingsManagerProvider);
  }

  public static ServerScalesHolder provideServerScalesHolder(SecurityModule instance,
      ISettingsManager settingsManager) {
    // The settings manager goes to the module as passed, and a null holder is turned into a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideServerScalesHolder(settingsManager));
  }
}
