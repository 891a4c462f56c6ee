package ru.obmenia.scales.service.di;

import android.content.Context;

import com.google.gson.Gson;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import ru.obmenia.scales.database.dao.CategoryDao;
import ru.obmenia.scales.database.dao.LabelImageDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemBarcodeDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemDatamatrixDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemGlobalTextDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemGraphicDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemImageDao;
import ru.obmenia.scales.database.dao.label.item.LabelItemSpecialTextDao;
import ru.obmenia.scales.service.app.ApplicationService;
import ru.obmenia.scales.service.di.aidl.ApiModule;
import ru.obmenia.scales.service.di.database.RepositoryModule;
import ru.obmenia.scales.service.di.database.RepositoryModule_PretrainedRepositoryImplFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideCategoryRepositoryFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideLabelTemplateRepositoryFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideLotOfProductRepositoryFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideMessageRepFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideProductRateRepFactory;
import ru.obmenia.scales.service.di.database.RepositoryModule_ProvideProductRepositoryFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideCategoryDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideCoroutineScopeFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelImageDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemBarcodeDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemDatamatrixDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemGlobalTextDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemGraphicDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemImageDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemSpecialTextDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelItemTextDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLabelTemplateDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideLotOfProductDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideMarkingDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideMessageDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvidePretrainedDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideProductDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideProductRateDaoFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideRoomDataBaseFactory;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule_ProvideSettingDbDaoFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvideCameraHolderFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvideScalesHolderFactory;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule_ProvideUsbConnectorListenerFactory;
import ru.obmenia.scales.service.di.other.BackupManagerModule;
import ru.obmenia.scales.service.di.other.BackupManagerModule_ProvideBackupManagerFactory;
import ru.obmenia.scales.service.di.other.ExternalAidlAppManagerModule;
import ru.obmenia.scales.service.di.other.ExternalAidlAppManagerModule_ProvideExternalAidlAppManagerFactory;
import ru.obmenia.scales.service.di.other.ExternalAidlAppManagerModule_ProvideExternalAppsHolderFactory;
import ru.obmenia.scales.service.di.other.LabelGeneratorModule;
import ru.obmenia.scales.service.di.other.PackingModeModule;
import ru.obmenia.scales.service.di.other.ScaleMessagesModule;
import ru.obmenia.scales.service.di.other.WorkerStateModule;
import ru.obmenia.scales.service.di.other.WorkerStateModule_ProvideWorkerStateFactory;
import ru.obmenia.scales.service.di.predict.PredictModule;
import ru.obmenia.scales.service.di.predict.PredictModule_ProvideImplPredictionServiceHolderFactory;
import ru.obmenia.scales.service.di.predict.PredictModule_ProvidePredictionServiceHolderFactory;
import ru.obmenia.scales.service.di.predict.PredictionServiceFactory;
import ru.obmenia.scales.service.di.predict.PredictionServiceFactory_Factory;
import ru.obmenia.scales.service.di.predict.PredictionStatisticModule;
import ru.obmenia.scales.service.di.predict.PredictionStatisticModule_ProvidePredictionDataBaseFactory;
import ru.obmenia.scales.service.di.predict.PredictionStatisticModule_ProvidePredictionStatisticRepositoryFactory;
import ru.obmenia.scales.service.di.predict.PredictionStatisticModule_ProvidePredictionStatisticSaverFactory;
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule;
import ru.obmenia.scales.service.di.settings.SettingsModule;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideCameraSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvidePredictionSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideScalesSettingsManagerFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingPredictionStatisticFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingRepositoryDatabaseFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingRepositoryExternalAppFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingRepositorySystemDeviceInfoFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingRepositorySystemWiFiFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideSettingsManagerImplFactory;
import ru.obmenia.scales.service.di.settings.SettingsModule_ProvideValidatorsSettingsFactory;
import ru.obmenia.scales.service.external.ExternalAidlAppsHolder;
import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.external.IExternalApp;
import ru.obmenia.scales.service.external.handlers.ExternalAppAdb;
import ru.obmenia.scales.service.external.handlers.ExternalAppAdb_Factory;
import ru.obmenia.scales.service.external.handlers.ExternalAppFtp;
import ru.obmenia.scales.service.external.handlers.ExternalAppFtp_Factory;
import ru.obmenia.scales.service.external.handlers.ExternalAppSnmp;
import ru.obmenia.scales.service.external.handlers.ExternalAppSnmp_Factory;
import ru.obmenia.scales.service.external.handlers.ExternalAppSsh;
import ru.obmenia.scales.service.external.handlers.ExternalAppSsh_Factory;
import ru.obmenia.scales.service.external.handlers.ExternalAppXqVnc;
import ru.obmenia.scales.service.external.handlers.ExternalAppXqVnc_Factory;
import ru.obmenia.scales.service.hardware.connection.usb.UsbConnectorListenerActorImpl_Factory;
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl_Factory;
import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.backup.handlers.FilesBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.FilesBackupHandler_Factory;
import ru.obmenia.scales.service.main.backup.handlers.IBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.LabelBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.LabelBackupHandler_Factory;
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler_Factory;
import ru.obmenia.scales.service.main.backup.handlers.RalbeVioBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.RalbeVioBackupHandler_Factory;
import ru.obmenia.scales.service.main.backup.handlers.SettingsBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.SettingsBackupHandler_Factory;
import ru.obmenia.scales.service.main.backup.handlers.StatisticBackupHandler;
import ru.obmenia.scales.service.main.backup.handlers.StatisticBackupHandler_Factory;
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl;
import ru.obmenia.scales.service.main.predict.PredictionStatisticSaver;
import ru.obmenia.scales.service.main.predict.PredictionStatisticSaver_Factory;
import ru.obmenia.scales.service.main.predict.base.IPredictionService;
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioPrediction;
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioPrediction_Factory;
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionPrediction;
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionPrediction_Factory;
import ru.obmenia.scales.service.main.settings.SettingsManagerImpl_Factory;
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager;
import ru.obmenia.scales.service.msp.common.ExternalAppHandlersHolder;
import ru.obmenia.scales.service.msp.common.ExternalAppHandlersHolder_Factory;
import ru.obmenia.scales.service.msp.common.ScalesBackupHandlersHolder_Factory;
import ru.obmenia.scales.service.repository.CategoryRepositoryImpl;
import ru.obmenia.scales.service.repository.CategoryRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.LabelImageRepositoryImpl;
import ru.obmenia.scales.service.repository.LabelImageRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl;
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.LotOfProductRepositoryImpl;
import ru.obmenia.scales.service.repository.LotOfProductRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.MessageRepositoryImpl;
import ru.obmenia.scales.service.repository.MessageRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.PretrainedRepositoryImpl;
import ru.obmenia.scales.service.repository.PretrainedRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.ProductRateRepositoryImpl;
import ru.obmenia.scales.service.repository.ProductRateRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.ProductRepositoryImpl;
import ru.obmenia.scales.service.repository.ProductRepositoryImpl_Factory;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IPretrainedRepository;
import ru.obmenia.scales.service.settings.camera.CameraHolder;
import ru.obmenia.scales.service.settings.impl.ValidatorSettingsImpl_Factory;
import ru.obmenia.scales.service.ui.main.MainActivityViewModel;
import ru.obmenia.scales.service.ui.main.MainActivityViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.MainSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.MainSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.common.CommonSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.CommonSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.common.protocol.ProtocolSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.protocol.ProtocolSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.common.protocol.msp.MSPSettingsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.protocol.msp.MSPSettingsViewModel_Factory;
import ru.obmenia.scales.service.ui.settings.main.common.protocol.msp.security.MSPPasswordsViewModel;
import ru.obmenia.scales.service.ui.settings.main.common.protocol.msp.security.MSPPasswordsViewModel_Factory;

