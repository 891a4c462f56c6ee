/*
 * Builds the object graph around one App instance. Factory.create pairs the App with a new
 * AppModule, and initialize wires the providers in dependency order. The application Context
 * provider and the ViewModelProvider.Factory provider are each wrapped in DoubleCheck, so each
 * value is made once per component and then reused. The ApplicationUpdaterViewModel provider is
 * not wrapped, so it is not cached at this level. inject(App) gives the app a dispatching injector
 * whose two maps are empty. inject(BaseActivity) sets the activity's view-model factory.
 */
package ru.obmenia.scales.launcher.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel;
import ru.obmenia.scales.common.ui.ApplicationUpdaterViewModel_Factory;
import ru.obmenia.scales.common.ui.base.BaseActivity;
import ru.obmenia.scales.common.ui.base.BaseActivity_MembersInjector;
import ru.obmenia.scales.launcher.App;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent extends AppComponent {
  private Provider<App> appProvider;

  private Provider<Context> provideAppContextProvider;

  private Provider<ApplicationUpdaterViewModel> applicationUpdaterViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

  private DaggerAppComponent(AppModule appModuleParam, App appParam) {

    initialize(appModuleParam, appParam);

  }

  public static AppComponent.Factory factory() {
    return new DaggerAppComponent.Factory();
  }

  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    // Both maps are empty, so this injector holds no per-class injector factories, and a new one
    // is built on every call.
    return DispatchingAndroidInjector_Factory.newInstance(Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final AppModule appModuleParam, final App appParam) {
    // Each provider is built from providers assigned on earlier lines. Reordering these lines
    // would hand null providers to the create calls.
    this.appProvider = InstanceFactory.create(appParam);
    this.provideAppContextProvider = DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(appModuleParam, appProvider));
    this.applicationUpdaterViewModelProvider = ApplicationUpdaterViewModel_Factory.create(provideAppContextProvider);
    // builder(1) sizes the map for its single entry. The raw Provider cast lets a provider of the
    // subtype be stored as Provider<ViewModel>.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(ApplicationUpdaterViewModel.class, (Provider) applicationUpdaterViewModelProvider).build();
    this.provideViewModelFactoryProvider = DoubleCheck.provider(AppModule_ProvideViewModelFactoryFactory.create(appModuleParam, mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  private App injectApp(App instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    // Because this provider is wrapped in DoubleCheck, every injected activity receives the same
    // factory instance.
    BaseActivity_MembersInjector.injectFactory(instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(App app) {
      // A null app fails here with a NullPointerException, before any provider is built.
      Preconditions.checkNotNull(app);
      return new DaggerAppComponent(new AppModule(), app);
    }
  }
}
