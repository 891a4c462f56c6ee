/*
 * Registers AcceptDialog with dagger.android: the map entry keyed by AcceptDialog.class points to
 * AcceptDialogSubcomponent.Factory, so injecting an AcceptDialog creates that subcomponent and
 * fills the dialog's fields.
 */
package ru.obmenia.scales.di.ui;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.ui.dialog.AcceptDialog;

@Module(
    subcomponents = AcceptDialogComponentModule_ContributeAcceptDialogAndroidInjector.AcceptDialogSubcomponent.class
)
public abstract class AcceptDialogComponentModule_ContributeAcceptDialogAndroidInjector {
  /**
   * Private constructor: Dagger reads this module only for its annotations and abstract bindings
   * and never instantiates it.
   */
  private AcceptDialogComponentModule_ContributeAcceptDialogAndroidInjector() {}

  @Binds
  @IntoMap
  @ClassKey(AcceptDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AcceptDialogSubcomponent.Factory builder);

  /**
   * Declares no modules of its own, so the dialog can only receive bindings inherited from the
   * parent graph.
   */
  @Subcomponent
  public interface AcceptDialogSubcomponent extends AndroidInjector<AcceptDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AcceptDialog> {}
  }
}
