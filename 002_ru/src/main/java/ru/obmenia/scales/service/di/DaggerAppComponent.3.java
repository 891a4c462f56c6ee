package ru.obmenia.scales.service.di;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.aidl.IScalesAidlService;
import ru.obmenia.scales.aidl.model.IApiService;
import ru.obmenia.scales.common.util.network.NetworkRebooter;
import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.CategoryDao;
import ru.obmenia.scales.database.dao.FontStyleDao;
import ru.obmenia.scales.database.dao.GlobalTextDao;
import ru.obmenia.scales.database.dao.LabelImageDao;
import ru.obmenia.scales.database.dao.LotOfProductDao;
import ru.obmenia.scales.database.dao.MarkingDao;
import ru.obmenia.scales.database.dao.MessageDao;
import ru.obmenia.scales.database.dao.PackerDao;
import ru.obmenia.scales.database.dao.PretrainedDao;
import ru.obmenia.scales.database.dao.ProductDao;
import ru.obmenia.scales.database.dao.ProductRateDao;
import ru.obmenia.scales.database.dao.SettingDao;
import ru.obmenia.scales.database.dao.label.LabelTemplateDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemBarcodeDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemDatamatrixDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemGlobalTextDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemGraphicDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemImageDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemSpecialTextDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemTextDao;
import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic;
import ru.obmenia.scales.libPredictionDatabase.PredictionDatabaseHolder;
import ru.obmenia.scales.service.app.ApplicationService;
import ru.obmenia.scales.service.app.SystemLockManager;
import ru.obmenia.scales.service.di.predict.PredictionServiceFactory;
import ru.obmenia.scales.service.external.ExternalAidlAppsHolder;
import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebooterHolder;
import ru.obmenia.scales.service.hardware.connection.usb.IUsbConnectorListenerActor;
import ru.obmenia.scales.service.hardware.connection.usb.UsbConnectorListenerActorImpl;
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder;
import ru.obmenia.scales.service.hardware.lights.ILightsHolder;
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.printer.impl.PrinterHolderImpl;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator;
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelGenerator;
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.BackgroundServiceState;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.RalbeVioBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.SettingsBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.StatisticBackupHandler;
import ru.obmenia.scales.service.main.backup.ui.RestoreBackupProgressBarViewModel;
import ru.obmenia.scales.service.main.base.ISystemManager;
import ru.obmenia.scales.service.main.base.IWeighingMode;
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder;
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl;
import ru.obmenia.scales.service.main.predict.PredictionStatisticSaver;
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver;
import ru.obmenia.scales.service.main.predict.learning.RalbeVioLearningHolder;
import ru.obmenia.scales.service.main.predict.ralbevio.IRalbeVioDevice;
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioPrediction;
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionPrediction;
import ru.obmenia.scales.service.main.settings.SettingRepositoryDatabase;
import ru.obmenia.scales.service.main.settings.SettingRepositoryExternalApp;
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDeviceInfo;
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemWiFi;
import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ICachingSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IHidModeSetingsManager;
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.msp.MSPCommandStateHandler;
import ru.obmenia.scales.service.msp.MainHandler;
import ru.obmenia.scales.service.msp.ObmeniaProtocolHandler;
import ru.obmenia.scales.service.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.msp.base.IMSPEndPoint;
import ru.obmenia.scales.service.msp.common.ScalesBackupHandlersHolder;
import ru.obmenia.scales.service.msp.handler.command.extension.ui.ProductsJsonUploaderProgressBarViewModel;
import ru.obmenia.scales.service.msp.handler.command.extension.ui.ProductsUploaderProgressBarViewModel;
import ru.obmenia.scales.service.repository.PackerRepositoryImpl;
import ru.obmenia.scales.service.repository.PretrainedRepositoryImpl;
import ru.obmenia.scales.service.repository.ProductRateRepositoryImpl;
import ru.obmenia.scales.service.repository.ProductRepositoryImpl;
import ru.obmenia.scales.service.repository.ScaleInformationRepository;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IFontFilesRepository;
import ru.obmenia.scales.service.repository.base.IFontStyleRepository;
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository;
import ru.obmenia.scales.service.repository.base.IMarkingRepository;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IPackerRepository;
import ru.obmenia.scales.service.repository.base.IPretrainedRepository;
import ru.obmenia.scales.service.repository.base.IProductRateRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.repository.base.IScalesInformationRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;
import ru.obmenia.scales.service.security.PasswordManagerImpl;
import ru.obmenia.scales.service.security.ServerScalesHolder;
import ru.obmenia.scales.service.security.base.IPasswordManager;
import ru.obmenia.scales.service.security.protection.ScenarioProtection;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;
import ru.obmenia.scales.service.settings.camera.CameraHolder;
import ru.obmenia.scales.service.settings.impl.ValidatorSettingsImpl;
import ru.obmenia.scales.service.ui.settings.main.common.protocol.ProtocolSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.preview.PreviewLabelViewModel;
import ru.obmenia.scales.service.ui.settings.main.label.recognitionParameters.RecognitionParametersViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.NetworkViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.reboot.RebootViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.RemoteConnectionViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.snmp.SnmpSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.ssh.SshSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.network.remote.vnc.XqVncServerSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.PredictionSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioCalibrationViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.RalbeVioUpdaterProgressBarViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica.RalbeVioBackupAnalyticaViewModel;
import ru.obmenia.scales.service.ui.settings.main.prediction.statistic.PredictionStatisticSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.presell.PreSellSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.security.SecuritySettingsViewModel;

