/*
 * Builds HandlerCommandRalbeVioFactoryResetStatus handlers from a settings manager, an MSP
 * password manager and a prediction service holder. The three providers are kept as final fields
 * from construction onward. They are first asked for values inside get, whose results go through
 * newInstance to the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prediction;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandRalbeVioFactoryResetStatus_Factory implements Factory<HandlerCommandRalbeVioFactoryResetStatus> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * The reset and start prediction factories in this package declare a provider of this same type.
   */
  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  public HandlerCommandRalbeVioFactoryResetStatus_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
  }

  @Override
  public HandlerCommandRalbeVioFactoryResetStatus get() {
    // A new handler comes back from each call. The prediction service holder is requested last,
    // after both managers.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), predictionServiceHolderProvider.get());
  }

  /**
   * Only wraps the providers; calling it does not trigger any of them.
   */
  public static HandlerCommandRalbeVioFactoryResetStatus_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider) {
    return new HandlerCommandRalbeVioFactoryResetStatus_Factory(settingsManagerProvider, passwordManagerProvider, predictionServiceHolderProvider);
  }

  public static HandlerCommandRalbeVioFactoryResetStatus newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager,
      IPredictionServiceHolder predictionServiceHolder) {
    return new HandlerCommandRalbeVioFactoryResetStatus(settingsManager, passwordManager, predictionServiceHolder);
  }
}
