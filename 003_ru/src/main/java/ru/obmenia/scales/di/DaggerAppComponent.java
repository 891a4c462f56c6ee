/*
 * Builds the application's Dagger object graph from one App instance and hands out ready-made
 * collaborators to the app, activities and dialogs. AppComponent.Factory.create builds the modules
 * and calls initialize(), which links a chain of providers in dependency order. Most of those
 * providers are memoized, so each component instance holds one shared copy of the services.
 * Activity and dialog injection goes through nested subcomponents reached by class from
 * DispatchingAndroidInjector maps. ViewModels are reached through one ViewModelProvider.Factory
 * backed by a class-keyed map of providers.
 */
package ru.obmenia.scales.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.flipkart.android.proteus.Proteus;
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.app.App;
import ru.obmenia.scales.app.App_MembersInjector;
import ru.obmenia.scales.app.ScalesLayoutHandler;
import ru.obmenia.scales.app.ServiceAidlConnectionHolder;
import ru.obmenia.scales.common.AppScenarioInfo;
import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel;
import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel_Factory;
import ru.obmenia.scales.common.ui.base.BaseActivity;
import ru.obmenia.scales.common.ui.base.BaseActivity_MembersInjector;
import ru.obmenia.scales.common.util.network.NetworkWatcher;
import ru.obmenia.scales.di.ui.AcceptDialogComponentModule_ContributeAcceptDialogAndroidInjector.AcceptDialogSubcomponent;
import ru.obmenia.scales.di.ui.LauncherComponentModule_ContributeLaucherAndroidInjector.LaunchActivitySubcomponent;
import ru.obmenia.scales.di.ui.LauncherModule;
import ru.obmenia.scales.di.ui.LauncherModule_ProvideLaunchViewModelFactory;
import ru.obmenia.scales.di.ui.PrintDialogComponentModule_ContributePrintDialogAndroidInjector.PrintDialogSubcomponent;
import ru.obmenia.scales.di.ui.SingleComponentModule_ContributeSingleAndroidInjector.SingleActivitySubcomponent;
import ru.obmenia.scales.di.ui.SingleModule;
import ru.obmenia.scales.di.ui.SingleModule_ProvideSingleViewModelFactory;
import ru.obmenia.scales.di.util.UtilModule;
import ru.obmenia.scales.di.util.UtilModule_ProvideNetworkWatcherFactory;
import ru.obmenia.scales.di.util.UtilModule_ProvidePathParserFactory;
import ru.obmenia.scales.domain.base.UseCase;
import ru.obmenia.scales.domain.data.IDataService;
import ru.obmenia.scales.domain.usecase.getData.GetData;
import ru.obmenia.scales.eventbus.IEventBus;
import ru.obmenia.scales.initialization.ScalesInitializationManager;
import ru.obmenia.scales.ui.LaunchActivity;
import ru.obmenia.scales.ui.LaunchActivity_MembersInjector;
import ru.obmenia.scales.ui.LaunchViewModel;
import ru.obmenia.scales.ui.LaunchViewModel_Factory;
import ru.obmenia.scales.ui.ScenarioHolder;
import ru.obmenia.scales.ui.ServiceManager;
import ru.obmenia.scales.ui.SingleActivity;
import ru.obmenia.scales.ui.SingleActivity_MembersInjector;
import ru.obmenia.scales.ui.SingleViewModel;
import ru.obmenia.scales.ui.SingleViewModel_Factory;
import ru.obmenia.scales.ui.dialog.AcceptDialog;
import ru.obmenia.scales.ui.dialog.AcceptDialog_MembersInjector;
import ru.obmenia.scales.ui.print.PrintDialog;
import ru.obmenia.scales.ui.print.PrintDialogViewModel;
import ru.obmenia.scales.ui.print.PrintDialogViewModel_Factory;
import ru.obmenia.scales.ui.print.PrintDialog_MembersInjector;
import ru.obmenia.scales.util.PathParserHandler;
import ru.obmenia.scales.views.ComponentLayoutView;

