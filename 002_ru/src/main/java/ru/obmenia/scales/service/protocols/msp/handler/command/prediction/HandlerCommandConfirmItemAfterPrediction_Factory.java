/*
 * Provides HandlerCommandConfirmItemAfterPrediction handlers with four dependencies: the settings
 * manager, the MSP password manager, the prediction service holder and the product repository. The
 * factory stores one provider per dependency and resolves none of them until get is called. get
 * then reads the providers in that order and hands the results to newInstance, which calls the
 * handler constructor with the same argument order.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prediction;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandConfirmItemAfterPrediction_Factory implements Factory<HandlerCommandConfirmItemAfterPrediction> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  /**
   * Among the prediction handler factories here, only this one takes a product repository
   * provider; the others use no repository.
   */
  private final Provider<IProductRepository> productRepositoryProvider;

  public HandlerCommandConfirmItemAfterPrediction_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IProductRepository> productRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public HandlerCommandConfirmItemAfterPrediction get() {
    // Every call constructs a separate handler, so any state a handler keeps is not shared between
    // the results of different get calls.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), predictionServiceHolderProvider.get(), productRepositoryProvider.get());
  }

  public static HandlerCommandConfirmItemAfterPrediction_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IProductRepository> productRepositoryProvider) {
    return new HandlerCommandConfirmItemAfterPrediction_Factory(settingsManagerProvider, passwordManagerProvider, predictionServiceHolderProvider, productRepositoryProvider);
  }

  public static HandlerCommandConfirmItemAfterPrediction newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager,
      IPredictionServiceHolder predictionServiceHolder, IProductRepository productRepository) {
    return new HandlerCommandConfirmItemAfterPrediction(settingsManager, passwordManager, predictionServiceHolder, productRepository);
  }
}