/**
 * Holds one provider for each object in the app graph. Providers wrapped with DoubleCheck hand out
 * one shared instance for the life of this component; the others build a new object on every
 * get(). The fields are only filled in by initialize, so none of them may be used before it
 * returns.
 */
public final class DaggerAppComponent extends AppComponent {
    private Provider<ApplicationService> arg0Provider;
    private Provider<BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent.Builder> attachedDevicesActivitySubcomponentBuilderProvider;
    private Provider<BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent.Builder> backgroundServiceSubcomponentBuilderProvider;
    private Provider<CategoryRepositoryImpl> categoryRepositoryImplProvider;
    private Provider<CommonSettingsViewModel> commonSettingsViewModelProvider;
    private Provider<ExternalAppAdb> externalAppAdbProvider;
    private Provider<ExternalAppFtp> externalAppFtpProvider;
    private Provider<ExternalAppHandlersHolder> externalAppHandlersHolderProvider;
    private Provider<ExternalAppSnmp> externalAppSnmpProvider;
    private Provider<ExternalAppSsh> externalAppSshProvider;
    private Provider<ExternalAppXqVnc> externalAppXqVncProvider;
    private Provider<FilesBackupHandler> filesBackupHandlerProvider;
    private Provider<LabelBackupHandler> labelBackupHandlerProvider;
    private Provider<LabelImageRepositoryImpl> labelImageRepositoryImplProvider;
    private Provider<LabelTemplateRepositoryImpl> labelTemplateRepositoryImplProvider;
    private Provider<BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent.Builder> launchServiceActivitySubcomponentBuilderProvider;
    private Provider<LotOfProductRepositoryImpl> lotOfProductRepositoryImplProvider;
    private Provider<MSPPasswordsViewModel> mSPPasswordsViewModelProvider;
    private Provider<MSPSettingsViewModel> mSPSettingsViewModelProvider;
    private Provider<BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;
    private Provider<MainActivityViewModel> mainActivityViewModelProvider;
    private Provider<MainSettingsViewModel> mainSettingsViewModelProvider;
    private Provider<Map<Class<? extends IBackupHandler>, Provider<IBackupHandler>>> mapOfClassOfAndProviderOfIBackupHandlerProvider;
    private Provider<Map<Class<? extends IExternalApp>, Provider<IExternalApp>>> mapOfClassOfAndProviderOfIExternalAppProvider;
    private Provider<Map<Class<? extends IPredictionService>, Provider<IPredictionService>>> mapOfClassOfAndProviderOfIPredictionServiceProvider;
    private Provider<MessageRepositoryImpl> messageRepositoryImplProvider;
    private Provider<PredictionServiceFactory> predictionServiceFactoryProvider;
    private Provider<PredictionStatisticSaver> predictionStatisticSaverProvider;
    private Provider<PretrainedRepositoryImpl> pretrainedRepositoryImplProvider;
    private Provider<IPretrainedRepository> pretrainedRepositoryImplProvider2;
    private Provider<ProductRateRepositoryImpl> productRateRepositoryImplProvider;
    private Provider<ProductRepositoryImpl> productRepositoryImplProvider;
    private Provider<ProductsBackupHandler> productsBackupHandlerProvider;
    private Provider<ProtocolSettingsViewModel> protocolSettingsViewModelProvider;
    private Provider<Context> provideAppContextProvider;
    private Provider<BackupManager> provideBackupManagerProvider;
    private Provider<CameraHolder> provideCameraHolderProvider;
    private Provider<ICameraSettingsManager> provideCameraSettingsManagerProvider;
    private Provider<CategoryDao> provideCategoryDaoProvider;
    private Provider<ICategoryRepository> provideCategoryRepositoryProvider;
    private Provider<CoroutineScope> provideCoroutineScopeProvider;
    private Provider<ExternalAppManager> provideExternalAidlAppManagerProvider;
    private Provider<ExternalAidlAppsHolder> provideExternalAppsHolderProvider;
    private Provider<Gson> provideGsonProvider;
    private Provider<PredictionServiceHolderImpl> provideImplPredictionServiceHolderProvider;
    private Provider<LabelImageDao> provideLabelImageDaoProvider;
    private Provider<LabelItemBarcodeDao> provideLabelItemBarcodeDaoProvider;
    private Provider<LabelItemDao> provideLabelItemDaoProvider;
    private Provider<LabelItemDatamatrixDao> provideLabelItemDatamatrixDaoProvider;
    private Provider<LabelItemGlobalTextDao> provideLabelItemGlobalTextDaoProvider;
    private Provider<LabelItemGraphicDao> provideLabelItemGraphicDaoProvider;
    private Provider<LabelItemImageDao> provideLabelItemImageDaoProvider;
    private Provider<LabelItemSpecialTextDao> provideLabelItemSpecialTextDaoProvider;

