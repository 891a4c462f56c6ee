/*
 * Registers PrintDialog with dagger.android: the class-keyed map entry points to
 * PrintDialogSubcomponent.Factory, which creates a subcomponent to inject each PrintDialog.
 */
package ru.obmenia.scales.di.ui;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.ui.print.PrintDialog;

@Module(
    subcomponents = PrintDialogComponentModule_ContributePrintDialogAndroidInjector.PrintDialogSubcomponent.class
)
public abstract class PrintDialogComponentModule_ContributePrintDialogAndroidInjector {
  /**
   * Private constructor, since Dagger only reads this abstract module's declarations and never
   * creates an instance.
   */
  private PrintDialogComponentModule_ContributePrintDialogAndroidInjector() {}

  @Binds
  @IntoMap
  @ClassKey(PrintDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PrintDialogSubcomponent.Factory builder);

  /**
   * Declares no modules, so PrintDialog sees only bindings inherited from its parent graph.
   */
  @Subcomponent
  public interface PrintDialogSubcomponent extends AndroidInjector<PrintDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PrintDialog> {}
  }
}
