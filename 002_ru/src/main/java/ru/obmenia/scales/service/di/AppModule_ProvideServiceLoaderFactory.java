/*
 * Builds the background service loader from twenty-eight dependencies. Each injected provider is
 * asked for an instance, and all of them go to the module's provideServiceLoader. The constructor
 * and create only store providers, so nothing is resolved until get() runs. get() then resolves
 * every provider in declaration order, and the static provideServiceLoader forwards the instances
 * to the module and rejects a null result. Arguments travel by position through the constructor,
 * create, get and the static method, so all four parameter lists must stay in the same order
 * whenever a dependency is added or removed.
 */
package ru.obmenia.scales.service.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.common.util.network.NetworkWatcher;
import ru.obmenia.scales.service.app.SystemLockManager;
import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebooterHolder;
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder;
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.BackgroundWorker;
import ru.obmenia.scales.service.main.ScalesRebootManager;
import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.base.IBackgroundServiceLoader;
import ru.obmenia.scales.service.main.base.ISystemManager;
import ru.obmenia.scales.service.main.label.base.ILabelPrintingStatisticSaver;
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver;
import ru.obmenia.scales.service.main.settings.IScalesRebootSettingsManager;
import ru.obmenia.scales.service.main.settings.SettingRepositoryExternalApp;
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager;
import ru.obmenia.scales.service.main.settings.base.ILogScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.monitoring.Monitoring;
import ru.obmenia.scales.service.repository.ScaleInformationRepository;
import ru.obmenia.scales.service.repository.base.IFontFilesRepository;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.settings.camera.CameraHolder;
import ru.obmenia.scales.service.watcher.WatcherManagerHolder;

/**
 * Serves as a javax.inject Provider of IBackgroundServiceLoader through Dagger's Factory
 * interface. It keeps no loader of its own, so every get() call runs the module method again, and
 * any sharing of one loader must come from whatever wraps this factory.
 */
public final class AppModule_ProvideServiceLoaderFactory implements Factory<IBackgroundServiceLoader> {
  /**
   * Module that actually builds the loader. It is dereferenced only inside the static
   * provideServiceLoader, so a null module fails there with a NullPointerException rather than at
   * construction.
   */
  private final AppModule module;

  /**
   * Each provider field is held unresolved, and its get() is called again on every call to this
   * factory's get(). Whether the same SystemLockManager or a new one arrives therefore depends on
   * that provider, not on this class.
   */
  private final Provider<SystemLockManager> systemLockManagerProvider;

  private final Provider<CameraHolder> cameraHolderProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<IPrinterHolder> printerHolderProvider;

  private final Provider<IScalesSettingsManager> scalesSettingsManagerProvider;

  /**
   * Kept apart from scalesSettingsManagerProvider: the two settings managers have different types
   * and fill different parameters of the module method, this one as the sixth argument.
   */
  private final Provider<ISettingsManager> commonSettingManagerProvider;

  private final Provider<BackgroundWorker> backgroundWorkerProvider;

  /**
   * ISystemManager is the type that AppModule_ProvideSystemManagerFactory returns from a
   * SystemManagerImpl; this field only holds a provider of it and builds nothing itself.
   */
  private final Provider<ISystemManager> systemManagerProvider;

  /**
   * Named backupProvider but feeds the backupManager parameter of provideServiceLoader; fields and
   * parameters are matched purely by position, not by name.
   */
  private final Provider<BackupManager> backupProvider;

  private final Provider<NetworkRebooterHolder> networkRebootHolderProvider;

  private final Provider<SettingRepositoryExternalApp> externalAppsRepositoryProvider;

  private final Provider<ILabelImageRepository> labelImageRepositoryProvider;

  private final Provider<IPredictionStatisticSaver> predictionStatisticSaverProvider;

  private final Provider<IFontFilesRepository> fontFilesRepositoryProvider;

  /**
   * Monitoring is also the type that MonitoringModule_ProvideMonitoringFactory returns; here it is
   * only resolved and passed as the fifteenth argument.
   */
  private final Provider<Monitoring> monitoringProvider;

  private final Provider<ScaleInformationRepository> scaleInformationRepositoryProvider;

  private final Provider<IPredictionSettingsManager> predictionSettingsManagerProvider;

  private final Provider<WatcherManagerHolder> watcherManagerHolderProvider;

  private final Provider<IScalesRebootSettingsManager> scalesRebootSettingsManagerProvider;

  private final Provider<ScalesRebootManager> scalesRebootManagerProvider;

  private final Provider<ILabelPrintingStatisticSaver> labelPrintingStatisticSaverProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  private final Provider<ILogScalesSettingsManager> logScalesSettingsManagerProvider;

