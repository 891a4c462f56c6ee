package ru.obmenia.scales.service.di;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.aidl.IScalesAidlService;
import ru.obmenia.scales.common.ui.base.BaseActivity;
import ru.obmenia.scales.common.ui.base.BaseActivity_MembersInjector;
import ru.obmenia.scales.service.app.ApplicationService;
import ru.obmenia.scales.service.app.SystemLockManager;
import ru.obmenia.scales.service.di.aidl.ApiModule;
import ru.obmenia.scales.service.di.database.RepositoryModule;
import ru.obmenia.scales.service.di.database.RoomDataBaseModule;
import ru.obmenia.scales.service.di.hardware.HardwareHolderModule;
import ru.obmenia.scales.service.di.other.BackupManagerModule;
import ru.obmenia.scales.service.di.other.ExternalAidlAppManagerModule;
import ru.obmenia.scales.service.di.other.LabelGeneratorModule;
import ru.obmenia.scales.service.di.other.PackingModeModule;
import ru.obmenia.scales.service.di.other.ScaleMessagesModule;
import ru.obmenia.scales.service.di.other.WorkerStateModule;
import ru.obmenia.scales.service.di.predict.PredictModule;
import ru.obmenia.scales.service.di.predict.PredictionStatisticModule;
import ru.obmenia.scales.service.di.protocol.msp.ObmeniaScalesProtocolModule;
import ru.obmenia.scales.service.di.settings.SettingsModule;
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebooterHolder;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.BackgroundService;
import ru.obmenia.scales.service.main.BackgroundServiceState;
import ru.obmenia.scales.service.main.BackgroundService_MembersInjector;
import ru.obmenia.scales.service.main.BackgroundWorker;
import ru.obmenia.scales.service.main.BackgroundWorker_MembersInjector;
import ru.obmenia.scales.service.main.ServiceScalesBroadcastReceiver;
import ru.obmenia.scales.service.main.ServiceScalesBroadcastReceiver_MembersInjector;
import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.base.ISystemManager;
import ru.obmenia.scales.service.main.settings.SettingRepositoryExternalApp;
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.msp.CurrentCommandStateChangedReceiver;
import ru.obmenia.scales.service.msp.CurrentCommandStateChangedReceiver_MembersInjector;
import ru.obmenia.scales.service.msp.MSPCommandStateHandler;
import ru.obmenia.scales.service.msp.ObmeniaProtocolHandler;
import ru.obmenia.scales.service.msp.common.MSPHandlersHolder;
import ru.obmenia.scales.service.repository.base.IFontFilesRepository;
import ru.obmenia.scales.service.repository.base.ILabelImageRepository;
import ru.obmenia.scales.service.settings.camera.AttachedDevicesActivity;
import ru.obmenia.scales.service.settings.camera.AttachedDevicesActivity_MembersInjector;
import ru.obmenia.scales.service.settings.camera.CameraHolder;
import ru.obmenia.scales.service.ui.base.BaseFragment;
import ru.obmenia.scales.service.ui.base.BaseFragment_MembersInjector;
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity;
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity_MembersInjector;
import ru.obmenia.scales.service.ui.main.MainActivity;
import ru.obmenia.scales.service.ui.main.MainActivity_MembersInjector;
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment;

/**
 * Single application graph: one Provider per binding, read both by the inject methods here and by
 * the inner subcomponent classes, which are non-static so they see these same fields.
 */
public final class DaggerAppComponent extends AppComponent {
  private Provider<IScalesAidlService.Stub> provideBinderServiceProvider;

  private Provider<SettingRepositoryExternalApp> provideSettingRepositoryExternalAppProvider;

  private Provider<SystemLockManager> provideSystemLockManagerProvider;

  private Provider<ILabelImageRepository> provideLabelImageRepProvider;

  private Provider<IScalesHolder> provideScalesHolderProvider;

  private Provider<ISystemManager> provideSystemManagerProvider;

  private Provider<ISettingsManager> provideSettingsManagerImplProvider;

  private Provider<CameraHolder> provideCameraHolderProvider;

  private Provider<BackupManager> provideBackupManagerProvider;

  private Provider<BackgroundServiceState> provideWorkerStateProvider;

  private Provider<NetworkRebooterHolder> provideNetworkRebooterHolderProvider;

  private Provider<IFontFilesRepository> provideFontManagerProvider;

  private Provider<IScalesSettingsManager> provideScalesSettingsManagerProvider;

  private Provider<ICameraSettingsManager> provideCameraSettingsManagerProvider;

  private Provider<ObmeniaProtocolHandler> provideObmeniaProtocolHandlerProvider;

  private Provider<MSPCommandStateHandler> provideMSPCommandStateHandlerProvider;

  @Override
  public void inject(ApplicationService application) {
    injectApplicationService(application);
  }

  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(BaseItemsFragment baseSettingsFragment) {
    injectBaseItemsFragment(baseSettingsFragment);
  }

