/*
 * Builds the concrete PredictionServiceHolderImpl from prediction settings, product and category
 * repositories, a PredictionServiceFactory, a statistic saver, the scales holder, a pretrained
 * repository, a label generator and a Context. get() resolves the nine providers and hands them to
 * the static helper, which calls PredictModule.provideImplPredictionServiceHolder and rejects a
 * null result. The concrete type is what PredictModule_ProvidePredictionServiceHolderFactory takes
 * in before exposing it through the IPredictionServiceHolder interface.
 */
package ru.obmenia.scales.service.di.predict;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelGenerator;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl;
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver;
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IPretrainedRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;

@SuppressWarnings("unchecked")
public final class PredictModule_ProvideImplPredictionServiceHolderFactory implements Factory<PredictionServiceHolderImpl> {
  private final PredictModule module;

  private final Provider<IPredictionSettingsManager> predictionSettingsManagerProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  /**
   * PredictionServiceFactory is used without an import, so it is a type in this same package; it
   * is passed to the module untouched.
   */
  private final Provider<PredictionServiceFactory> factoryProvider;

  private final Provider<IPredictionStatisticSaver> statisticSaverProvider;

  private final Provider<IScalesHolder> scaleHolderProvider;

  private final Provider<IPretrainedRepository> pretrainedRepositoryProvider;

  private final Provider<ILabelGenerator> labelGeneratorProvider;

  private final Provider<Context> contextProvider;

  public PredictModule_ProvideImplPredictionServiceHolderFactory(PredictModule module,
      Provider<IPredictionSettingsManager> predictionSettingsManagerProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<PredictionServiceFactory> factoryProvider,
      Provider<IPredictionStatisticSaver> statisticSaverProvider,
      Provider<IScalesHolder> scaleHolderProvider,
      Provider<IPretrainedRepository> pretrainedRepositoryProvider,
      Provider<ILabelGenerator> labelGeneratorProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.predictionSettingsManagerProvider = predictionSettingsManagerProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.factoryProvider = factoryProvider;
    this.statisticSaverProvider = statisticSaverProvider;
    this.scaleHolderProvider = scaleHolderProvider;
    this.pretrainedRepositoryProvider = pretrainedRepositoryProvider;
    this.labelGeneratorProvider = labelGeneratorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PredictionServiceHolderImpl get() {
    // Arguments are resolved left to right; a provider that throws aborts before the later
    // providers or the module are touched, so no partly built holder results.
    return provideImplPredictionServiceHolder(module, predictionSettingsManagerProvider.get(), productRepositoryProvider.get(), categoryRepositoryProvider.get(), factoryProvider.get(), statisticSaverProvider.get(), scaleHolderProvider.get(), pretrainedRepositoryProvider.get(), labelGeneratorProvider.get(), contextProvider.get());
  }

  public static PredictModule_ProvideImplPredictionServiceHolderFactory create(PredictModule module,
      Provider<IPredictionSettingsManager> predictionSettingsManagerProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<PredictionServiceFactory> factoryProvider,
      Provider<IPredictionStatisticSaver> statisticSaverProvider,
      Provider<IScalesHolder> scaleHolderProvider,
      Provider<IPretrainedRepository> pretrainedRepositoryProvider,
      Provider<ILabelGenerator> labelGeneratorProvider, Provider<Context> contextProvider) {
    // Static equivalent of the constructor; it stores the providers without resolving any of them.
    return new PredictModule_ProvideImplPredictionServiceHolderFactory(module, predictionSettingsManagerProvider, productRepositoryProvider, categoryRepositoryProvider, factoryProvider, statisticSaverProvider, scaleHolderProvider, pretrainedRepositoryProvider, labelGeneratorProvider, contextProvider);
  }

  public static PredictionServiceHolderImpl provideImplPredictionServiceHolder(
      PredictModule instance, IPredictionSettingsManager predictionSettingsManager,
      IProductRepository productRepository, ICategoryRepository categoryRepository,
      PredictionServiceFactory factory, IPredictionStatisticSaver statisticSaver,
      IScalesHolder scaleHolder, IPretrainedRepository pretrainedRepository,
      ILabelGenerator labelGenerator, Context context) {
    // The module's return value passes through checkNotNullFromProvides: a null holder becomes
    // NullPointerException, and any other value is returned unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideImplPredictionServiceHolder(predictionSettingsManager, productRepository, categoryRepository, factory, statisticSaver, scaleHolder, pretrainedRepository, labelGenerator, context));
  }
}
