/*
 * Builds ApiServiceImpl objects on demand from thirty-one providers, one for each argument of the
 * ApiServiceImpl constructor. The providers are handed to create or to the constructor, and the
 * factory stores them untouched, so no dependency is resolved until get is called. Each get asks
 * every provider for a value in a fixed order and passes the results to newInstance, which is the
 * only place that invokes the ApiServiceImpl constructor. The factory keeps no state besides these
 * provider references, so one factory can serve any number of get calls, each returning a new
 * ApiServiceImpl.
 */
package ru.obmenia.scales.service.aidl;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder;
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.BackgroundServiceState;
import ru.obmenia.scales.service.main.ScalesRebootManager;
import ru.obmenia.scales.service.main.base.IBackgroundServiceLoader;
import ru.obmenia.scales.service.main.base.IWeighingMode;
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder;
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.predict.learning.ILearningMode;
import ru.obmenia.scales.service.main.predict.learning.VisionAILearningHolder;
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository;
import ru.obmenia.scales.service.repository.base.IPackerRepository;
import ru.obmenia.scales.service.repository.base.IPretrainedRepository;
import ru.obmenia.scales.service.repository.base.IProductRateRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.repository.base.IScalesInformationRepository;
import ru.obmenia.scales.service.security.base.IPasswordManager;
import ru.obmenia.scales.service.security.protection.ScenarioProtection;
import ru.obmenia.scales.service.settings.camera.CameraHolder;

