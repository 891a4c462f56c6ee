/*
 * Creates ScaleInformationRepository objects from six dependencies: the Android Context, the
 * general and printer settings managers, the product update date-time manager, the prediction
 * service holder and the printer holder. Unlike the product repository factory, nothing here is
 * deferred. get() resolves every provider at once and passes the results by position through
 * newInstance to the constructor, while create and the constructor only store the providers.
 */
package ru.obmenia.scales.service.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl;
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;

public final class ScaleInformationRepository_Factory implements Factory<ScaleInformationRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  /**
   * Typed to the concrete PredictionServiceHolderImpl rather than an interface, so the injection
   * graph must be able to supply that exact class.
   */
  private final Provider<PredictionServiceHolderImpl> predictionServiceHolderImplProvider;

  private final Provider<IPrinterHolder> printerHolderProvider;

  private final Provider<IPrinterSettingsManager> printerSettingsManagerProvider;

  public ScaleInformationRepository_Factory(Provider<Context> contextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<PredictionServiceHolderImpl> predictionServiceHolderImplProvider,
      Provider<IPrinterHolder> printerHolderProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.productUpdateDateTimeManagerProvider = productUpdateDateTimeManagerProvider;
    this.predictionServiceHolderImplProvider = predictionServiceHolderImplProvider;
    this.printerHolderProvider = printerHolderProvider;
    this.printerSettingsManagerProvider = printerSettingsManagerProvider;
  }

  /**
   * Providers are called left to right: context, settings manager, update date-time manager,
   * prediction holder, printer holder, then printer settings manager. If any of them throws, the
   * later ones are not called and no repository is built. Each call constructs a fresh repository.
   */
  @Override
  public ScaleInformationRepository get() {
    return newInstance(contextProvider.get(), settingsManagerProvider.get(), productUpdateDateTimeManagerProvider.get(), predictionServiceHolderImplProvider.get(), printerHolderProvider.get(), printerSettingsManagerProvider.get());
  }

  public static ScaleInformationRepository_Factory create(Provider<Context> contextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<PredictionServiceHolderImpl> predictionServiceHolderImplProvider,
      Provider<IPrinterHolder> printerHolderProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider) {
    return new ScaleInformationRepository_Factory(contextProvider, settingsManagerProvider, productUpdateDateTimeManagerProvider, predictionServiceHolderImplProvider, printerHolderProvider, printerSettingsManagerProvider);
  }

  /**
   * Direct construction path that bypasses providers, for when all six objects already exist; its
   * argument order matches the constructor's exactly.
   */
  public static ScaleInformationRepository newInstance(Context context,
      ISettingsManager settingsManager,
      ProductUpdateDateTimeManager productUpdateDateTimeManager,
      PredictionServiceHolderImpl predictionServiceHolderImpl, IPrinterHolder printerHolder,
      IPrinterSettingsManager printerSettingsManager) {
    return new ScaleInformationRepository(context, settingsManager, productUpdateDateTimeManager, predictionServiceHolderImpl, printerHolder, printerSettingsManager);
  }
}
