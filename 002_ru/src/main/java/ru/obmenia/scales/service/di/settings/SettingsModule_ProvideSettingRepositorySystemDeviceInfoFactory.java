/*
 * Supplies SettingRepositorySystemDeviceInfo, whose only input is an Android Context. get resolves
 * the Context provider and passes it to SettingsModule.provideSettingRepositorySystemDeviceInfo,
 * then null-checks the result.
 */
package ru.obmenia.scales.service.di.settings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDeviceInfo;

public final class SettingsModule_ProvideSettingRepositorySystemDeviceInfoFactory implements Factory<SettingRepositorySystemDeviceInfo> {
  private final SettingsModule module;

  /**
   * Read only in get, so the Context is looked up at each request rather than when the factory is
   * created.
   */
  private final Provider<Context> contextProvider;

  public SettingsModule_ProvideSettingRepositorySystemDeviceInfoFactory(SettingsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingRepositorySystemDeviceInfo get() {
    return provideSettingRepositorySystemDeviceInfo(module, contextProvider.get());
  }

  public static SettingsModule_ProvideSettingRepositorySystemDeviceInfoFactory create(
      SettingsModule module, Provider<Context> contextProvider) {
    return new SettingsModule_ProvideSettingRepositorySystemDeviceInfoFactory(module, contextProvider);
  }

  public static SettingRepositorySystemDeviceInfo provideSettingRepositorySystemDeviceInfo(
      SettingsModule instance, Context context) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingRepositorySystemDeviceInfo(context));
  }
}