/**
 * Suppressing these warnings (unchecked and raw generic use, and the Kotlin internal-visibility
 * inspections) changes only what the compiler and IDE report, not how the class behaves at run
 * time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApiServiceImpl_Factory implements Factory<ApiServiceImpl> {
  // Supplies the Context that ApiServiceImpl receives as its first argument; every provider field
  // below is final, is set once in the constructor, and feeds the argument at the same position in
  // newInstance.
  private final Provider<Context> appContextProvider;

  // Yields the Gson instance passed second; whether each call returns a shared or a fresh Gson is
  // decided by the provider given here, not by this class.
  private final Provider<Gson> gsonProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<IProductRateRepository> productRateRepositoryProvider;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  // The field name follows the newInstance parameter hidConnection rather than the IHidHolder type
  // the provider returns.
  private final Provider<IHidHolder> hidConnectionProvider;

  private final Provider<IWeighingMode> weighingModeProvider;

  private final Provider<ScaleMessagesHolder> scaleMessagesHolderProvider;

  // Returns an IScalesInformationRepository; the name mirrors the scaleInformation parameter, not
  // the repository type.
  private final Provider<IScalesInformationRepository> scaleInformationProvider;

  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  private final Provider<IPasswordManager> passwordManagerProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  // Returns an IPrinterHolder; the name follows the wrapperLabelPrinter parameter it feeds.
  private final Provider<IPrinterHolder> wrapperLabelPrinterProvider;

  private final Provider<BackgroundServiceState> backgroundServiceStateProvider;

  private final Provider<CameraHolder> cameraHolderProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<IPackerRepository> packerRepositoryProvider;

  private final Provider<ILotOfProductRepository> lotOfProductRepositoryProvider;

  private final Provider<BarcodeDataCreator> barcodeDataCreatorProvider;

  // Returns a VisionAILearningHolder; the name follows the ralbeVioLearningHolder parameter it
  // feeds.
  private final Provider<VisionAILearningHolder> ralbeVioLearningHolderProvider;

  private final Provider<IPretrainedRepository> pretrainedRepositoryProvider;

  private final Provider<ScenarioProtection> scenarioProtectionProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  // ApiClients lives in this same package, which is why it needs no import.
  private final Provider<ApiClients> clientsApiProvider;

  private final Provider<IPredictionSettingsManager> predictionSettingsProvider;

  private final Provider<IPrinterSettingsManager> printerSettingsManagerProvider;

  private final Provider<ScalesRebootManager> scalesRebootManagerProvider;

  private final Provider<ILearningMode> learningModeProvider;

  private final Provider<IBackgroundServiceLoader> serviceLoaderProvider;

  private final Provider<ExternalAppManager> externalAppManagerProvider;

  private final Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider;

  // Stores each provider without calling it or checking it for null, so building the factory never
  // creates any dependency; a null provider only surfaces as a NullPointerException when get
  // dereferences it.
  public ApiServiceImpl_Factory(Provider<Context> appContextProvider, Provider<Gson> gsonProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IProductRateRepository> productRateRepositoryProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IHidHolder> hidConnectionProvider,
      Provider<IWeighingMode> weighingModeProvider,
      Provider<ScaleMessagesHolder> scaleMessagesHolderProvider,
      Provider<IScalesInformationRepository> scaleInformationProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<IPasswordManager> passwordManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IPrinterHolder> wrapperLabelPrinterProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider,
      Provider<CameraHolder> cameraHolderProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IPackerRepository> packerRepositoryProvider,
      Provider<ILotOfProductRepository> lotOfProductRepositoryProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider,
      Provider<VisionAILearningHolder> ralbeVioLearningHolderProvider,
      Provider<IPretrainedRepository> pretrainedRepositoryProvider,
      Provider<ScenarioProtection> scenarioProtectionProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<ApiClients> clientsApiProvider,
      Provider<IPredictionSettingsManager> predictionSettingsProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<ScalesRebootManager> scalesRebootManagerProvider,
      Provider<ILearningMode> learningModeProvider,
      Provider<IBackgroundServiceLoader> serviceLoaderProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider) {
    // The assignment order has no effect on behavior; what matters is which field each provider
    // lands in, because get reads the fields by name.
    this.appContextProvider = appContextProvider;
    this.gsonProvider = gsonProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.productRateRepositoryProvider = productRateRepositoryProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.hidConnectionProvider = hidConnectionProvider;
    this.weighingModeProvider = weighingModeProvider;
    this.scaleMessagesHolderProvider = scaleMessagesHolderProvider;
    this.scaleInformationProvider = scaleInformationProvider;
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.wrapperLabelPrinterProvider = wrapperLabelPrinterProvider;
    this.backgroundServiceStateProvider = backgroundServiceStateProvider;
    this.cameraHolderProvider = cameraHolderProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.packerRepositoryProvider = packerRepositoryProvider;
    this.lotOfProductRepositoryProvider = lotOfProductRepositoryProvider;
    this.barcodeDataCreatorProvider = barcodeDataCreatorProvider;
    this.ralbeVioLearningHolderProvider = ralbeVioLearningHolderProvider;
    this.pretrainedRepositoryProvider = pretrainedRepositoryProvider;
    this.scenarioProtectionProvider = scenarioProtectionProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.clientsApiProvider = clientsApiProvider;
    this.predictionSettingsProvider = predictionSettingsProvider;
    this.printerSettingsManagerProvider = printerSettingsManagerProvider;
    this.scalesRebootManagerProvider = scalesRebootManagerProvider;
    this.learningModeProvider = learningModeProvider;
    this.serviceLoaderProvider = serviceLoaderProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
    this.labelTextSettingsManagerProvider = labelTextSettingsManagerProvider;
  }

  // Resolves all thirty-one dependencies again on every call and always returns a new
  // ApiServiceImpl; whether those dependencies are shared between calls depends only on the
  // providers passed in.
  @Override
  public ApiServiceImpl get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order
    // starting with appContextProvider. If, say, the tenth provider throws, the first nine have
    // already run, the exception propagates to the caller and no ApiServiceImpl is built. Because
    // all thirty-one argument types differ, an edit that misaligned the positions here would fail
    // to compile rather than silently swap two dependencies.
    return newInstance(appContextProvider.get(), gsonProvider.get(), productRepositoryProvider.get(), productRateRepositoryProvider.get(), predictionServiceHolderProvider.get(), hidConnectionProvider.get(), weighingModeProvider.get(), scaleMessagesHolderProvider.get(), scaleInformationProvider.get(), commonSettingsManagerProvider.get(), passwordManagerProvider.get(), scalesHolderProvider.get(), wrapperLabelPrinterProvider.get(), backgroundServiceStateProvider.get(), cameraHolderProvider.get(), categoryRepositoryProvider.get(), packerRepositoryProvider.get(), lotOfProductRepositoryProvider.get(), barcodeDataCreatorProvider.get(), ralbeVioLearningHolderProvider.get(), pretrainedRepositoryProvider.get(), scenarioProtectionProvider.get(), logScalesRepositoryProvider.get(), clientsApiProvider.get(), predictionSettingsProvider.get(), printerSettingsManagerProvider.get(), scalesRebootManagerProvider.get(), learningModeProvider.get(), serviceLoaderProvider.get(), externalAppManagerProvider.get(), labelTextSettingsManagerProvider.get());
  }

  // A static alternative to the constructor that adds no validation or caching, so two calls with
  // the same providers give two independent factories.
  public static ApiServiceImpl_Factory create(Provider<Context> appContextProvider,
      Provider<Gson> gsonProvider, Provider<IProductRepository> productRepositoryProvider,
      Provider<IProductRateRepository> productRateRepositoryProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IHidHolder> hidConnectionProvider, Provider<IWeighingMode> weighingModeProvider,
      Provider<ScaleMessagesHolder> scaleMessagesHolderProvider,
      Provider<IScalesInformationRepository> scaleInformationProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider,
      Provider<IPasswordManager> passwordManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IPrinterHolder> wrapperLabelPrinterProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider,
      Provider<CameraHolder> cameraHolderProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IPackerRepository> packerRepositoryProvider,
      Provider<ILotOfProductRepository> lotOfProductRepositoryProvider,
      Provider<BarcodeDataCreator> barcodeDataCreatorProvider,
      Provider<VisionAILearningHolder> ralbeVioLearningHolderProvider,
      Provider<IPretrainedRepository> pretrainedRepositoryProvider,
      Provider<ScenarioProtection> scenarioProtectionProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<ApiClients> clientsApiProvider,
      Provider<IPredictionSettingsManager> predictionSettingsProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<ScalesRebootManager> scalesRebootManagerProvider,
      Provider<ILearningMode> learningModeProvider,
      Provider<IBackgroundServiceLoader> serviceLoaderProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider) {
    // Forwards the providers in the constructor's parameter order; none of them is invoked at this
    // point.
    return new ApiServiceImpl_Factory(appContextProvider, gsonProvider, productRepositoryProvider, productRateRepositoryProvider, predictionServiceHolderProvider, hidConnectionProvider, weighingModeProvider, scaleMessagesHolderProvider, scaleInformationProvider, commonSettingsManagerProvider, passwordManagerProvider, scalesHolderProvider, wrapperLabelPrinterProvider, backgroundServiceStateProvider, cameraHolderProvider, categoryRepositoryProvider, packerRepositoryProvider, lotOfProductRepositoryProvider, barcodeDataCreatorProvider, ralbeVioLearningHolderProvider, pretrainedRepositoryProvider, scenarioProtectionProvider, logScalesRepositoryProvider, clientsApiProvider, predictionSettingsProvider, printerSettingsManagerProvider, scalesRebootManagerProvider, learningModeProvider, serviceLoaderProvider, externalAppManagerProvider, labelTextSettingsManagerProvider);
  }

  // Takes dependencies that are already resolved instead of providers, so a caller holding the
  // objects can build an ApiServiceImpl without wrapping each one in a Provider; get delegates
  // here, which keeps the constructor call in one place.
  public static ApiServiceImpl newInstance(Context appContext, Gson gson,
      IProductRepository productRepository, IProductRateRepository productRateRepository,
      IPredictionServiceHolder predictionServiceHolder, IHidHolder hidConnection,
      IWeighingMode weighingMode, ScaleMessagesHolder scaleMessagesHolder,
      IScalesInformationRepository scaleInformation, ISettingsManager commonSettingsManager,
      IPasswordManager passwordManager, IScalesHolder scalesHolder,
      IPrinterHolder wrapperLabelPrinter, BackgroundServiceState backgroundServiceState,
      CameraHolder cameraHolder, ICategoryRepository categoryRepository,
      IPackerRepository packerRepository, ILotOfProductRepository lotOfProductRepository,
      BarcodeDataCreator barcodeDataCreator, VisionAILearningHolder ralbeVioLearningHolder,
      IPretrainedRepository pretrainedRepository, ScenarioProtection scenarioProtection,
      ILogScalesRepository logScalesRepository, ApiClients clientsApi,
      IPredictionSettingsManager predictionSettings,
      IPrinterSettingsManager printerSettingsManager, ScalesRebootManager scalesRebootManager,
      ILearningMode learningMode, IBackgroundServiceLoader serviceLoader,
      ExternalAppManager externalAppManager, ILabelTextSettingsManager labelTextSettingsManager) {
    // Passes every argument straight through in the order of the ApiServiceImpl constructor;
    // adding, removing or reordering a parameter there requires matching edits to the fields, the
    // constructor, get, create and this method together.
    return new ApiServiceImpl(appContext, gson, productRepository, productRateRepository, predictionServiceHolder, hidConnection, weighingMode, scaleMessagesHolder, scaleInformation, commonSettingsManager, passwordManager, scalesHolder, wrapperLabelPrinter, backgroundServiceState, cameraHolder, categoryRepository, packerRepository, lotOfProductRepository, barcodeDataCreator, ralbeVioLearningHolder, pretrainedRepository, scenarioProtection, logScalesRepository, clientsApi, predictionSettings, printerSettingsManager, scalesRebootManager, learningMode, serviceLoader, externalAppManager, labelTextSettingsManager);
  }
}
