package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager;

public final class SettingsModule_ProvidePrinterSettingsManagerFactory implements Factory<IPrinterSettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvidePrinterSettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public IPrinterSettingsManager get() {
    return providePrinterSettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvidePrinterSettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvidePrinterSettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static IPrinterSettingsManager providePrinterSettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providePrinterSettingsManager(settingsManagerImpl));
  }
}
