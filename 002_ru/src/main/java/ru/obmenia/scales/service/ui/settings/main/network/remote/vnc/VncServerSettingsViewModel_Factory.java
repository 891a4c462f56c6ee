/*
 * Supplies VncServerSettingsViewModel objects from providers of a context, an external app
 * manager, a settings manager and user scales. The constructor or create stores the providers
 * once. get() then resolves them and passes the results through newInstance to the view model
 * constructor, building a new view model on every call.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class VncServerSettingsViewModel_Factory implements Factory<VncServerSettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ExternalAppManager> externalAppManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<UserScales> userScalesProvider;

  public VncServerSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider) {
    this.contextProvider = contextProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.userScalesProvider = userScalesProvider;
  }

  @Override
  public VncServerSettingsViewModel get() {
    // The order here differs from the SSH factory: context comes first and user scales last. It
    // must stay aligned with newInstance and the view model constructor when parameters are added
    // or moved. If a provider throws, the exception leaves get() and no view model is built.
    return newInstance(contextProvider.get(), externalAppManagerProvider.get(), settingsManagerProvider.get(), userScalesProvider.get());
  }

  public static VncServerSettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider) {
    // Gives the same result as calling the constructor directly, so callers can hold a Factory
    // without naming the constructor.
    return new VncServerSettingsViewModel_Factory(contextProvider, externalAppManagerProvider, settingsManagerProvider, userScalesProvider);
  }

  /**
   * Bypasses the providers entirely. A caller that already holds the four dependencies can build
   * the view model with no injection setup.
   */
  public static VncServerSettingsViewModel newInstance(Context context,
      ExternalAppManager externalAppManager, ISettingsManager settingsManager,
      UserScales userScales) {
    return new VncServerSettingsViewModel(context, externalAppManager, settingsManager, userScales);
  }
}
