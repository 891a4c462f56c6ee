/*
 * Supplies SettingsManagerImpl instances to Dagger from eleven dependencies: an application
 * Context, a settings validator, a Gson, seven setting repositories and a DataProtection. The
 * repositories cover external apps, Wi-Fi, system date, system settings, database, device info and
 * network connection. The constructor or create keeps one provider per dependency. get resolves
 * them all and passes them to newInstance, which forwards them to the SettingsManagerImpl
 * constructor in the same order. The factory holds only the providers, so it can serve any number
 * of get calls.
 */
package ru.obmenia.scales.service.main.settings;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.security.protection.DataProtection;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class SettingsManagerImpl_Factory implements Factory<SettingsManagerImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The seven repository providers from here through networkConnectionRepositoryProvider feed the
   * manager's setting sources, and each is read once per get call.
   */
  private final Provider<SettingRepositoryExternalApp> externalAppsRepositoryProvider;

  private final Provider<SettingRepositorySystemWiFi> wifiSystemRepositoryProvider;

  private final Provider<SettingRepositorySystemDateSetting> systemDateSettingRepositoryProvider;

  private final Provider<SettingRepositorySystemSettings> systemSettingsRepositoryProvider;

  private final Provider<SettingRepositoryDatabase> databaseAppsRepositoryProvider;

  private final Provider<SettingRepositorySystemDeviceInfo> deviceInfoSystemRepositoryProvider;

  private final Provider<SettingsRepositoryNetworkConnection> networkConnectionRepositoryProvider;

  /**
   * DataProtection comes from the security.protection package and is always passed last to the
   * manager.
   */
  private final Provider<DataProtection> dataProtectionProvider;

  public SettingsManagerImpl_Factory(Provider<Context> appContextProvider,
      Provider<IValidatorSettings> validatorSettingsProvider, Provider<Gson> gsonProvider,
      Provider<SettingRepositoryExternalApp> externalAppsRepositoryProvider,
      Provider<SettingRepositorySystemWiFi> wifiSystemRepositoryProvider,
      Provider<SettingRepositorySystemDateSetting> systemDateSettingRepositoryProvider,
      Provider<SettingRepositorySystemSettings> systemSettingsRepositoryProvider,
      Provider<SettingRepositoryDatabase> databaseAppsRepositoryProvider,
      Provider<SettingRepositorySystemDeviceInfo> deviceInfoSystemRepositoryProvider,
      Provider<SettingsRepositoryNetworkConnection> networkConnectionRepositoryProvider,
      Provider<DataProtection> dataProtectionProvider) {
    // Providers are stored as given, with no null check and nothing resolved yet. A null provider
    // only shows up as a NullPointerException when get reaches it.
    this.appContextProvider = appContextProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
    this.gsonProvider = gsonProvider;
    this.externalAppsRepositoryProvider = externalAppsRepositoryProvider;
    this.wifiSystemRepositoryProvider = wifiSystemRepositoryProvider;
    this.systemDateSettingRepositoryProvider = systemDateSettingRepositoryProvider;
    this.systemSettingsRepositoryProvider = systemSettingsRepositoryProvider;
    this.databaseAppsRepositoryProvider = databaseAppsRepositoryProvider;
    this.deviceInfoSystemRepositoryProvider = deviceInfoSystemRepositoryProvider;
    this.networkConnectionRepositoryProvider = networkConnectionRepositoryProvider;
    this.dataProtectionProvider = dataProtectionProvider;
  }

  @Override
  public SettingsManagerImpl get() {
    // Each call asks all eleven providers afresh, in argument order from the context to
    // DataProtection. Whether the manager shares its repositories with other objects therefore
    // depends on how those providers are bound, not on this factory.
    return newInstance(appContextProvider.get(), validatorSettingsProvider.get(), gsonProvider.get(), externalAppsRepositoryProvider.get(), wifiSystemRepositoryProvider.get(), systemDateSettingRepositoryProvider.get(), systemSettingsRepositoryProvider.get(), databaseAppsRepositoryProvider.get(), deviceInfoSystemRepositoryProvider.get(), networkConnectionRepositoryProvider.get(), dataProtectionProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same eleven providers in the same order.
   */
  public static SettingsManagerImpl_Factory create(Provider<Context> appContextProvider,
      Provider<IValidatorSettings> validatorSettingsProvider, Provider<Gson> gsonProvider,
      Provider<SettingRepositoryExternalApp> externalAppsRepositoryProvider,
      Provider<SettingRepositorySystemWiFi> wifiSystemRepositoryProvider,
      Provider<SettingRepositorySystemDateSetting> systemDateSettingRepositoryProvider,
      Provider<SettingRepositorySystemSettings> systemSettingsRepositoryProvider,
      Provider<SettingRepositoryDatabase> databaseAppsRepositoryProvider,
      Provider<SettingRepositorySystemDeviceInfo> deviceInfoSystemRepositoryProvider,
      Provider<SettingsRepositoryNetworkConnection> networkConnectionRepositoryProvider,
      Provider<DataProtection> dataProtectionProvider) {
    return new SettingsManagerImpl_Factory(appContextProvider, validatorSettingsProvider, gsonProvider, externalAppsRepositoryProvider, wifiSystemRepositoryProvider, systemDateSettingRepositoryProvider, systemSettingsRepositoryProvider, databaseAppsRepositoryProvider, deviceInfoSystemRepositoryProvider, networkConnectionRepositoryProvider, dataProtectionProvider);
  }

  /**
   * Builds the manager directly from already resolved values, skipping the providers. The
   * parameter order mirrors the SettingsManagerImpl constructor, with the Context first and
   * DataProtection last.
   */
  public static SettingsManagerImpl newInstance(Context appContext,
      IValidatorSettings validatorSettings, Gson gson,
      SettingRepositoryExternalApp externalAppsRepository,
      SettingRepositorySystemWiFi wifiSystemRepository,
      SettingRepositorySystemDateSetting systemDateSettingRepository,
      SettingRepositorySystemSettings systemSettingsRepository,
      SettingRepositoryDatabase databaseAppsRepository,
      SettingRepositorySystemDeviceInfo deviceInfoSystemRepository,
      SettingsRepositoryNetworkConnection networkConnectionRepository,
      DataProtection dataProtection) {
    // Every argument here has a distinct type, so a slot mismatch with the SettingsManagerImpl
    // constructor is caught at compile time rather than silently swapping dependencies.
    return new SettingsManagerImpl(appContext, validatorSettings, gson, externalAppsRepository, wifiSystemRepository, systemDateSettingRepository, systemSettingsRepository, databaseAppsRepository, deviceInfoSystemRepository, networkConnectionRepository, dataProtection);
  }
}