  @Override
  public void inject(BackgroundWorker backgroundWorker) {
    injectBackgroundWorker(backgroundWorker);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(ServiceScalesBroadcastReceiver receiver) {
    injectServiceScalesBroadcastReceiver(receiver);
  }

  @Override
  public void inject(CurrentCommandStateChangedReceiver receiver) {
    injectCurrentCommandStateChangedReceiver(receiver);
  }

  @Override
  public MSPHandlersHolder handlersHolder() {
    // A new MSPHandlersHolder and a fresh handler map are built on every call, so callers that
    // need one shared holder must keep the returned object themselves.
    return new MSPHandlersHolder(getMapOfClassOfAndProviderOfObmeniaScalesProtocolHandlerCommand());
  }

  private ApplicationService injectApplicationService(ApplicationService instance) {
    // The dispatching injector stored on the application is what dagger.android uses to find the
    // subcomponent builders for framework classes such as BackgroundService and the activities.
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    // BaseActivity gets the general view-model provider factory, while MainActivity and
    // LaunchServiceActivity below get the scales view-model factory.
    BaseActivity_MembersInjector.injectFactory(instance, getViewModelProviderFactory());
    return instance;
  }

  private BaseItemsFragment injectBaseItemsFragment(BaseItemsFragment instance) {
    // BaseItemsFragment goes through BaseFragment's members injector with the same factory as
    // injectBaseFragment, so a change to BaseFragment's injected fields affects both paths.
    BaseFragment_MembersInjector.injectFactory(instance, getScalesViewModelFactory());
    return instance;
  }

  private BackgroundWorker injectBackgroundWorker(BackgroundWorker instance) {
    // The worker receives a Lazy rather than the handler itself; DoubleCheck.lazy defers the
    // provider's get() until the first Lazy.get() and then returns that same result,
    // thread-safely, for this Lazy only.
    BackgroundWorker_MembersInjector.injectObmeniaProtocol(
        instance, DoubleCheck.lazy(provideObmeniaProtocolHandlerProvider));
    return instance;
  }

  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectFactory(instance, getScalesViewModelFactory());
    return instance;
  }

  private ServiceScalesBroadcastReceiver injectServiceScalesBroadcastReceiver(
      ServiceScalesBroadcastReceiver instance) {
    // Both fields are resolved on every inject call, once per receiver instance that is injected.
    ServiceScalesBroadcastReceiver_MembersInjector.injectScalesSettingsManager(
        instance, provideScalesSettingsManagerProvider.get());
    ServiceScalesBroadcastReceiver_MembersInjector.injectScalesHolder(
        instance, provideScalesHolderProvider.get());
    return instance;
  }

  private CurrentCommandStateChangedReceiver injectCurrentCommandStateChangedReceiver(
      CurrentCommandStateChangedReceiver instance) {
    // The receiver gets the handler instance from the provider at injection time; it receives no
    // Lazy or Provider, so later changes to the binding are not seen by an already-injected
    // receiver.
    CurrentCommandStateChangedReceiver_MembersInjector.injectStateHandler(
        instance, provideMSPCommandStateHandlerProvider.get());
    return instance;
  }

  private final class BackgroundServiceSubcomponentImpl implements BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent {
    /**
     * The seed instance is required by the builder but not stored; injection works on whatever
     * instance is passed to inject().
     */
    private BackgroundServiceSubcomponentImpl(BackgroundService seedInstance) {

    }

    @Override
    public void inject(BackgroundService backgroundService) {
      injectBackgroundService(backgroundService);
    }

    private BackgroundService injectBackgroundService(BackgroundService instance) {
      // Every dependency is fetched with get() at injection time, so whether the service shares
      // instances with the receivers and activities depends on how each provider is scoped.
      BackgroundService_MembersInjector.injectBackgroundWorker(instance, getBackgroundWorker());
      BackgroundService_MembersInjector.injectAidlServiceBinder(instance, provideBinderServiceProvider.get());
      BackgroundService_MembersInjector.injectCameraHolder(instance, provideCameraHolderProvider.get());
      BackgroundService_MembersInjector.injectScalesHolder(instance, provideScalesHolderProvider.get());
      BackgroundService_MembersInjector.injectScalesSettingsManager(instance, provideScalesSettingsManagerProvider.get());
      BackgroundService_MembersInjector.injectCommonSettingManager(instance, provideSettingsManagerImplProvider.get());
      BackgroundService_MembersInjector.injectSystemLockManager(instance, provideSystemLockManagerProvider.get());
      BackgroundService_MembersInjector.injectSystemManager(instance, provideSystemManagerProvider.get());
      BackgroundService_MembersInjector.injectBackup(instance, provideBackupManagerProvider.get());
      BackgroundService_MembersInjector.injectNetworkRebootHolder(instance, provideNetworkRebooterHolderProvider.get());
      BackgroundService_MembersInjector.injectExternalAppsRepository(instance, provideSettingRepositoryExternalAppProvider.get());
      BackgroundService_MembersInjector.injectLabelImageRepository(instance, provideLabelImageRepProvider.get());
      // The prediction statistic saver comes from a component method rather than a stored
      // provider, so each injection asks that method again.
      BackgroundService_MembersInjector.injectPredictionStatisticSaver(instance, getPredictionStatisticSaver());
      BackgroundService_MembersInjector.injectFontFilesRepository(instance, provideFontManagerProvider.get());
      return instance;
    }
  }

