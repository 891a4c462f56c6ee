package ru.obmenia.scales.service.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager;

public final class SettingsModule_ProvideCustomerDisplaySettingsManagerFactory implements Factory<ICustomerDisplaySettingsManager> {
  private final SettingsModule module;

  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  public SettingsModule_ProvideCustomerDisplaySettingsManagerFactory(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    this.module = module;
    this.settingsManagerImplProvider = settingsManagerImplProvider;
  }

  @Override
  public ICustomerDisplaySettingsManager get() {
    return provideCustomerDisplaySettingsManager(module, settingsManagerImplProvider.get());
  }

  public static SettingsModule_ProvideCustomerDisplaySettingsManagerFactory create(SettingsModule module, Provider<SettingsManagerImpl> settingsManagerImplProvider) {
    return new SettingsModule_ProvideCustomerDisplaySettingsManagerFactory(module, settingsManagerImplProvider);
  }

  public static ICustomerDisplaySettingsManager provideCustomerDisplaySettingsManager(SettingsModule instance, SettingsManagerImpl settingsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerDisplaySettingsManager(settingsManagerImpl));
  }
}
