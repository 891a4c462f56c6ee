/*
 * Registers LaunchActivity in dagger.android's injector map under its class, so injecting a
 * LaunchActivity creates a LaunchActivitySubcomponent that installs LauncherModule.
 */
package ru.obmenia.scales.di.ui;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.di.scope.ActivityScope;
import ru.obmenia.scales.ui.LaunchActivity;

@Module(
    subcomponents = LauncherComponentModule_ContributeLaucherAndroidInjector.LaunchActivitySubcomponent.class
)
public abstract class LauncherComponentModule_ContributeLaucherAndroidInjector {
  private LauncherComponentModule_ContributeLaucherAndroidInjector() {}

  @Binds
  @IntoMap
  @ClassKey(LaunchActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LaunchActivitySubcomponent.Factory builder);

  /**
   * LauncherModule's bindings, such as its coroutine scope, presenter and LaunchViewModel, exist
   * only inside this subcomponent; bindings carrying the same scope annotation keep one instance
   * per subcomponent.
   */
  @Subcomponent(
      modules = LauncherModule.class
  )
  @ActivityScope
  public interface LaunchActivitySubcomponent extends AndroidInjector<LaunchActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LaunchActivity> {}
  }
}
