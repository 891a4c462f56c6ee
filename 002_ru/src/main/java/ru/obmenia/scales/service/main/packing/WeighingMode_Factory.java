/*
 * Assembles a WeighingMode from seventeen collaborators, among them settings managers, several
 * repositories, printer and scales holders, a Cart and a CoroutineScope. The constructor and
 * create only store providers, and no dependency is resolved until get() runs. get() then asks
 * every provider once, in a fixed order, and forwards the results to newInstance, the one place
 * WeighingMode's constructor is invoked. Code that already holds the dependencies can call
 * newInstance directly and skip the providers.
 */
package ru.obmenia.scales.service.main.packing;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics;
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder;
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository;
import ru.obmenia.scales.service.repository.base.IMarkingRepository;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IPackerRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;

/**
 * Implements Dagger's Factory, so it can be passed anywhere a javax.inject.Provider of
 * WeighingMode is expected; each get() call yields a new WeighingMode object, whatever the
 * providers themselves return.
 */
public final class WeighingMode_Factory implements Factory<WeighingMode> {
  /**
   * First of seventeen providers, declared in the same order as WeighingMode's constructor
   * parameters, so each field lines up with one argument in get().
   */
  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  private final Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<IMessageRepository> messageRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<IPrinterHolder> printerHolderProvider;

  /**
   * Named with an Impl suffix yet typed as the IScalesHolder interface; newInstance receives its
   * value as scalesHolder, so any IScalesHolder the binding supplies is accepted.
   */
  private final Provider<IScalesHolder> scalesHolderImplProvider;

  private final Provider<IPackerRepository> packerRepositoryProvider;

  private final Provider<ScaleMessagesHolder> scaleMessagesHolderProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  private final Provider<IMarkingRepository> markingRepositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Like scalesHolderImplProvider, carries an Impl suffix while supplying the
   * IPredictionServiceHolder interface, passed on as predictionServiceHolder.
   */
  private final Provider<IPredictionServiceHolder> predictionServiceHolderImplProvider;

  /**
   * Whether every WeighingMode shares one Cart depends on how this provider is bound; get() simply
   * takes whatever it returns.
   */
  private final Provider<Cart> cartProvider;

  /**
   * Supplies the CoroutineScope handed to WeighingMode; the factory itself launches nothing and
   * does not manage that scope's lifetime.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ILotOfProductRepository> lotOfProductRepositoryProvider;

  private final Provider<ILabelPrintingStatistics> labelPrintingStatisticsProvider;

  /**
   * Only stores the providers and calls none of them, deferring every lookup to get().
   */
  public WeighingMode_Factory(Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesHolder> scalesHolderImplProvider,
      Provider<IPackerRepository> packerRepositoryProvider,
      Provider<ScaleMessagesHolder> scaleMessagesHolderProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<IMarkingRepository> markingRepositoryProvider, Provider<Context> contextProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderImplProvider,
      Provider<Cart> cartProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ILotOfProductRepository> lotOfProductRepositoryProvider,
      Provider<ILabelPrintingStatistics> labelPrintingStatisticsProvider) {
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
    this.labelTextSettingsManagerProvider = labelTextSettingsManagerProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.printerHolderProvider = printerHolderProvider;
    this.scalesHolderImplProvider = scalesHolderImplProvider;
    this.packerRepositoryProvider = packerRepositoryProvider;
    this.scaleMessagesHolderProvider = scaleMessagesHolderProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.markingRepositoryProvider = markingRepositoryProvider;
    this.contextProvider = contextProvider;
    this.predictionServiceHolderImplProvider = predictionServiceHolderImplProvider;
    this.cartProvider = cartProvider;
    this.scopeProvider = scopeProvider;
    this.lotOfProductRepositoryProvider = lotOfProductRepositoryProvider;
    this.labelPrintingStatisticsProvider = labelPrintingStatisticsProvider;
  }

  @Override
  public WeighingMode get() {
    // Arguments are evaluated left to right, so the settings manager provider runs first and the
    // label printing statistics provider last; an exception from any provider stops the remaining
    // calls and no WeighingMode is built.
    return newInstance(commonSettingsManagerProvider.get(), labelTextSettingsManagerProvider.get(), productRepositoryProvider.get(), messageRepositoryProvider.get(), categoryRepositoryProvider.get(), printerHolderProvider.get(), scalesHolderImplProvider.get(), packerRepositoryProvider.get(), scaleMessagesHolderProvider.get(), logScalesRepositoryProvider.get(), markingRepositoryProvider.get(), contextProvider.get(), predictionServiceHolderImplProvider.get(), cartProvider.get(), scopeProvider.get(), lotOfProductRepositoryProvider.get(), labelPrintingStatisticsProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it performs no checks, so a null provider
   * surfaces only as a NullPointerException when get() dereferences it.
   */
  public static WeighingMode_Factory create(
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesHolder> scalesHolderImplProvider,
      Provider<IPackerRepository> packerRepositoryProvider,
      Provider<ScaleMessagesHolder> scaleMessagesHolderProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<IMarkingRepository> markingRepositoryProvider, Provider<Context> contextProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderImplProvider,
      Provider<Cart> cartProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ILotOfProductRepository> lotOfProductRepositoryProvider,
      Provider<ILabelPrintingStatistics> labelPrintingStatisticsProvider) {
    return new WeighingMode_Factory(commonSettingsManagerProvider, labelTextSettingsManagerProvider, productRepositoryProvider, messageRepositoryProvider, categoryRepositoryProvider, printerHolderProvider, scalesHolderImplProvider, packerRepositoryProvider, scaleMessagesHolderProvider, logScalesRepositoryProvider, markingRepositoryProvider, contextProvider, predictionServiceHolderImplProvider, cartProvider, scopeProvider, lotOfProductRepositoryProvider, labelPrintingStatisticsProvider);
  }

  /**
   * Builds a WeighingMode straight from resolved values; because get() funnels through here, a
   * change to WeighingMode's constructor needs matching edits to this method, get(), create, the
   * factory constructor and the fields.
   */
  public static WeighingMode newInstance(ISettingsManager commonSettingsManager,
      ILabelTextSettingsManager labelTextSettingsManager, IProductRepository productRepository,
      IMessageRepository messageRepository, ICategoryRepository categoryRepository,
      IPrinterHolder printerHolder, IScalesHolder scalesHolder,
      IPackerRepository packerRepository, ScaleMessagesHolder scaleMessagesHolder,
      ILogScalesRepository logScalesRepository, IMarkingRepository markingRepository,
      Context context, IPredictionServiceHolder predictionServiceHolder, Cart cart,
      CoroutineScope scope, ILotOfProductRepository lotOfProductRepository,
      ILabelPrintingStatistics labelPrintingStatistics) {
    return new WeighingMode(commonSettingsManager, labelTextSettingsManager, productRepository, messageRepository, categoryRepository, printerHolder, scalesHolder, packerRepository, scaleMessagesHolder, logScalesRepository, markingRepository, context, predictionServiceHolder, cart, scope, lotOfProductRepository, labelPrintingStatistics);
  }
}
