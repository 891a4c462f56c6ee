/*
 * Creates HandlerCommandRalbeVioFactoryReset handlers with the same three dependencies as the
 * reset status factory: settings manager, MSP password manager and prediction service holder. The
 * providers are stored at construction and resolved on each get call. newInstance then passes the
 * values in that fixed order to the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prediction;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandRalbeVioFactoryReset_Factory implements Factory<HandlerCommandRalbeVioFactoryReset> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  /**
   * Assigns the providers without calling or null-checking them, so construction cannot fail
   * because of a dependency.
   */
  public HandlerCommandRalbeVioFactoryReset_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
  }

  @Override
  public HandlerCommandRalbeVioFactoryReset get() {
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), predictionServiceHolderProvider.get());
  }

  public static HandlerCommandRalbeVioFactoryReset_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider) {
    return new HandlerCommandRalbeVioFactoryReset_Factory(settingsManagerProvider, passwordManagerProvider, predictionServiceHolderProvider);
  }

  /**
   * Direct construction path with no provider lookups. get uses it, and callers that already hold
   * the three dependencies can too.
   */
  public static HandlerCommandRalbeVioFactoryReset newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, IPredictionServiceHolder predictionServiceHolder) {
    return new HandlerCommandRalbeVioFactoryReset(settingsManager, passwordManager, predictionServiceHolder);
  }
}
