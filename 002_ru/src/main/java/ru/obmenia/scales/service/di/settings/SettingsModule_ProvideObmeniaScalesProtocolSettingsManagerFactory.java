package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager;

public final class SettingsModule_ProvideObmeniaScalesProtocolSettingsManagerFactory implements Factory<IObmeniaProtocolSettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideObmeniaScalesProtocolSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public IObmeniaProtocolSettingsManager get() {
    return provideObmeniaScalesProtocolSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideObmeniaScalesProtocolSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideObmeniaScalesProtocolSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static IObmeniaProtocolSettingsManager provideObmeniaScalesProtocolSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideObmeniaScalesProtocolSettingsManager(settingsManagerImpl));
  }
}