/**
 * Dagger-generated application component. Holds the provider fields that
 * supply the component's bindings, along with the app module and application
 * service it is built from.
 */
public final class DaggerAppComponent extends AppComponent {
  /**
   * Final and assigned once, so every binding that needs the application service sees the same
   * ApplicationService object for the component's whole life.
   */
  private final ApplicationService arg0;

  /**
   * Final as well. The module instance cannot be swapped after the component exists, so a
   * different module means a different component.
   */
  private final AppModule appModule;

  /**
   * None of the provider fields from here down are final. Until one is assigned it holds null, and
   * calling get() on it throws NullPointerException. This declaration does not decide whether
   * repeated get() calls share one instance; the Provider object stored in the field does.
   */
  private Provider<Gson> provideGsonProvider;
  private Provider<IApiService> provideApiServiceProvider;
  private Provider<Context> provideAppContextProvider;
  private Provider<CoroutineScope> provideCoroutineScopeProvider;
  /**
   * The name says worker state, but the type is BackgroundServiceState. Consumers are matched by
   * the type parameter, not by the field name.
   */
  private Provider<BackgroundServiceState> provideWorkerStateProvider;
  private Provider<ScalesDatabase> provideRoomDataBaseProvider;
  private Provider<BackupManager> provideBackupManagerProvider;
  /**
   * Typed UserScales despite the short name; go by the type when tracing who uses it.
   */
  private Provider<UserScales> provideUserProvider;
  /**
   * The name says packing mode, but the field is typed to the wider IWeighingMode interface.
   * Anything stored here only has to satisfy that interface.
   */
  private Provider<IWeighingMode> providePackingModeProvider;
  private Provider<IMSPEndPoint> provideEndPointProvider;
  private Provider<IBarcodeSettingsManager> provideBarcodeSettingsManagerProvider;
  private Provider<IScalesSettingsManager> provideScalesSettingsManagerProvider;
  private Provider<IPrinterSettingsManager> providePrinterSettingsManagerProvider;
  private Provider<ICameraSettingsManager> provideCameraSettingsManagerProvider;
  private Provider<ILightsSettingsManager> provideILightsSettingsManagerProvider;
  private Provider<IHidModeSetingsManager> provideHidModeSettingsManagerProvider;
  private Provider<IObmeniaProtocolSettingsManager> provideObmeniaScalesProtocolSettingsManagerProvider;
  private Provider<ICachingSettingsManager> provideICachingSettingsManagerProvider;
  private Provider<IPredictionSettingsManager> providePredictionSettingsManagerProvider;
  /**
   * The name reads like a setting, yet the type is IPredictionStatisticSettingsManager, a manager
   * and not a single setting.
   */
  private Provider<IPredictionStatisticSettingsManager> provideSettingPredictionStatisticProvider;
  private Provider<SettingDao> provideSettingDbDaoProvider;
  private Provider<SettingRepositoryDatabase> provideSettingRepositoryDatabaseProvider;
  private Provider<SettingRepositoryExternalApp> provideSettingRepositoryExternalAppProvider;
  private Provider<SettingRepositorySystemWiFi> provideSettingRepositorySystemWiFiProvider;
  private Provider<SettingRepositorySystemDeviceInfo> provideSettingRepositorySystemDeviceInfoProvider;
  /**
   * Despite "Impl" in its name, this field is typed ISettingsManager, so callers see only the
   * interface. The class-typed counterpart is settingsManagerImplProvider further down.
   */
  private Provider<ISettingsManager> provideSettingsManagerImplProvider;
  private Provider<PredictionDatabaseHolder> providePredictionDataBaseProvider;
  private Provider<IPredictionStatistic> providePredictionStatisticRepositoryProvider;
  private Provider<IPredictionStatisticSaver> providePredictionStatisticSaverProvider;
  private Provider<ScaleMessagesHolder> provideScaleMessagesHolderProvider;
  /**
   * Interface-typed; packerRepositoryImplProvider below holds the PackerRepositoryImpl-typed
   * provider. Changing the repository class touches the class-typed field, and this one only if
   * the interface changes.
   */
  private Provider<IPackerRepository> providePackerRepositoryProvider;
  private Provider<IMarkingRepository> provideMarkingRepositoryProvider;
  private Provider<ILabelTemplateRepository> provideLabelTemplateRepositoryProvider;
  /**
   * Interface-typed view of products; the ProductRepositoryImpl-typed provider is
   * productRepositoryImplProvider.
   */
  private Provider<IProductRepository> provideProductRepositoryProvider;
  private Provider<IFontStyleRepository> provideFontStyleRepProvider;
  private Provider<ICategoryRepository> provideCategoryRepositoryProvider;
  /**
   * The name mentions a module, but the type is IScalesInformationRepository. The concrete
   * ScaleInformationRepository has its own field, scaleInformationRepositoryProvider.
   */
  private Provider<IScalesInformationRepository> provideScaleInformationRepositoryModuleProvider;
  private Provider<ILotOfProductRepository> provideLotOfProductRepositoryProvider;
  /**
   * The name says font manager, while the type is IFontFilesRepository. Consumers asking for that
   * interface are the ones this field serves.
   */
  private Provider<IFontFilesRepository> provideFontManagerProvider;
  private Provider<IGlobalTextRepository> provideGlobalTextRepProvider;
  private Provider<ILabelImageRepository> provideLabelImageRepProvider;
  /**
   * Interface-typed; provideImplPredictionServiceHolderProvider holds the
   * PredictionServiceHolderImpl-typed one.
   */
  private Provider<IPredictionServiceHolder> providePredictionServiceHolderProvider;
  private Provider<BarcodeDataCreator> provideBarcodeDataCreatorProvider;
  private Provider<ILabelGenerator> provideLabelGeneratorProvider;
  /**
   * Only IPrinterHolder is visible through this field; printerHolderImplProvider at the end holds
   * the PrinterHolderImpl-typed provider.
   */
  private Provider<IPrinterHolder> providePrinterHolderProvider;
  /**
   * Interface-typed; usbConnectorListenerActorImplProvider holds the
   * UsbConnectorListenerActorImpl-typed provider.
   */
  private Provider<IUsbConnectorListenerActor> provideUsbConnectorListenerProvider;
  /**
   * Typed by the concrete class, unlike provideScalesHolderProvider right after it, which exposes
   * only IScalesHolder.
   */
  private Provider<ScalesHolderImpl> scalesHolderImplProvider;
  private Provider<IScalesHolder> provideScalesHolderProvider;
  private Provider<ExternalAppManager> provideExternalAidlAppManagerProvider;
  private Provider<ExternalAidlAppsHolder> provideExternalAppsHolderProvider;
  /**
   * Stub is the Binder-side class of the IScalesAidlService AIDL interface, so this provider
   * yields an object that can be handed out as an IBinder.
   */
  private Provider<IScalesAidlService.Stub> provideBinderServiceProvider;
  /**
   * Typed by the concrete MSPPasswordManagerImpl class. It is a separate field from
   * providePasswordManagerProvider and its IPasswordManager type.
   */
  private Provider<MSPPasswordManagerImpl> provideMSPPasswordManagerProvider;
  private Provider<MSPCommandStateHandler> provideMSPCommandStateHandlerProvider;
  private Provider<IMessageRepository> provideMessageRepProvider;
  /**
   * Provider of the DAO itself, kept apart from the two repository providers that follow and
   * precede it by type.
   */
  private Provider<PretrainedDao> providePretrainedDaoProvider;
  /**
   * The "Impl…2" name is misleading: this field is typed IPretrainedRepository.
   * pretrainedRepositoryImplProvider, without the 2, is the one typed PretrainedRepositoryImpl.
   * The two names differ only by that suffix, so check the type before editing either.
   */
  private Provider<IPretrainedRepository> pretrainedRepositoryImplProvider2;
  private Provider<MessageDao> provideMessageDaoProvider;
  private Provider<ISystemManager> provideSystemManagerProvider;
  private Provider<ProductUpdateDateTimeManager> provideProductUpdateDateTimeManagerProvider;
  private Provider<ScenarioProtection> provideScenarioProtectionProvider;
  private Provider<CameraHolder> provideCameraHolderProvider;
  /**
   * Class-typed. provideValidatorsSettingsProvider right after it is the IValidatorSettings-typed
   * field.
   */
  private Provider<ValidatorSettingsImpl> validatorSettingsImplProvider;
  private Provider<IValidatorSettings> provideValidatorsSettingsProvider;
  private Provider<IRalbeVioDevice> provideRalbeVioCameraInjectorProvider;
  private Provider<IHidHolder> provideHidHolderProvider;
  private Provider<ILightsHolder> provideLightsHolderProvider;
  /**
   * This is the class-typed settings field; provideSettingsManagerImplProvider above is the
   * interface-typed one despite its name.
   */
  private Provider<SettingsManagerImpl> settingsManagerImplProvider;
  private Provider<ServerScalesHolder> provideServerScalesHolderProvider;
  /**
   * Class-typed. providePasswordManagerProvider right after it exposes only IPasswordManager.
   */
  private Provider<PasswordManagerImpl> passwordManagerImplProvider;
  private Provider<IPasswordManager> providePasswordManagerProvider;
  private Provider<SystemLockManager> provideSystemLockManagerProvider;
  private Provider<CategoryDao> provideCategoryDaoProvider;
  private Provider<LotOfProductDao> provideLotOfProductDaoProvider;
  private Provider<LabelImageDao> provideLabelImageDaoProvider;
  private Provider<MarkingDao> provideMarkingDaoProvider;
  private Provider<GlobalTextDao> provideGlobalTextDaoProvider;
  private Provider<PackerDao> providePackerDaoProvider;
  private Provider<FontStyleDao> provideFontStyleDaoProvider;
  private Provider<ProductDao> provideProductDaoProvider;
  private Provider<LabelTemplateDao> provideLabelTemplateDaoProvider;
  private Provider<LabelItemTextDao> provideLabelItemTextDaoProvider;
  private Provider<LabelItemSpecialTextDao> provideLabelItemSpecialTextDaoProvider;
  private Provider<LabelItemGlobalTextDao> provideLabelItemGlobalTextDaoProvider;
  private Provider<LabelItemImageDao> provideLabelItemImageDaoProvider;
  private Provider<LabelItemBarcodeDao> provideLabelItemBarcodeDaoProvider;
  private Provider<LabelItemDatamatrixDao> provideLabelItemDatamatrixDaoProvider;
  private Provider<LabelItemGraphicDao> provideLabelItemGraphicDaoProvider;
  private Provider<LabelItemDao> provideLabelItemDaoProvider;
  private Provider<ProductRateDao> provideProductRateDaoProvider;
  /**
   * Class-typed. provideProductRateRepProvider below is the IProductRateRepository-typed
   * counterpart.
   */
  private Provider<ProductRateRepositoryImpl> productRateRepositoryImplProvider;
  private Provider<PackerRepositoryImpl> packerRepositoryImplProvider;
  private Provider<ProductRepositoryImpl> productRepositoryImplProvider;
  /**
   * Typed PretrainedRepositoryImpl. Do not confuse it with pretrainedRepositoryImplProvider2,
   * which is interface-typed.
   */
  private Provider<PretrainedRepositoryImpl> pretrainedRepositoryImplProvider;
  private Provider<IProductRateRepository> provideProductRateRepProvider;
  /**
   * Class-typed. provideScaleInformationRepositoryModuleProvider is the interface-typed
   * counterpart.
   */
  private Provider<ScaleInformationRepository> scaleInformationRepositoryProvider;
  /**
   * Each backup handler has its own class-typed field. ScalesBackupHandlersHolder gets its own
   * provider after them.
   */
  private Provider<StatisticBackupHandler> statisticBackupHandlerProvider;
  private Provider<ProductsBackupHandler> productsBackupHandlerProvider;
  private Provider<RalbeVioBackupHandler> ralbeVioBackupHandlerProvider;
  private Provider<SettingsBackupHandler> settingsBackupHandlerProvider;
  private Provider<ScalesBackupHandlersHolder> scalesBackupHandlersHolderProvider;
  private Provider<ObmeniaProtocolHandler> provideObmeniaProtocolHandlerProvider;
  private Provider<MainHandler> provideMainHandlerProvider;
  private Provider<NetworkRebooter> provideNetworkRebooterProvider;
  private Provider<NetworkRebooterHolder> provideNetworkRebooterHolderProvider;
  /**
   * Class-typed counterpart of provideUsbConnectorListenerProvider.
   */
  private Provider<UsbConnectorListenerActorImpl> usbConnectorListenerActorImplProvider;
  private Provider<RalbeVioLearningHolder> ralbeVioLearningHolderProvider;
  private Provider<ScalaVisionPrediction> scalaVisionPredictionProvider;
  private Provider<PredictionStatisticSaver> predictionStatisticSaverProvider;
  private Provider<PredictionServiceFactory> predictionServiceFactoryProvider;
  /**
   * Class-typed counterpart of providePredictionServiceHolderProvider, despite the "provide"
   * prefix shared with the interface-typed fields.
   */
  private Provider<PredictionServiceHolderImpl> provideImplPredictionServiceHolderProvider;
  /**
   * From here the view model providers are each typed by their exact class, one field per class,
   * with no interface in between.
   */
  private Provider<RalbeVioCalibrationViewModel> ralbeVioCalibrationViewModelProvider;
  private Provider<RalbeVioUpdaterProgressBarViewModel> ralbeVioUpdaterProgressBarViewModelProvider;
  private Provider<RestoreBackupProgressBarViewModel> restoreBackupProgressBarViewModelProvider;
  private Provider<ProductsUploaderProgressBarViewModel> productsUploaderProgressBarViewModelProvider;
  private Provider<ProductsJsonUploaderProgressBarViewModel> productsJsonUploaderProgressBarViewModelProvider;
  private Provider<RalbeVioBackupAnalyticaViewModel> ralbeVioBackupAnalyticaViewModelProvider;
  private Provider<RalbeVioPrediction> ralbeVioPredictionProvider;
  private Provider<RalbeVioSettingsViewModel> ralbeVioSettingsViewModelProvider;
  private Provider<ProtocolSettingsViewModel> protocolSettingsViewModelProvider;
  private Provider<PreviewLabelViewModel> previewLabelViewModelProvider;
  private Provider<RecognitionParametersViewModel> recognitionParametersViewModelProvider;
  private Provider<PredictionSettingsViewModel> predictionSettingsViewModelProvider;
  private Provider<NetworkViewModel> networkViewModelProvider;
  private Provider<SnmpSettingsViewModel> snmpSettingsViewModelProvider;
  private Provider<SshSettingsViewModel> sshSettingsViewModelProvider;
  private Provider<XqVncServerSettingsViewModel> xqVncServerSettingsViewModelProvider;
  private Provider<SecuritySettingsViewModel> securitySettingsViewModelProvider;
  private Provider<PredictionStatisticSettingsViewModel> predictionStatisticSettingsViewModelProvider;
  private Provider<RemoteConnectionViewModel> remoteConnectionViewModelProvider;
  private Provider<RebootViewModel> rebootViewModelProvider;
  private Provider<PreSellSettingsViewModel> preSellSettingsViewModelProvider;
  /**
   * Class-typed counterpart of providePrinterHolderProvider.
   */
  private Provider<PrinterHolderImpl> printerHolderImplProvider;
}