  /**
   * The CoroutineScope is resolved like every other dependency and passed as the twenty-fourth
   * argument; this class launches nothing on it.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<NetworkWatcher> networkWatcherProvider;

  private final Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider;

  private final Provider<ICustomerDisplayHolder> customerDisplayHolderProvider;

  private final Provider<ExternalAppManager> externalAppManagerProvider;

  /**
   * Stores the module and all providers without calling or null-checking any of them, so
   * construction never touches the dependency graph. A null provider only surfaces as a
   * NullPointerException on the first get().
   */
  public AppModule_ProvideServiceLoaderFactory(AppModule module,
      Provider<SystemLockManager> systemLockManagerProvider,
      Provider<CameraHolder> cameraHolderProvider, Provider<IScalesHolder> scalesHolderProvider,
      Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingManagerProvider,
      Provider<BackgroundWorker> backgroundWorkerProvider,
      Provider<ISystemManager> systemManagerProvider, Provider<BackupManager> backupProvider,
      Provider<NetworkRebooterHolder> networkRebootHolderProvider,
      Provider<SettingRepositoryExternalApp> externalAppsRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<IPredictionStatisticSaver> predictionStatisticSaverProvider,
      Provider<IFontFilesRepository> fontFilesRepositoryProvider,
      Provider<Monitoring> monitoringProvider,
      Provider<ScaleInformationRepository> scaleInformationRepositoryProvider,
      Provider<IPredictionSettingsManager> predictionSettingsManagerProvider,
      Provider<WatcherManagerHolder> watcherManagerHolderProvider,
      Provider<IScalesRebootSettingsManager> scalesRebootSettingsManagerProvider,
      Provider<ScalesRebootManager> scalesRebootManagerProvider,
      Provider<ILabelPrintingStatisticSaver> labelPrintingStatisticSaverProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<ILogScalesSettingsManager> logScalesSettingsManagerProvider,
      Provider<CoroutineScope> scopeProvider, Provider<NetworkWatcher> networkWatcherProvider,
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<ExternalAppManager> externalAppManagerProvider) {
    // Plain assignments; none reads another field, so their order carries no meaning.
    this.module = module;
    this.systemLockManagerProvider = systemLockManagerProvider;
    this.cameraHolderProvider = cameraHolderProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.printerHolderProvider = printerHolderProvider;
    this.scalesSettingsManagerProvider = scalesSettingsManagerProvider;
    this.commonSettingManagerProvider = commonSettingManagerProvider;
    this.backgroundWorkerProvider = backgroundWorkerProvider;
    this.systemManagerProvider = systemManagerProvider;
    this.backupProvider = backupProvider;
    this.networkRebootHolderProvider = networkRebootHolderProvider;
    this.externalAppsRepositoryProvider = externalAppsRepositoryProvider;
    this.labelImageRepositoryProvider = labelImageRepositoryProvider;
    this.predictionStatisticSaverProvider = predictionStatisticSaverProvider;
    this.fontFilesRepositoryProvider = fontFilesRepositoryProvider;
    this.monitoringProvider = monitoringProvider;
    this.scaleInformationRepositoryProvider = scaleInformationRepositoryProvider;
    this.predictionSettingsManagerProvider = predictionSettingsManagerProvider;
    this.watcherManagerHolderProvider = watcherManagerHolderProvider;
    this.scalesRebootSettingsManagerProvider = scalesRebootSettingsManagerProvider;
    this.scalesRebootManagerProvider = scalesRebootManagerProvider;
    this.labelPrintingStatisticSaverProvider = labelPrintingStatisticSaverProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.logScalesSettingsManagerProvider = logScalesSettingsManagerProvider;
    this.scopeProvider = scopeProvider;
    this.networkWatcherProvider = networkWatcherProvider;
    this.customerDisplaySettingsManagerProvider = customerDisplaySettingsManagerProvider;
    this.customerDisplayHolderProvider = customerDisplayHolderProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
  }