/**
 * Root component implementation, reached only through factory(). All provider fields are assigned
 * once in initialize() and then only read, so a component is fully wired before any inject call.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Wraps the App passed to create so module factories can depend on it like any other binding.
  private Provider<App> appProvider;

  private Provider<Context> provideAppContextProvider;

  private Provider<CoroutineScope> provideCoroutineScopeProvider;

  private Provider<NetworkWatcher> provideNetworkWatcherProvider;

  private Provider<IEventBus> provideEventBusProvider;

  private Provider<Picasso> providePicassoProvider;

  private Provider<ProteusTypeAdapterFactory> provideProteusAdapterProvider;

  private Provider<ScenarioHolder> provideScenarioHolderProvider;

  private Provider<AppScenarioInfo> provideSettingsAppProvider;

  private Provider<IDataService> provideDataServiceProvider;

  private Provider<UseCase<GetData.Params, String>> provideGetDataProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<ServiceManager> provideServiceManagerProvider;

  private Provider<ScalesLayoutHandler> provideScalesLayoutHandlerProvider;

  private Provider<PathParserHandler> providePathParserProvider;

  private Provider<Proteus> provideProteusProvider;

  // Not memoized: each get() returns a new factory object, and each factory in turn builds a new
  // subcomponent per activity.
  private Provider<LaunchActivitySubcomponent.Factory> launchActivitySubcomponentFactoryProvider;

  private Provider<SingleActivitySubcomponent.Factory> singleActivitySubcomponentFactoryProvider;

  private Provider<ServiceAidlConnectionHolder> provideScalesServiceHolderProvider;

  private Provider<ScalesInitializationManager> provideScalesInitializationManagerProvider;

  // Unlike the service providers, the four ViewModel providers below are not wrapped in
  // DoubleCheck, so this component does not cache the ViewModels they create.
  private Provider<LaunchViewModel> launchViewModelProvider;

  private Provider<SingleViewModel> singleViewModelProvider;

  private Provider<ApplicationUpdaterViewModel> applicationUpdaterViewModelProvider;

  private Provider<PrintDialogViewModel> printDialogViewModelProvider;

  // Maps each of the four ViewModel classes to its provider and is the sole input of the
  // ViewModelProvider.Factory binding below.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Memoized, so BaseActivity and both activity subcomponents share one ViewModelProvider.Factory
  // instance.
  private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

  // Private: the only path in is Factory.create, which rejects a null App before this runs.
  private DaggerAppComponent(AppModule appModuleParam, ApiModule apiModuleParam,
      UseCaseModule useCaseModuleParam, ProteusModule proteusModuleParam,
      UtilModule utilModuleParam, App appParam) {

    initialize(appModuleParam, apiModuleParam, useCaseModuleParam, proteusModuleParam, utilModuleParam, appParam);

  }

  // Entry point: callers get a factory, then call create(app) to obtain a wired component.
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // Holds only the two activity classes; an injection request for a dialog through the App-level
    // injector finds no entry here, while the SingleActivity subcomponent's map adds the dialogs.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2).put(SingleActivity.class, (Provider) singleActivitySubcomponentFactoryProvider).put(LaunchActivity.class, (Provider) launchActivitySubcomponentFactoryProvider).build();
  }

  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    // The second, string-keyed map is empty, so lookups are by class only. Each call builds a new
    // dispatcher over the current maps.
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Builds a new PrintDialogViewModel on every call, sharing the memoized ServiceManager;
  // PrintDialog injection uses this path rather than the ViewModel map.
  @SuppressWarnings("unchecked")
  private PrintDialogViewModel printDialogViewModel() {
    return new PrintDialogViewModel(provideServiceManagerProvider.get());
  }

  // Order matters: each factory captures the provider fields as they stand when create is called,
  // so every provider must be assigned before any later line passes it on. Moving a line above its
  // dependency would hand a null provider to the factory and fail on first get().
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam,
      final UseCaseModule useCaseModuleParam, final ProteusModule proteusModuleParam,
      final UtilModule utilModuleParam, final App appParam) {
    this.appProvider = InstanceFactory.create(appParam);
    // DoubleCheck.provider memoizes: the first get() calls the module, and later calls return that
    // same Context.
    this.provideAppContextProvider = DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(appModuleParam, appProvider));
    // Depends on the Context provider, so it must follow the line above.
    this.provideScalesServiceHolderProvider = DoubleCheck.provider(AppModule_ProvideScalesServiceHolderFactory.create(appModuleParam, provideAppContextProvider));
    this.provideCoroutineScopeProvider = DoubleCheck.provider(AppModule_ProvideCoroutineScopeFactory.create(appModuleParam));
    this.provideNetworkWatcherProvider = DoubleCheck.provider(UtilModule_ProvideNetworkWatcherFactory.create(utilModuleParam, provideAppContextProvider, provideCoroutineScopeProvider));
    this.provideEventBusProvider = DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(appModuleParam));
    this.providePicassoProvider = DoubleCheck.provider(AppModule_ProvidePicassoFactory.create(appModuleParam, provideAppContextProvider));
    this.provideProteusAdapterProvider = DoubleCheck.provider(ProteusModule_ProvideProteusAdapterFactory.create(proteusModuleParam, provideAppContextProvider));
    this.provideScenarioHolderProvider = DoubleCheck.provider(AppModule_ProvideScenarioHolderFactory.create(appModuleParam));
    this.provideSettingsAppProvider = DoubleCheck.provider(AppModule_ProvideSettingsAppFactory.create(appModuleParam));
    // The data service sits on top of the service connection holder, and the GetData use case on
    // top of the data service, which is why these three lines appear in this order.
    this.provideDataServiceProvider = DoubleCheck.provider(ApiModule_ProvideDataServiceFactory.create(apiModuleParam, provideScalesServiceHolderProvider));
    this.provideGetDataProvider = DoubleCheck.provider(UseCaseModule_ProvideGetDataFactory.create(useCaseModuleParam, provideDataServiceProvider));
    this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(appModuleParam));
    // ServiceManager needs the use case, the Proteus type adapter, Gson and the connection holder;
    // all four are assigned above.
    this.provideServiceManagerProvider = DoubleCheck.provider(AppModule_ProvideServiceManagerFactory.create(appModuleParam, provideGetDataProvider, provideProteusAdapterProvider, provideGsonProvider, provideScalesServiceHolderProvider));
    // The layout handler depends on ServiceManager, so it is wired after it; Proteus below then
    // depends on both.
    this.provideScalesLayoutHandlerProvider = DoubleCheck.provider(AppModule_ProvideScalesLayoutHandlerFactory.create(appModuleParam, provideProteusAdapterProvider, provideScenarioHolderProvider, provideSettingsAppProvider, provideServiceManagerProvider));
    this.providePathParserProvider = DoubleCheck.provider(UtilModule_ProvidePathParserFactory.create(utilModuleParam, provideScenarioHolderProvider));
    // Proteus is the widest binding, drawing on nine other providers; all of them are already set,
    // which is why it is built after them.
    this.provideProteusProvider = DoubleCheck.provider(ProteusModule_ProvideProteusFactory.create(proteusModuleParam, providePicassoProvider, provideProteusAdapterProvider, provideScenarioHolderProvider, provideSettingsAppProvider, provideScalesLayoutHandlerProvider, provideServiceManagerProvider, providePathParserProvider, provideNetworkWatcherProvider, provideEventBusProvider));
    this.launchActivitySubcomponentFactoryProvider = new Provider<LaunchActivitySubcomponent.Factory>() {
      @Override
      public LaunchActivitySubcomponent.Factory get() {
        return new LaunchActivitySubcomponentFactory();
      }
    };
    this.singleActivitySubcomponentFactoryProvider = new Provider<SingleActivitySubcomponent.Factory>() {
      @Override
      public SingleActivitySubcomponent.Factory get() {
        return new SingleActivitySubcomponentFactory();
      }
    };
    // Placed after the layout handler and ServiceManager, which it needs. The LaunchViewModel and
    // SingleViewModel providers read it, so it must come first.
    this.provideScalesInitializationManagerProvider = DoubleCheck.provider(AppModule_ProvideScalesInitializationManagerFactory.create(appModuleParam, provideScenarioHolderProvider, provideServiceManagerProvider, provideScalesServiceHolderProvider, providePicassoProvider, provideSettingsAppProvider, provideGsonProvider, provideScalesLayoutHandlerProvider));
    this.launchViewModelProvider = LaunchViewModel_Factory.create(provideScalesServiceHolderProvider, provideScalesInitializationManagerProvider);
    this.singleViewModelProvider = SingleViewModel_Factory.create(provideServiceManagerProvider, provideEventBusProvider, provideSettingsAppProvider, provideScalesLayoutHandlerProvider, provideGsonProvider, provideProteusProvider, provideScalesInitializationManagerProvider);
    this.applicationUpdaterViewModelProvider = ApplicationUpdaterViewModel_Factory.create(provideAppContextProvider);
    this.printDialogViewModelProvider = PrintDialogViewModel_Factory.create(provideServiceManagerProvider);
    // Four entries, matching the builder's capacity. A class missing from this map cannot be
    // served by the ViewModel factory built from it.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(4).put(LaunchViewModel.class, (Provider) launchViewModelProvider).put(SingleViewModel.class, (Provider) singleViewModelProvider).put(ApplicationUpdaterViewModel.class, (Provider) applicationUpdaterViewModelProvider).put(PrintDialogViewModel.class, (Provider) printDialogViewModelProvider).build();
    // The map provider is passed raw because its value type is Provider<ViewModel> while the
    // module factory expects its own generic form.
    this.provideViewModelFactoryProvider = DoubleCheck.provider(ApiModule_ProvideViewModelFactoryFactory.create(apiModuleParam, (Provider) mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(ComponentLayoutView componentLayoutView) {
  }

  // Sets three members on the App: a new dispatching injector over the activity map, the memoized
  // connection holder and the memoized Proteus.
  @SuppressWarnings("unchecked")
  private App injectApp(App instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    App_MembersInjector.injectServiceAidlConnectionHolder(instance, provideScalesServiceHolderProvider.get());
    App_MembersInjector.injectProteus(instance, provideProteusProvider.get());
    return instance;
  }

  // Only the ViewModel factory is injected here; members declared in activity subclasses are
  // filled by their own subcomponents.
  @SuppressWarnings("unchecked")
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectFactory(instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private final class SingleActivitySubcomponentFactory implements SingleActivitySubcomponent.Factory {
    @Override
    public SingleActivitySubcomponent create(SingleActivity singleActivity) {
      // Preconditions.checkNotNull throws NullPointerException for a null activity, so a
      // subcomponent never holds a null instance.
      Preconditions.checkNotNull(singleActivity);
      // Each SingleActivity gets a fresh SingleModule and its own subcomponent.
      return new SingleActivitySubcomponentImpl(new SingleModule(), singleActivity);
    }
  }

  private final class LaunchActivitySubcomponentFactory implements LaunchActivitySubcomponent.Factory {
    @Override
    public LaunchActivitySubcomponent create(LaunchActivity launchActivity) {
      Preconditions.checkNotNull(launchActivity);
      return new LaunchActivitySubcomponentImpl(new LauncherModule(), launchActivity);
    }
  }

  // Per-activity scope: keeps the activity and module, and adds dialog subcomponents that the root
  // component lacks.
  private final class SingleActivitySubcomponentImpl implements SingleActivitySubcomponent {
    private final SingleModule singleModule;

    private final SingleActivity singleActivity;

    /**
     * Like the root's activity factory providers, these dialog factory providers are not memoized.
     */
    private Provider<PrintDialogSubcomponent.Factory> printDialogSubcomponentFactoryProvider;

    private Provider<AcceptDialogSubcomponent.Factory> acceptDialogSubcomponentFactoryProvider;

    private SingleActivitySubcomponentImpl(SingleModule singleModuleParam,
        SingleActivity singleActivityParam) {
      this.singleModule = singleModuleParam;
      this.singleActivity = singleActivityParam;
      initialize(singleModuleParam, singleActivityParam);

    }

    /**
     * Resolved on each call from the shared ViewModelProvider.Factory and this activity through
     * SingleModule.
     */
    private SingleViewModel singleViewModel() {
      return SingleModule_ProvideSingleViewModelFactory.provideSingleViewModel(singleModule, DaggerAppComponent.this.provideViewModelFactoryProvider.get(), singleActivity);
    }

    @SuppressWarnings("unchecked")
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Four entries: the two root activity factories plus the PrintDialog and AcceptDialog
      // factories. This injector is what lets the activity's dialogs be injected.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4).put(SingleActivity.class, (Provider) DaggerAppComponent.this.singleActivitySubcomponentFactoryProvider).put(LaunchActivity.class, (Provider) DaggerAppComponent.this.launchActivitySubcomponentFactoryProvider).put(PrintDialog.class, (Provider) printDialogSubcomponentFactoryProvider).put(AcceptDialog.class, (Provider) acceptDialogSubcomponentFactoryProvider).build();
    }

    @SuppressWarnings("unchecked")
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Must run in the constructor so the dialog factory providers exist before
     * dispatchingAndroidInjectorOfObject() is first called during injection.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SingleModule singleModuleParam,
        final SingleActivity singleActivityParam) {
      this.printDialogSubcomponentFactoryProvider = new Provider<PrintDialogSubcomponent.Factory>() {
        @Override
        public PrintDialogSubcomponent.Factory get() {
          return new PrintDialogSubcomponentFactory();
        }
      };
      this.acceptDialogSubcomponentFactoryProvider = new Provider<AcceptDialogSubcomponent.Factory>() {
        @Override
        public AcceptDialogSubcomponent.Factory get() {
          return new AcceptDialogSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(SingleActivity singleActivityParam) {
      injectSingleActivity(singleActivityParam);
    }

    @SuppressWarnings("unchecked")
    private SingleActivity injectSingleActivity(SingleActivity instance) {
      SingleActivity_MembersInjector.injectLayoutHandler(instance, DaggerAppComponent.this.provideScalesLayoutHandlerProvider.get());
      SingleActivity_MembersInjector.injectViewModel(instance, singleViewModel());
      SingleActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      SingleActivity_MembersInjector.injectScenarioHolder(instance, DaggerAppComponent.this.provideScenarioHolderProvider.get());
      SingleActivity_MembersInjector.injectProteus(instance, DaggerAppComponent.this.provideProteusProvider.get());
      return instance;
    }

    private final class PrintDialogSubcomponentFactory implements PrintDialogSubcomponent.Factory {
      @Override
      public PrintDialogSubcomponent create(PrintDialog printDialog) {
        Preconditions.checkNotNull(printDialog);
        // The dialog argument is checked but not kept; injection reads everything from the
        // enclosing components.
        return new PrintDialogSubcomponentImpl(printDialog);
      }
    }

    private final class AcceptDialogSubcomponentFactory implements AcceptDialogSubcomponent.Factory {
      @Override
      public AcceptDialogSubcomponent create(AcceptDialog acceptDialog) {
        Preconditions.checkNotNull(acceptDialog);
        return new AcceptDialogSubcomponentImpl(acceptDialog);
      }
    }

    private final class PrintDialogSubcomponentImpl implements PrintDialogSubcomponent {
      private PrintDialogSubcomponentImpl(PrintDialog printDialogParam) {

      }

      @Override
      public void inject(PrintDialog printDialogParam) {
        injectPrintDialog(printDialogParam);
      }

      @SuppressWarnings("unchecked")
      private PrintDialog injectPrintDialog(PrintDialog instance) {
        PrintDialog_MembersInjector.injectLayoutHandler(instance, DaggerAppComponent.this.provideScalesLayoutHandlerProvider.get());
        PrintDialog_MembersInjector.injectScenarioHolder(instance, DaggerAppComponent.this.provideScenarioHolderProvider.get());
        PrintDialog_MembersInjector.injectServiceManager(instance, DaggerAppComponent.this.provideServiceManagerProvider.get());
        PrintDialog_MembersInjector.injectAdapter(instance, DaggerAppComponent.this.provideProteusAdapterProvider.get());
        PrintDialog_MembersInjector.injectProteus(instance, DaggerAppComponent.this.provideProteusProvider.get());
        // Each injection creates a new PrintDialogViewModel through the root's direct builder
        // rather than through a memoized provider.
        PrintDialog_MembersInjector.injectViewModel(instance, DaggerAppComponent.this.printDialogViewModel());
        return instance;
      }
    }

    private final class AcceptDialogSubcomponentImpl implements AcceptDialogSubcomponent {
      private AcceptDialogSubcomponentImpl(AcceptDialog acceptDialogParam) {

      }

      @Override
      public void inject(AcceptDialog acceptDialogParam) {
        injectAcceptDialog(acceptDialogParam);
      }

      @SuppressWarnings("unchecked")
      private AcceptDialog injectAcceptDialog(AcceptDialog instance) {
        AcceptDialog_MembersInjector.injectScenarioHolder(instance, DaggerAppComponent.this.provideScenarioHolderProvider.get());
        AcceptDialog_MembersInjector.injectLayoutHandler(instance, DaggerAppComponent.this.provideScalesLayoutHandlerProvider.get());
        AcceptDialog_MembersInjector.injectProteus(instance, DaggerAppComponent.this.provideProteusProvider.get());
        return instance;
      }
    }
  }

  // Needs no dialog bindings, so unlike the SingleActivity subcomponent it has no initialize step
  // and no dispatching injector.
  private final class LaunchActivitySubcomponentImpl implements LaunchActivitySubcomponent {
    private final LauncherModule launcherModule;

    private final LaunchActivity launchActivity;

    private LaunchActivitySubcomponentImpl(LauncherModule launcherModuleParam,
        LaunchActivity launchActivityParam) {
      this.launcherModule = launcherModuleParam;
      this.launchActivity = launchActivityParam;

    }

    private LaunchViewModel launchViewModel() {
      // Resolved per call from the shared ViewModelProvider.Factory and this activity through
      // LauncherModule.
      return LauncherModule_ProvideLaunchViewModelFactory.provideLaunchViewModel(launcherModule, DaggerAppComponent.this.provideViewModelFactoryProvider.get(), launchActivity);
    }

    @Override
    public void inject(LaunchActivity launchActivityParam) {
      injectLaunchActivity(launchActivityParam);
    }

    @SuppressWarnings("unchecked")
    private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
      LaunchActivity_MembersInjector.injectViewModel(instance, launchViewModel());
      return instance;
    }
  }

  // Every create call builds new modules and a new component, so memoized services are shared only
  // within one component instance.
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(App application) {
      // Rejects a null App with NullPointerException before any wiring starts.
      Preconditions.checkNotNull(application);
      return new DaggerAppComponent(new AppModule(), new ApiModule(), new UseCaseModule(), new ProteusModule(), new UtilModule(), application);
    }
  }
}
