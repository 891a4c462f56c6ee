/*
 * Exposes the ISettingsManager binding. get obtains a SettingsManagerImpl from its provider and
 * lets SettingsModule.provideSettingsManagerImpl produce the interface value from it.
 * SettingsModule_ProvideSettingPredictionStatisticFactory takes the same kind of provider, so both
 * interfaces are built from a SettingsManagerImpl.
 */
package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class SettingsModule_ProvideSettingsManagerImplFactory implements Factory<ISettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideSettingsManagerImplFactory(SettingsModule module,
      Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public ISettingsManager get() {
    // Whether callers of ISettingsManager share one manager depends on the scope of
    // settingsManagerImplProvider, since this method adds no caching.
    return provideSettingsManagerImpl(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideSettingsManagerImplFactory create(SettingsModule module,
      Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideSettingsManagerImplFactory(module, settingsManagerImplProvider);
  }

  public static ISettingsManager provideSettingsManagerImpl(SettingsModule instance,
      SettingsManagerImpl settingsManagerImpl) {
    // A null from the module method is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsManagerImpl(settingsManagerImpl));
  }
}