  @Override
  public IBackgroundServiceLoader get() {
    // Java evaluates arguments left to right, so providers are asked in the listed order:
    // systemLockManagerProvider first and externalAppManagerProvider twenty-eighth. If any
    // provider throws, the ones after it are never called and no loader is built.
    return provideServiceLoader(module, systemLockManagerProvider.get(), cameraHolderProvider.get(), scalesHolderProvider.get(), printerHolderProvider.get(), scalesSettingsManagerProvider.get(), commonSettingManagerProvider.get(), backgroundWorkerProvider.get(), systemManagerProvider.get(), backupProvider.get(), networkRebootHolderProvider.get(), externalAppsRepositoryProvider.get(), labelImageRepositoryProvider.get(), predictionStatisticSaverProvider.get(), fontFilesRepositoryProvider.get(), monitoringProvider.get(), scaleInformationRepositoryProvider.get(), predictionSettingsManagerProvider.get(), watcherManagerHolderProvider.get(), scalesRebootSettingsManagerProvider.get(), scalesRebootManagerProvider.get(), labelPrintingStatisticSaverProvider.get(), logScalesRepositoryProvider.get(), logScalesSettingsManagerProvider.get(), scopeProvider.get(), networkWatcherProvider.get(), customerDisplaySettingsManagerProvider.get(), customerDisplayHolderProvider.get(), externalAppManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same arguments in the same order; it resolves
   * nothing either.
   */
  public static AppModule_ProvideServiceLoaderFactory create(AppModule module,
      Provider<SystemLockManager> systemLockManagerProvider,
      Provider<CameraHolder> cameraHolderProvider, Provider<IScalesHolder> scalesHolderProvider,
      Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingManagerProvider,
      Provider<BackgroundWorker> backgroundWorkerProvider,
      Provider<ISystemManager> systemManagerProvider, Provider<BackupManager> backupProvider,
      Provider<NetworkRebooterHolder> networkRebootHolderProvider,
      Provider<SettingRepositoryExternalApp> externalAppsRepositoryProvider,
      Provider<ILabelImageRepository> labelImageRepositoryProvider,
      Provider<IPredictionStatisticSaver> predictionStatisticSaverProvider,
      Provider<IFontFilesRepository> fontFilesRepositoryProvider,
      Provider<Monitoring> monitoringProvider,
      Provider<ScaleInformationRepository> scaleInformationRepositoryProvider,
      Provider<IPredictionSettingsManager> predictionSettingsManagerProvider,
      Provider<WatcherManagerHolder> watcherManagerHolderProvider,
      Provider<IScalesRebootSettingsManager> scalesRebootSettingsManagerProvider,
      Provider<ScalesRebootManager> scalesRebootManagerProvider,
      Provider<ILabelPrintingStatisticSaver> labelPrintingStatisticSaverProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<ILogScalesSettingsManager> logScalesSettingsManagerProvider,
      Provider<CoroutineScope> scopeProvider, Provider<NetworkWatcher> networkWatcherProvider,
      Provider<ICustomerDisplaySettingsManager> customerDisplaySettingsManagerProvider,
      Provider<ICustomerDisplayHolder> customerDisplayHolderProvider,
      Provider<ExternalAppManager> externalAppManagerProvider) {
    return new AppModule_ProvideServiceLoaderFactory(module, systemLockManagerProvider, cameraHolderProvider, scalesHolderProvider, printerHolderProvider, scalesSettingsManagerProvider, commonSettingManagerProvider, backgroundWorkerProvider, systemManagerProvider, backupProvider, networkRebootHolderProvider, externalAppsRepositoryProvider, labelImageRepositoryProvider, predictionStatisticSaverProvider, fontFilesRepositoryProvider, monitoringProvider, scaleInformationRepositoryProvider, predictionSettingsManagerProvider, watcherManagerHolderProvider, scalesRebootSettingsManagerProvider, scalesRebootManagerProvider, labelPrintingStatisticSaverProvider, logScalesRepositoryProvider, logScalesSettingsManagerProvider, scopeProvider, networkWatcherProvider, customerDisplaySettingsManagerProvider, customerDisplayHolderProvider, externalAppManagerProvider);
  }

  /**
   * Can be called directly by code that already holds the twenty-eight instances, bypassing
   * providers while keeping the same null check as get(). This parameter order is the one every
   * other method in the class follows.
   */
  public static IBackgroundServiceLoader provideServiceLoader(AppModule instance,
      SystemLockManager systemLockManager, CameraHolder cameraHolder, IScalesHolder scalesHolder,
      IPrinterHolder printerHolder, IScalesSettingsManager scalesSettingsManager,
      ISettingsManager commonSettingManager, BackgroundWorker backgroundWorker,
      ISystemManager systemManager, BackupManager backupManager,
      NetworkRebooterHolder networkRebootHolder,
      SettingRepositoryExternalApp externalAppsRepository,
      ILabelImageRepository labelImageRepository,
      IPredictionStatisticSaver predictionStatisticSaver,
      IFontFilesRepository fontFilesRepository, Monitoring monitoring,
      ScaleInformationRepository scaleInformationRepository,
      IPredictionSettingsManager predictionSettingsManager,
      WatcherManagerHolder watcherManagerHolder,
      IScalesRebootSettingsManager scalesRebootSettingsManager,
      ScalesRebootManager scalesRebootManager,
      ILabelPrintingStatisticSaver labelPrintingStatisticSaver,
      ILogScalesRepository logScalesRepository,
      ILogScalesSettingsManager logScalesSettingsManager, CoroutineScope scope,
      NetworkWatcher networkWatcher,
      ICustomerDisplaySettingsManager customerDisplaySettingsManager,
      ICustomerDisplayHolder customerDisplayHolder, ExternalAppManager externalAppManager) {
    // checkNotNullFromProvides returns the module's result unchanged when it is non-null and
    // throws NullPointerException otherwise, so get() never hands out a null loader whatever the
    // module returns.
    return Preconditions.checkNotNullFromProvides(instance.provideServiceLoader(systemLockManager, cameraHolder, scalesHolder, printerHolder, scalesSettingsManager, commonSettingManager, backgroundWorker, systemManager, backupManager, networkRebootHolder, externalAppsRepository, labelImageRepository, predictionStatisticSaver, fontFilesRepository, monitoring, scaleInformationRepository, predictionSettingsManager, watcherManagerHolder, scalesRebootSettingsManager, scalesRebootManager, labelPrintingStatisticSaver, logScalesRepository, logScalesSettingsManager, scope, networkWatcher, customerDisplaySettingsManager, customerDisplayHolder, externalAppManager));
  }
}
