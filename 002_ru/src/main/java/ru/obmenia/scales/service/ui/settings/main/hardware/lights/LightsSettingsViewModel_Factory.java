/*
 * Supplies LightsSettingsViewModel from six providers: a lights settings manager, the lights
 * holder, a CoroutineScope, a general settings manager, user scales and context. get() resolves
 * each provider once per call, in that order, and passes the results to newInstance. newInstance
 * alone calls the view model constructor.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.lights;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.hardware.lights.ILightsHolder;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class LightsSettingsViewModel_Factory implements Factory<LightsSettingsViewModel> {
  private final Provider<ILightsSettingsManager> settingsManagerProvider;

  private final Provider<ILightsHolder> lightsHolderProvider;

  /**
   * The CoroutineScope comes from the graph like any other dependency. Which scope, and therefore
   * which lifetime, the view model gets is decided by the binding behind this provider.
   */
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Two settings managers are injected: this general ISettingsManager in fourth position and the
   * ILightsSettingsManager in first. Their types differ, so the compiler rejects swapping them.
   */
  private final Provider<ISettingsManager> iSettingsManagerProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<Context> contextProvider;

  public LightsSettingsViewModel_Factory(Provider<ILightsSettingsManager> settingsManagerProvider,
      Provider<ILightsHolder> lightsHolderProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ISettingsManager> iSettingsManagerProvider, Provider<UserScales> userScalesProvider,
      Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.lightsHolderProvider = lightsHolderProvider;
    this.scopeProvider = scopeProvider;
    this.iSettingsManagerProvider = iSettingsManagerProvider;
    this.userScalesProvider = userScalesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LightsSettingsViewModel get() {
    return newInstance(settingsManagerProvider.get(), lightsHolderProvider.get(), scopeProvider.get(), iSettingsManagerProvider.get(), userScalesProvider.get(), contextProvider.get());
  }

  public static LightsSettingsViewModel_Factory create(
      Provider<ILightsSettingsManager> settingsManagerProvider,
      Provider<ILightsHolder> lightsHolderProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ISettingsManager> iSettingsManagerProvider, Provider<UserScales> userScalesProvider,
      Provider<Context> contextProvider) {
    return new LightsSettingsViewModel_Factory(settingsManagerProvider, lightsHolderProvider, scopeProvider, iSettingsManagerProvider, userScalesProvider, contextProvider);
  }

  /**
   * Callable directly with ready dependencies. It performs no null checks of its own and passes
   * every argument straight to the view model constructor.
   */
  public static LightsSettingsViewModel newInstance(ILightsSettingsManager settingsManager,
      ILightsHolder lightsHolder, CoroutineScope scope, ISettingsManager iSettingsManager,
      UserScales userScales, Context context) {
    return new LightsSettingsViewModel(settingsManager, lightsHolder, scope, iSettingsManager, userScales, context);
  }
}
