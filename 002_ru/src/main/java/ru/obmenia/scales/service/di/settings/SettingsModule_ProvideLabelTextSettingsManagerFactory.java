package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager;

public final class SettingsModule_ProvideLabelTextSettingsManagerFactory implements Factory<ILabelTextSettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideLabelTextSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public ILabelTextSettingsManager get() {
    return provideLabelTextSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideLabelTextSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideLabelTextSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static ILabelTextSettingsManager provideLabelTextSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideLabelTextSettingsManager(settingsManagerImpl));
  }
}
