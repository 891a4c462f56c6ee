/*
 * Supplies DriverScalesViewModel instances to Dagger from eight providers. These cover scales
 * settings, the scales holder, Gson, system device info, user scales, an Android Context, general
 * settings and the external app manager. The constructor and create just store the providers. get
 * resolves all eight on every call in a fixed order and passes them positionally to newInstance,
 * the only place the view model constructor is called. Because the order is positional, the
 * constructor, create, get and newInstance must all list the dependencies in the same sequence.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDeviceInfo;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class DriverScalesViewModel_Factory implements Factory<DriverScalesViewModel> {
  private final Provider<IScalesSettingsManager> scalesSettingsManagerProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SettingRepositorySystemDeviceInfo> settingRepositorySystemDeviceInfoProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<ExternalAppManager> externalAppManagerProvider;

  public DriverScalesViewModel_Factory(
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider, Provider<Gson> gsonProvider,
      Provider<SettingRepositorySystemDeviceInfo> settingRepositorySystemDeviceInfoProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> contextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ExternalAppManager> externalAppManagerProvider) {
    // Providers are stored without checks. A null one is only noticed as a NullPointerException
    // when get calls it.
    this.scalesSettingsManagerProvider = scalesSettingsManagerProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.gsonProvider = gsonProvider;
    this.settingRepositorySystemDeviceInfoProvider = settingRepositorySystemDeviceInfoProvider;
    this.userScalesProvider = userScalesProvider;
    this.contextProvider = contextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
  }

  @Override
  public DriverScalesViewModel get() {
    // Calls each provider once, left to right, and builds a new view model per call. For example,
    // two get calls create two view models, but they may share one Gson or settings manager if
    // those providers are bound to a single instance.
    return newInstance(scalesSettingsManagerProvider.get(), scalesHolderProvider.get(), gsonProvider.get(), settingRepositorySystemDeviceInfoProvider.get(), userScalesProvider.get(), contextProvider.get(), settingsManagerProvider.get(), externalAppManagerProvider.get());
  }

  public static DriverScalesViewModel_Factory create(
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider, Provider<Gson> gsonProvider,
      Provider<SettingRepositorySystemDeviceInfo> settingRepositorySystemDeviceInfoProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> contextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ExternalAppManager> externalAppManagerProvider) {
    // Keeps the same eight-provider order as the constructor, so it can replace a direct new call.
    return new DriverScalesViewModel_Factory(scalesSettingsManagerProvider, scalesHolderProvider, gsonProvider, settingRepositorySystemDeviceInfoProvider, userScalesProvider, contextProvider, settingsManagerProvider, externalAppManagerProvider);
  }

  public static DriverScalesViewModel newInstance(IScalesSettingsManager scalesSettingsManager,
      IScalesHolder scalesHolder, Gson gson,
      SettingRepositorySystemDeviceInfo settingRepositorySystemDeviceInfo, UserScales userScales,
      Context context, ISettingsManager settingsManager, ExternalAppManager externalAppManager) {
    // Arguments pass straight through to the DriverScalesViewModel constructor. Their sequence
    // must stay aligned with the order get uses to resolve the providers.
    return new DriverScalesViewModel(scalesSettingsManager, scalesHolder, gson, settingRepositorySystemDeviceInfo, userScales, context, settingsManager, externalAppManager);
  }
}
