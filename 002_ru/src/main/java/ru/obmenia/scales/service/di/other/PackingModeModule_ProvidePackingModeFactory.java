/*
 * Assembles the packing weighing mode, returned as an IWeighingMode, from seventeen dependencies:
 * settings managers, repositories, printer and scales holders, the message holder, the prediction
 * holder, a Cart, a coroutine scope and label printing statistics. Each Provider stays unresolved
 * until get(), which resolves all of them in one call and forwards them to
 * PackingModeModule.providePackingMode through the static helper. That helper is the single place
 * that invokes the module and checks its result for null, and create() is a static route to the
 * constructor. No instance is kept, so each get() asks the module anew.
 */
package ru.obmenia.scales.service.di.other;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics;
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.base.IWeighingMode;
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder;
import ru.obmenia.scales.service.main.packing.Cart;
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

@SuppressWarnings("unchecked")
public final class PackingModeModule_ProvidePackingModeFactory implements Factory<IWeighingMode> {
  private final PackingModeModule module;

  /**
   * Typed as ISettingsManager, a different type from the ILabelTextSettingsManager below, so each
   * is resolved from its own binding.
   */
  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  private final Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<IMessageRepository> messageRepositoryImplProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<IPrinterHolder> printerHolderProvider;

  private final Provider<IScalesHolder> scalesHolderImplProvider;

  private final Provider<IPackerRepository> packerRepositoryProvider;

  private final Provider<ScaleMessagesHolder> scaleMessagesHolderProvider;

  private final Provider<IMarkingRepository> markingRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderImplProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  /**
   * The Cart arrives through its own Provider, so the mode receives whatever Cart the graph binds,
   * such as one made by PackingModeModule.provideCart; this factory never builds one itself.
   */
  private final Provider<Cart> cartProvider;

  /**
   * The CoroutineScope is resolved on each get() like every other dependency; this factory never
   * starts, holds or cancels it.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ILotOfProductRepository> lotOfProductRepositoryProvider;

  private final Provider<ILabelPrintingStatistics> labelPrintingStatisticsProvider;

  public PackingModeModule_ProvidePackingModeFactory(PackingModeModule module,
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IMessageRepository> messageRepositoryImplProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesHolder> scalesHolderImplProvider,
      Provider<IPackerRepository> packerRepositoryProvider,
      Provider<ScaleMessagesHolder> scaleMessagesHolderProvider,
      Provider<IMarkingRepository> markingRepositoryProvider, Provider<Context> contextProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderImplProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider, Provider<Cart> cartProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ILotOfProductRepository> lotOfProductRepositoryProvider,
      Provider<ILabelPrintingStatistics> labelPrintingStatisticsProvider) {
    // Only stores references; no provider is called during construction, so creating this factory
    // triggers no dependency creation.
    this.module = module;
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
    this.labelTextSettingsManagerProvider = labelTextSettingsManagerProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.messageRepositoryImplProvider = messageRepositoryImplProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.printerHolderProvider = printerHolderProvider;
    this.scalesHolderImplProvider = scalesHolderImplProvider;
    this.packerRepositoryProvider = packerRepositoryProvider;
    this.scaleMessagesHolderProvider = scaleMessagesHolderProvider;
    this.markingRepositoryProvider = markingRepositoryProvider;
    this.contextProvider = contextProvider;
    this.predictionServiceHolderImplProvider = predictionServiceHolderImplProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.cartProvider = cartProvider;
    this.scopeProvider = scopeProvider;
    this.lotOfProductRepositoryProvider = lotOfProductRepositoryProvider;
    this.labelPrintingStatisticsProvider = labelPrintingStatisticsProvider;
  }

  @Override
  public IWeighingMode get() {
    // All seventeen providers are resolved eagerly, left to right, before the module runs, so one
    // provider that throws stops the whole mode from being built. The positions here match
    // providePackingMode's parameter list one to one.
    return providePackingMode(module, commonSettingsManagerProvider.get(), labelTextSettingsManagerProvider.get(), categoryRepositoryProvider.get(), messageRepositoryImplProvider.get(), productRepositoryProvider.get(), printerHolderProvider.get(), scalesHolderImplProvider.get(), packerRepositoryProvider.get(), scaleMessagesHolderProvider.get(), markingRepositoryProvider.get(), contextProvider.get(), predictionServiceHolderImplProvider.get(), logScalesRepositoryProvider.get(), cartProvider.get(), scopeProvider.get(), lotOfProductRepositoryProvider.get(), labelPrintingStatisticsProvider.get());
  }

  public static PackingModeModule_ProvidePackingModeFactory create(PackingModeModule module,
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IMessageRepository> messageRepositoryImplProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesHolder> scalesHolderImplProvider,
      Provider<IPackerRepository> packerRepositoryProvider,
      Provider<ScaleMessagesHolder> scaleMessagesHolderProvider,
      Provider<IMarkingRepository> markingRepositoryProvider, Provider<Context> contextProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderImplProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider, Provider<Cart> cartProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ILotOfProductRepository> lotOfProductRepositoryProvider,
      Provider<ILabelPrintingStatistics> labelPrintingStatisticsProvider) {
    // Equivalent to calling the constructor, with the same argument order and no provider resolved
    // yet.
    return new PackingModeModule_ProvidePackingModeFactory(module, commonSettingsManagerProvider, labelTextSettingsManagerProvider, categoryRepositoryProvider, messageRepositoryImplProvider, productRepositoryProvider, printerHolderProvider, scalesHolderImplProvider, packerRepositoryProvider, scaleMessagesHolderProvider, markingRepositoryProvider, contextProvider, predictionServiceHolderImplProvider, logScalesRepositoryProvider, cartProvider, scopeProvider, lotOfProductRepositoryProvider, labelPrintingStatisticsProvider);
  }

  /**
   * Callable directly with already resolved instances, which skips the Provider layer but keeps
   * the null check.
   */
  public static IWeighingMode providePackingMode(PackingModeModule instance,
      ISettingsManager commonSettingsManager, ILabelTextSettingsManager labelTextSettingsManager,
      ICategoryRepository categoryRepository, IMessageRepository messageRepositoryImpl,
      IProductRepository productRepository, IPrinterHolder printerHolder,
      IScalesHolder scalesHolderImpl, IPackerRepository packerRepository,
      ScaleMessagesHolder scaleMessagesHolder, IMarkingRepository markingRepository,
      Context context, IPredictionServiceHolder predictionServiceHolderImpl,
      ILogScalesRepository logScalesRepository, Cart cart, CoroutineScope scope,
      ILotOfProductRepository lotOfProductRepository,
      ILabelPrintingStatistics labelPrintingStatistics) {
    // The module's result goes through checkNotNullFromProvides, so a null IWeighingMode raises
    // NullPointerException here; a non-null result is returned as the module gave it, with no
    // caching.
    return Preconditions.checkNotNullFromProvides(instance.providePackingMode(commonSettingsManager, labelTextSettingsManager, categoryRepository, messageRepositoryImpl, productRepository, printerHolder, scalesHolderImpl, packerRepository, scaleMessagesHolder, markingRepository, context, predictionServiceHolderImpl, logScalesRepository, cart, scope, lotOfProductRepository, labelPrintingStatistics));
  }
}