  private final class BackgroundServiceSubcomponentBuilder extends BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent.Builder {
    private BackgroundService seedInstance;

    @Override
    public void seedInstance(BackgroundService instance) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null service is
      // rejected here rather than at build().
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent build() {
      // Throws IllegalStateException if seedInstance() was never called; the seed is mandatory
      // even though the implementation ignores it.
      Preconditions.checkBuilderRequirement(seedInstance, BackgroundService.class);
      return new BackgroundServiceSubcomponentImpl(seedInstance);
    }
  }

  private final class MainActivitySubcomponentImpl implements BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity instance) {
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // Same scales view-model factory as the fragments and LaunchServiceActivity use.
      MainActivity_MembersInjector.injectScalesViewModelFactory(instance, getScalesViewModelFactory());
      return instance;
    }
  }

  private final class MainActivitySubcomponentBuilder extends BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, MainActivity.class);
      return new MainActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class LaunchServiceActivitySubcomponentImpl implements BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent {
    private LaunchServiceActivitySubcomponentImpl(LaunchServiceActivity instance) {
    }

    @Override
    public void inject(LaunchServiceActivity activity) {
      injectLaunchServiceActivity(activity);
    }

    private LaunchServiceActivity injectLaunchServiceActivity(LaunchServiceActivity instance) {
      LaunchServiceActivity_MembersInjector.injectFactory(instance, getScalesViewModelFactory());
      return instance;
    }
  }

  private final class LaunchServiceActivitySubcomponentBuilder extends BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent.Builder {
    private LaunchServiceActivity seedInstance;

    @Override
    public void seedInstance(LaunchServiceActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LaunchServiceActivity.class);
      return new LaunchServiceActivitySubcomponentImpl(seedInstance);
    }
  }

  private final class AttachedDevicesActivitySubcomponentImpl implements BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent {
    private AttachedDevicesActivitySubcomponentImpl(AttachedDevicesActivity instance) {
    }

    @Override
    public void inject(AttachedDevicesActivity activity) {
      injectAttachedDevicesActivity(activity);
    }

    /**
     * All six fields are resolved from the outer component's providers at injection time, so this
     * activity shares the camera, scales and settings bindings with BackgroundService.
     */
    private AttachedDevicesActivity injectAttachedDevicesActivity(AttachedDevicesActivity instance) {
      AttachedDevicesActivity_MembersInjector.injectCameraHolder(instance, provideCameraHolderProvider.get());
      AttachedDevicesActivity_MembersInjector.injectScalesHolder(instance, provideScalesHolderProvider.get());
      AttachedDevicesActivity_MembersInjector.injectScalesSettingsManager(instance, provideScalesSettingsManagerProvider.get());
      AttachedDevicesActivity_MembersInjector.injectCommonSettingsManager(instance, provideSettingsManagerImplProvider.get());
      AttachedDevicesActivity_MembersInjector.injectCameraSettingsManager(instance, provideCameraSettingsManagerProvider.get());
      // The activity receives the BackgroundServiceState binding here, the same binding that the
      // WorkerStateModule supplies to the rest of the graph.
      AttachedDevicesActivity_MembersInjector.injectBackgroundServiceState(instance, provideWorkerStateProvider.get());
      return instance;
    }
  }

  private final class AttachedDevicesActivitySubcomponentBuilder extends BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent.Builder {
    private AttachedDevicesActivity seedInstance;

    @Override
    public void seedInstance(AttachedDevicesActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, AttachedDevicesActivity.class);
      return new AttachedDevicesActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Static nested class, so it needs no existing component to build one.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(ApplicationService application) {
      // Fails fast with NullPointerException when no application is given; the returned value is
      // not used, only the check.
      Preconditions.checkNotNull(application);
      // Each create() builds new module instances, so two calls yield two independent graphs that
      // share no singleton state.
      return new DaggerAppComponent(new AppModule(), new SerializeModule(), new PredictionStatisticModule(),
          new LabelGeneratorModule(), new BackupManagerModule(), new RepositoryModule(),
          new RoomDataBaseModule(), new SettingsModule(), new HardwareHolderModule(), new SecurityModule(),
          new ObmeniaScalesProtocolModule(), new ApiModule(), new ExternalAidlAppManagerModule(),
          new WorkerStateModule(), new PredictModule(), new ScaleMessagesModule(), new PackingModeModule(),
          application);
    }
  }
}
