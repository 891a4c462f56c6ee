/*
 * Creates GetLogRpcHandler objects for Dagger from four dependencies: the application Context, the
 * settings manager, a Gson instance and ScenarioProtection. The constructor only stores the four
 * providers, and nothing is resolved until get(). get() resolves each provider and forwards the
 * values to newInstance in the same order as the handler's constructor parameters. newInstance can
 * also be called with values already in hand, bypassing the providers.
 */
package ru.obmenia.scales.service.monitoring.rpc.procedureHandlers;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.protection.ScenarioProtection;

public final class GetLogRpcHandler_Factory implements Factory<GetLogRpcHandler> {
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ScenarioProtection> scenarioProtectionProvider;

  public GetLogRpcHandler_Factory(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider,
      Provider<ScenarioProtection> scenarioProtectionProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.scenarioProtectionProvider = scenarioProtectionProvider;
  }

  @Override
  public GetLogRpcHandler get() {
    // Providers are resolved left to right on each call, and a new handler is built every time
    // this method runs.
    return newInstance(appContextProvider.get(), settingsManagerProvider.get(), gsonProvider.get(), scenarioProtectionProvider.get());
  }

  public static GetLogRpcHandler_Factory create(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider,
      Provider<ScenarioProtection> scenarioProtectionProvider) {
    return new GetLogRpcHandler_Factory(appContextProvider, settingsManagerProvider, gsonProvider, scenarioProtectionProvider);
  }

  public static GetLogRpcHandler newInstance(Context appContext, ISettingsManager settingsManager,
      Gson gson, ScenarioProtection scenarioProtection) {
    return new GetLogRpcHandler(appContext, settingsManager, gson, scenarioProtection);
  }
}
