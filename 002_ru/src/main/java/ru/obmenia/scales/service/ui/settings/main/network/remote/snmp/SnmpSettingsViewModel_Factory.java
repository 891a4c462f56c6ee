/*
 * Builds SnmpSettingsViewModel instances from providers for the settings manager, a Gson instance,
 * the Android context, UserScales and ExternalAppManager. The providers are only stored at
 * construction; get() resolves each one on every call and passes the values to newInstance, which
 * invokes the view model constructor in the same order. Gson arrives as its own dependency rather
 * than being created here, so the view model uses whatever Gson the provider supplies.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.snmp;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class SnmpSettingsViewModel_Factory implements Factory<SnmpSettingsViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<ExternalAppManager> externalAppsManagerProvider;

  public SnmpSettingsViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider,
      Provider<UserScales> userScalesProvider,
      Provider<ExternalAppManager> externalAppsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.userScalesProvider = userScalesProvider;
    this.externalAppsManagerProvider = externalAppsManagerProvider;
  }

  @Override
  public SnmpSettingsViewModel get() {
    // Arguments are evaluated left to right: settings manager, Gson, context, UserScales, then
    // ExternalAppManager; an exception from one skips the rest.
    return newInstance(settingsManagerProvider.get(), gsonProvider.get(), contextProvider.get(), userScalesProvider.get(), externalAppsManagerProvider.get());
  }

  public static SnmpSettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider,
      Provider<Context> contextProvider, Provider<UserScales> userScalesProvider,
      Provider<ExternalAppManager> externalAppsManagerProvider) {
    return new SnmpSettingsViewModel_Factory(settingsManagerProvider, gsonProvider, contextProvider, userScalesProvider, externalAppsManagerProvider);
  }

  /**
   * Each parameter has a distinct type, so a wrong argument order fails to compile.
   */
  public static SnmpSettingsViewModel newInstance(ISettingsManager settingsManager, Gson gson,
      Context context, UserScales userScales, ExternalAppManager externalAppsManager) {
    return new SnmpSettingsViewModel(settingsManager, gson, context, userScales, externalAppsManager);
  }
}
