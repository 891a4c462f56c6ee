/*
 * Supplies HandlerCommandStartPrediction handlers; this is the only factory here that also passes
 * an Android Context to its handler. The settings manager, MSP password manager, application
 * context and prediction service holder each come from a provider held in a final field. get
 * resolves them in that order before newInstance invokes the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prediction;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandStartPrediction_Factory implements Factory<HandlerCommandStartPrediction> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Provider of the Android Context that the handler receives as appContext. Like the other
   * providers, it is read on every get call.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  public HandlerCommandStartPrediction_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<Context> appContextProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.appContextProvider = appContextProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
  }

  @Override
  public HandlerCommandStartPrediction get() {
    // Each call yields a distinct handler instance.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), appContextProvider.get(), predictionServiceHolderProvider.get());
  }

  public static HandlerCommandStartPrediction_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<Context> appContextProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider) {
    // Wraps the four providers in a new factory without calling them.
    return new HandlerCommandStartPrediction_Factory(settingsManagerProvider, passwordManagerProvider, appContextProvider, predictionServiceHolderProvider);
  }

  public static HandlerCommandStartPrediction newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, Context appContext,
      IPredictionServiceHolder predictionServiceHolder) {
    return new HandlerCommandStartPrediction(settingsManager, passwordManager, appContext, predictionServiceHolder);
  }
}
