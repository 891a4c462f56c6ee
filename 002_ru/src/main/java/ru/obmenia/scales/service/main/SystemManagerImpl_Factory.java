package ru.obmenia.scales.service.main;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class SystemManagerImpl_Factory implements Factory<SystemManagerImpl> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  public SystemManagerImpl_Factory(Provider<ISettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public SystemManagerImpl get() {
    return newInstance(DoubleCheck.lazy(settingsManagerProvider));
  }

  public static SystemManagerImpl_Factory create(Provider<ISettingsManager> settingsManagerProvider) {
    return new SystemManagerImpl_Factory(settingsManagerProvider);
  }

  public static SystemManagerImpl newInstance(dagger.Lazy<ISettingsManager> settingsManager) {
    return new SystemManagerImpl(settingsManager);
  }
}
