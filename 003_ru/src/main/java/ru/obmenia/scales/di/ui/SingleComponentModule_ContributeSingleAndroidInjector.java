/*
 * Registers SingleActivity in dagger.android's class-keyed injector map. Its subcomponent installs
 * SingleModule together with the two dialog component modules, so dialog injection is set up
 * within this activity's graph.
 */
package ru.obmenia.scales.di.ui;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.di.scope.ActivityScope;
import ru.obmenia.scales.ui.SingleActivity;

@Module(
    subcomponents = SingleComponentModule_ContributeSingleAndroidInjector.SingleActivitySubcomponent.class
)
public abstract class SingleComponentModule_ContributeSingleAndroidInjector {
  private SingleComponentModule_ContributeSingleAndroidInjector() {}

  @Binds
  @IntoMap
  @ClassKey(SingleActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SingleActivitySubcomponent.Factory builder);

  /**
   * Installing the dialog component modules here makes any subcomponents they declare children of
   * this one, so the dialogs can reach SingleModule's bindings; bindings with the same scope
   * annotation keep one instance per subcomponent.
   */
  @Subcomponent(
      modules = {
          SingleModule.class,
          PrintDialogComponentModule.class,
          AcceptDialogComponentModule.class
      }
  )
  @ActivityScope
  public interface SingleActivitySubcomponent extends AndroidInjector<SingleActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SingleActivity> {}
  }
}