    /**
     * Wires every provider in dependency order. A factory keeps the provider it is given at
     * creation, so a field read here before it is assigned is still null, and that null surfaces
     * later as a failure on get(). Any new line must come after every provider it reads, except
     * settingsManagerImplProvider, which is set up early to break a cycle.
     */
    private void initialize(final AppModule appModuleParam, final SerializeModule serializeModuleParam, final PredictionStatisticModule predictionStatisticModuleParam, final LabelGeneratorModule labelGeneratorModuleParam, final BackupManagerModule backupManagerModuleParam, final RepositoryModule repositoryModuleParam, final RoomDataBaseModule roomDataBaseModuleParam, final SettingsModule settingsModuleParam, final HardwareHolderModule hardwareHolderModuleParam, final SecurityModule securityModuleParam, final ObmeniaScalesProtocolModule obmeniaScalesProtocolModuleParam, final ApiModule apiModuleParam, final ExternalAidlAppManagerModule externalAidlAppManagerModuleParam, final WorkerStateModule workerStateModuleParam, final PredictModule predictModuleParam, final ScaleMessagesModule scaleMessagesModuleParam, final PackingModeModule packingModeModuleParam, final ApplicationService applicationServiceParam) {
        // Each get() returns a new builder rather than a shared one, so every injected service or
        // activity gets its own subcomponent.
        this.backgroundServiceSubcomponentBuilderProvider = new Provider<BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent.Builder>() {
            @Override
            public BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent.Builder get() {
                return new BackgroundServiceSubcomponentBuilder();
            }
        };
        this.mainActivitySubcomponentBuilderProvider = new Provider<BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent.Builder>() {
            @Override
            public BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent.Builder get() {
                return new MainActivitySubcomponentBuilder();
            }
        };
        this.launchServiceActivitySubcomponentBuilderProvider = new Provider<BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent.Builder>() {
            @Override
            public BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent.Builder get() {
                return new LaunchServiceActivitySubcomponentBuilder();
            }
        };
        this.attachedDevicesActivitySubcomponentBuilderProvider = new Provider<BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent.Builder>() {
            @Override
            public BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent.Builder get() {
                return new AttachedDevicesActivitySubcomponentBuilder();
            }
        };
        // One coroutine scope for the whole component, shared by the main view model, the XqVnc
        // handler and the products backup handler.
        this.provideCoroutineScopeProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideCoroutineScopeFactory.create(roomDataBaseModuleParam));
        // Wraps the service instance passed in so it can be used as a provider. Dagger rejects a
        // null instance here, so a missing ApplicationService fails while the component is being
        // built, not on first use.
        this.arg0Provider = InstanceFactory.create(applicationServiceParam);
        // The app context is derived from the service and cached. Almost every later provider
        // reads it, so it must be assigned this early.
        this.provideAppContextProvider = DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(appModuleParam, arg0Provider));
        // Single database instance. Every Room DAO below is taken from this provider, so all of
        // them share one database.
        this.provideRoomDataBaseProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideRoomDataBaseFactory.create(roomDataBaseModuleParam, provideAppContextProvider));
        // Each DAO is cached separately, so repeated injection returns the same DAO object.
        this.provideLabelTemplateDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelTemplateDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.provideLabelItemDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.provideLabelItemTextDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemTextDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.provideLabelItemGlobalTextDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemGlobalTextDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.provideLabelItemSpecialTextDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemSpecialTextDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.provideLabelItemBarcodeDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemBarcodeDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.provideLabelItemDatamatrixDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemDatamatrixDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.provideLabelItemGraphicDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemGraphicDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.provideLabelItemImageDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelItemImageDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.provideLabelImageDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLabelImageDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        // This provider builds a new repository on every get(). Callers get a single instance only
        // through the scoped wrapper on the next line.
        this.labelTemplateRepositoryImplProvider = LabelTemplateRepositoryImpl_Factory.create(provideLabelTemplateDaoProvider, provideLabelItemDaoProvider, provideLabelItemTextDaoProvider, provideLabelItemGlobalTextDaoProvider, provideLabelItemSpecialTextDaoProvider, provideLabelItemBarcodeDaoProvider, provideLabelItemDatamatrixDaoProvider, provideLabelItemGraphicDaoProvider, provideLabelItemImageDaoProvider, provideLabelImageDaoProvider);
        this.provideLabelTemplateRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideLabelTemplateRepositoryFactory.create(repositoryModuleParam, labelTemplateRepositoryImplProvider));
        // One Gson instance, shared by the validators, the settings, the external app handlers,
        // the prediction code and the backup code.
        this.provideGsonProvider = DoubleCheck.provider(SerializeModule_ProvideGsonFactory.create(serializeModuleParam));
        this.validatorSettingsImplProvider = ValidatorSettingsImpl_Factory.create(provideLabelTemplateRepositoryProvider, provideGsonProvider);
        this.provideValidatorsSettingsProvider = DoubleCheck.provider(SettingsModule_ProvideValidatorsSettingsFactory.create(settingsModuleParam, validatorSettingsImplProvider));
        // One apps holder, shared by the Adb, Ftp, Ssh and Snmp handlers below.
        this.provideExternalAppsHolderProvider = DoubleCheck.provider(ExternalAidlAppManagerModule_ProvideExternalAppsHolderFactory.create(externalAidlAppManagerModuleParam, provideAppContextProvider));
        this.externalAppAdbProvider = ExternalAppAdb_Factory.create(provideExternalAppsHolderProvider, provideGsonProvider, provideAppContextProvider);
        this.externalAppFtpProvider = ExternalAppFtp_Factory.create(provideExternalAppsHolderProvider, provideGsonProvider, provideAppContextProvider);
        this.externalAppSshProvider = ExternalAppSsh_Factory.create(provideExternalAppsHolderProvider, provideGsonProvider, provideAppContextProvider);
        this.settingsManagerImplProvider = new DelegateFactory<>();
        // The scoped wrapper may be created around the empty placeholder, because it only calls
        // through on its first get().
        this.provideSettingsManagerImplProvider = DoubleCheck.provider(SettingsModule_ProvideSettingsManagerImplFactory.create(settingsModuleParam, settingsManagerImplProvider));
        // Unlike the other handlers, XqVnc takes the settings manager and the coroutine scope
        // instead of the apps holder. This is the edge that closes the cycle.
        this.externalAppXqVncProvider = ExternalAppXqVnc_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideGsonProvider, provideCoroutineScopeProvider);
        this.externalAppSnmpProvider = ExternalAppSnmp_Factory.create(provideExternalAppsHolderProvider, provideGsonProvider, provideAppContextProvider);
        // Maps each handler class to its provider, not to an instance, so a handler is built only
        // when it is looked up. These handler providers are unscoped, so each lookup builds a new
        // handler. The size hint 5 matches the five entries. The raw Provider casts are needed
        // because a Provider<ExternalAppAdb> is not a Provider<IExternalApp> under Java generics.
        this.mapOfClassOfAndProviderOfIExternalAppProvider = MapProviderFactory.<Class<? extends IExternalApp>, IExternalApp>builder(5).put(ExternalAppAdb.class, (Provider) externalAppAdbProvider).put(ExternalAppFtp.class, (Provider) externalAppFtpProvider).put(ExternalAppSsh.class, (Provider) externalAppSshProvider).put(ExternalAppXqVnc.class, (Provider) externalAppXqVncProvider).put(ExternalAppSnmp.class, (Provider) externalAppSnmpProvider).build();
        // The holder is scoped, so the map it receives is fetched once.
        this.externalAppHandlersHolderProvider = DoubleCheck.provider(ExternalAppHandlersHolder_Factory.create(mapOfClassOfAndProviderOfIExternalAppProvider));
        this.provideSettingRepositoryExternalAppProvider = DoubleCheck.provider(SettingsModule_ProvideSettingRepositoryExternalAppFactory.create(settingsModuleParam, externalAppHandlersHolderProvider));
        this.provideSettingRepositorySystemWiFiProvider = DoubleCheck.provider(SettingsModule_ProvideSettingRepositorySystemWiFiFactory.create(settingsModuleParam, provideGsonProvider, provideAppContextProvider));
        // The settings DAO comes from the same database as the label and product DAOs.
        this.provideSettingDbDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideSettingDbDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.provideSettingRepositoryDatabaseProvider = DoubleCheck.provider(SettingsModule_ProvideSettingRepositoryDatabaseFactory.create(settingsModuleParam, provideSettingDbDaoProvider));
        this.provideSettingRepositorySystemDeviceInfoProvider = DoubleCheck.provider(SettingsModule_ProvideSettingRepositorySystemDeviceInfoFactory.create(settingsModuleParam, provideAppContextProvider));
        DelegateFactory.setDelegate(settingsManagerImplProvider, SettingsManagerImpl_Factory.create(provideAppContextProvider, provideValidatorsSettingsProvider, provideGsonProvider, provideSettingRepositoryExternalAppProvider, provideSettingRepositorySystemWiFiProvider, provideSettingRepositoryDatabaseProvider, provideSettingRepositorySystemDeviceInfoProvider));
        // Reads the placeholder directly. That works only because the delegate was set on the line
        // above and the wrapper calls through lazily.
        this.provideScalesSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideScalesSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
        this.scalesHolderImplProvider = ScalesHolderImpl_Factory.create(provideAppContextProvider, provideScalesSettingsManagerProvider);
        // The scales holder is scoped. The main view model, both prediction services and the
        // retail bot path therefore share one scales holder.
        this.provideScalesHolderProvider = DoubleCheck.provider(HardwareHolderModule_ProvideScalesHolderFactory.create(hardwareHolderModuleParam, scalesHolderImplProvider));
        // One worker state, shared by the main view model and the camera holder.
        this.provideWorkerStateProvider = DoubleCheck.provider(WorkerStateModule_ProvideWorkerStateFactory.create(workerStateModuleParam));
        this.mainActivityViewModelProvider = MainActivityViewModel_Factory.create(provideWorkerStateProvider, provideCoroutineScopeProvider, provideAppContextProvider, provideScalesHolderProvider);
        // The user provider has no dependencies apart from the module.
        this.provideUserProvider = DoubleCheck.provider(AppModule_ProvideUserFactory.create(appModuleParam));
        this.provideSystemLockManagerProvider = DoubleCheck.provider(AppModule_ProvideSystemLockManagerFactory.create(appModuleParam, provideAppContextProvider));
        this.provideSettingPredictionStatisticProvider = DoubleCheck.provider(SettingsModule_ProvideSettingPredictionStatisticFactory.create(settingsModuleParam, settingsManagerImplProvider));
        this.filesBackupHandlerProvider = FilesBackupHandler_Factory.create(provideAppContextProvider, provideSettingPredictionStatisticProvider);
        this.labelImageRepositoryImplProvider = LabelImageRepositoryImpl_Factory.create(provideLabelImageDaoProvider);
        // Takes the unscoped image repository, so each new handler gets its own
        // LabelImageRepositoryImpl. They all share the scoped LabelImageDao.
        this.labelBackupHandlerProvider = LabelBackupHandler_Factory.create(provideAppContextProvider, provideLabelTemplateRepositoryProvider, labelImageRepositoryImplProvider);
        this.provideProductDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideProductDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.provideMessageDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideMessageDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.provideCategoryDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideCategoryDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.provideMarkingDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideMarkingDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        // Besides its own DAOs, the product repository reads the label template DAO directly, the
        // same cached DAO the label template repository uses.
        this.productRepositoryImplProvider = ProductRepositoryImpl_Factory.create(provideProductDaoProvider, provideMessageDaoProvider, provideCategoryDaoProvider, provideLabelTemplateDaoProvider, provideMarkingDaoProvider);
        this.provideProductRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideProductRepositoryFactory.create(repositoryModuleParam, productRepositoryImplProvider));
        this.categoryRepositoryImplProvider = CategoryRepositoryImpl_Factory.create(provideCategoryDaoProvider);
        this.provideCategoryRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideCategoryRepositoryFactory.create(repositoryModuleParam, categoryRepositoryImplProvider));
        this.provideProductRateDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideProductRateDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.productRateRepositoryImplProvider = ProductRateRepositoryImpl_Factory.create(provideProductRateDaoProvider);
        this.provideProductRateRepProvider = DoubleCheck.provider(RepositoryModule_ProvideProductRateRepFactory.create(repositoryModuleParam, productRateRepositoryImplProvider));
        this.messageRepositoryImplProvider = MessageRepositoryImpl_Factory.create(provideMessageDaoProvider);
        this.provideMessageRepProvider = DoubleCheck.provider(RepositoryModule_ProvideMessageRepFactory.create(repositoryModuleParam, messageRepositoryImplProvider));
        this.provideLotOfProductDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvideLotOfProductDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.lotOfProductRepositoryImplProvider = LotOfProductRepositoryImpl_Factory.create(provideLotOfProductDaoProvider, provideProductRepositoryProvider);
        this.provideLotOfProductRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideLotOfProductRepositoryFactory.create(repositoryModuleParam, lotOfProductRepositoryImplProvider));
        // The products backup handler reads the product, category, rate, message, label template
        // and lot repositories. Every one of them must be assigned above this line.
        this.productsBackupHandlerProvider = ProductsBackupHandler_Factory.create(provideAppContextProvider, provideProductRepositoryProvider, provideCategoryRepositoryProvider, provideProductRateRepProvider, provideMessageRepProvider, provideLabelTemplateRepositoryProvider, provideCoroutineScopeProvider, provideLotOfProductRepositoryProvider);
        this.providePredictionSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvidePredictionSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
        this.provideCameraSettingsManagerProvider = DoubleCheck.provider(SettingsModule_ProvideCameraSettingsManagerFactory.create(settingsModuleParam, settingsManagerImplProvider));
        this.provideCameraHolderProvider = DoubleCheck.provider(HardwareHolderModule_ProvideCameraHolderFactory.create(hardwareHolderModuleParam, providePredictionSettingsManagerProvider, provideCameraSettingsManagerProvider, provideAppContextProvider, provideWorkerStateProvider));
        // The ScalaVision service combines the camera holder with the scales holder and the
        // product repository.
        this.scalaVisionPredictionProvider = ScalaVisionPrediction_Factory.create(provideCameraHolderProvider, provideScalesHolderProvider, provideProductRepositoryProvider);
        this.usbConnectorListenerActorImplProvider = UsbConnectorListenerActorImpl_Factory.create(provideAppContextProvider);
        // A single USB connector listener. Only the retail bot service below uses it here.
        this.provideUsbConnectorListenerProvider = DoubleCheck.provider(HardwareHolderModule_ProvideUsbConnectorListenerFactory.create(hardwareHolderModuleParam, usbConnectorListenerActorImplProvider));
        this.ralbeVioPredictionProvider = RalbeVioPrediction_Factory.create(provideAppContextProvider, provideScalesHolderProvider, provideUsbConnectorListenerProvider, provideProductRepositoryProvider, provideGsonProvider);
        // Prediction services, keyed by class. Lookup is lazy and unscoped, so each lookup builds
        // a new service. The size hint 2 matches the two entries.
        this.mapOfClassOfAndProviderOfIPredictionServiceProvider = MapProviderFactory.<Class<? extends IPredictionService>, IPredictionService>builder(2).put(ScalaVisionPrediction.class, (Provider) scalaVisionPredictionProvider).put(RalbeVioPrediction.class, (Provider) ralbeVioPredictionProvider).build();
        // The prediction service factory gets the map provider, not built services. Neither camera
        // nor USB objects are touched until a service is requested.
        this.predictionServiceFactoryProvider = PredictionServiceFactory_Factory.create(mapOfClassOfAndProviderOfIPredictionServiceProvider);
        this.providePredictionDataBaseProvider = DoubleCheck.provider(PredictionStatisticModule_ProvidePredictionDataBaseFactory.create(predictionStatisticModuleParam, provideAppContextProvider));
        this.providePredictionStatisticRepositoryProvider = DoubleCheck.provider(PredictionStatisticModule_ProvidePredictionStatisticRepositoryFactory.create(predictionStatisticModuleParam, providePredictionDataBaseProvider, provideAppContextProvider));
        this.providePredictionStatisticSaverProvider = DoubleCheck.provider(PredictionStatisticModule_ProvidePredictionStatisticSaverFactory.create(predictionStatisticModuleParam, providePredictionStatisticRepositoryProvider, provideSettingPredictionStatisticProvider, provideGsonProvider));
        this.providePretrainedDaoProvider = DoubleCheck.provider(RoomDataBaseModule_ProvidePretrainedDaoFactory.create(roomDataBaseModuleParam, provideRoomDataBaseProvider));
        this.pretrainedRepositoryImplProvider = PretrainedRepositoryImpl_Factory.create(providePretrainedDaoProvider);
        this.pretrainedRepositoryImplProvider2 = DoubleCheck.provider(RepositoryModule_PretrainedRepositoryImplFactory.create(repositoryModuleParam, pretrainedRepositoryImplProvider));
        // The concrete holder is scoped and needs the prediction settings, the products, the
        // service factory, the statistic saver and the pretrained repository. All of these are
        // assigned above.
        this.provideImplPredictionServiceHolderProvider = DoubleCheck.provider(PredictModule_ProvideImplPredictionServiceHolderFactory.create(predictModuleParam, providePredictionSettingsManagerProvider, provideProductRepositoryProvider, predictionServiceFactoryProvider, providePredictionStatisticSaverProvider, pretrainedRepositoryImplProvider2));
        // Wraps the scoped concrete holder. Both providers therefore yield the same
        // PredictionServiceHolderImpl if the module returns the instance it is given.
        this.providePredictionServiceHolderProvider = DoubleCheck.provider(PredictModule_ProvidePredictionServiceHolderFactory.create(predictModuleParam, provideImplPredictionServiceHolderProvider));
        this.ralbeVioBackupHandlerProvider = RalbeVioBackupHandler_Factory.create(provideAppContextProvider, providePredictionServiceHolderProvider, pretrainedRepositoryImplProvider2, provideGsonProvider);
        this.provideExternalAidlAppManagerProvider = DoubleCheck.provider(ExternalAidlAppManagerModule_ProvideExternalAidlAppManagerFactory.create(externalAidlAppManagerModuleParam, provideGsonProvider, externalAppHandlersHolderProvider));
        this.settingsBackupHandlerProvider = SettingsBackupHandler_Factory.create(provideGsonProvider, provideSettingsManagerImplProvider, provideAppContextProvider, provideValidatorsSettingsProvider, provideExternalAidlAppManagerProvider);
        // An unscoped saver. Each get() builds a new one over the same scoped repository and
        // settings.
        this.predictionStatisticSaverProvider = PredictionStatisticSaver_Factory.create(providePredictionStatisticRepositoryProvider, provideSettingPredictionStatisticProvider, provideGsonProvider);
        this.statisticBackupHandlerProvider = StatisticBackupHandler_Factory.create(provideAppContextProvider, provideSettingPredictionStatisticProvider, providePredictionStatisticRepositoryProvider, predictionStatisticSaverProvider);
        // Backup handlers, keyed by class. The size hint 6 matches the six entries. Every handler
        // provider in the map must be assigned above this line, or a null provider is put into the
        // map.
        this.mapOfClassOfAndProviderOfIBackupHandlerProvider = MapProviderFactory.<Class<? extends IBackupHandler>, IBackupHandler>builder(6).put(FilesBackupHandler.class, (Provider) filesBackupHandlerProvider).put(LabelBackupHandler.class, (Provider) labelBackupHandlerProvider).put(ProductsBackupHandler.class, (Provider) productsBackupHandlerProvider).put(RalbeVioBackupHandler.class, (Provider) ralbeVioBackupHandlerProvider).put(SettingsBackupHandler.class, (Provider) settingsBackupHandlerProvider).put(StatisticBackupHandler.class, (Provider) statisticBackupHandlerProvider).build();
        // The holder is scoped, so the backup handler map is requested once.
        this.scalesBackupHandlersHolderProvider = DoubleCheck.provider(ScalesBackupHandlersHolder_Factory.create(mapOfClassOfAndProviderOfIBackupHandlerProvider));
        this.provideProductUpdateDateTimeManagerProvider = DoubleCheck.provider(AppModule_ProvideProductUpdateDateTimeManagerFactory.create(appModuleParam, provideAppContextProvider));
        // The backup manager sits at the end of the backup chain. It needs the handlers holder,
        // the settings manager and the product update time manager, all assigned above.
        this.provideBackupManagerProvider = DoubleCheck.provider(BackupManagerModule_ProvideBackupManagerFactory.create(backupManagerModuleParam, provideGsonProvider, provideAppContextProvider, provideSettingsManagerImplProvider, scalesBackupHandlersHolderProvider, provideProductUpdateDateTimeManagerProvider));
        // View model providers are unscoped, so each get() makes a new view model. The
        // dependencies they receive are the scoped, shared ones.
        this.mainSettingsViewModelProvider = MainSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideUserProvider, provideSystemLockManagerProvider, provideGsonProvider, provideValidatorsSettingsProvider, provideBackupManagerProvider);
        this.commonSettingsViewModelProvider = CommonSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideAppContextProvider, provideUserProvider, provideValidatorsSettingsProvider, provideBackupManagerProvider, provideGsonProvider);
        this.protocolSettingsViewModelProvider = ProtocolSettingsViewModel_Factory.create(provideUserProvider);
        // The same scoped provider fills two parameters. Both therefore receive one settings
        // manager instance.
        this.mSPSettingsViewModelProvider = MSPSettingsViewModel_Factory.create(provideSettingsManagerImplProvider, provideSettingsManagerImplProvider, provideUserProvider, provideValidatorsSettingsProvider);
        this.provideServerScalesHolderProvider = DoubleCheck.provider(SecurityModule_ProvideServerScalesHolderFactory.create(securityModuleParam, provideSettingsManagerImplProvider));
        this.provideMSPPasswordManagerProvider = DoubleCheck.provider(SecurityModule_ProvideMSPPasswordManagerFactory.create(securityModuleParam, provideSettingsManagerImplProvider, provideGsonProvider, provideServerScalesHolderProvider));
        this.mSPPasswordsViewModelProvider = MSPPasswordsViewModel_Factory.create(provideUserProvider, provideMSPPasswordManagerProvider, provideSettingsManagerImplProvider);
    }
}
