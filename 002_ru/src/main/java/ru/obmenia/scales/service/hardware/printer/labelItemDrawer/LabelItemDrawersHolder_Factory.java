/*
 * Supplies LabelItemDrawersHolder from a provider of the class-to-drawer-provider map. create()
 * only wraps that provider, and get() resolves the map and passes it to newInstance, which calls
 * the constructor.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelItemDrawer;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LabelItemDrawersHolder_Factory implements Factory<LabelItemDrawersHolder> {
  private final Provider<Map<Class<? extends ILabelItemDrawer>, Provider<ILabelItemDrawer>>> handlersProvider;

  public LabelItemDrawersHolder_Factory(
      Provider<Map<Class<? extends ILabelItemDrawer>, Provider<ILabelItemDrawer>>> handlersProvider
      ) {
    this.handlersProvider = handlersProvider;
  }

  @Override
  public LabelItemDrawersHolder get() {
    // Each call builds a new holder, and through its constructor this instantiates every drawer in
    // the map; sharing a single holder depends on how the component scopes it.
    return newInstance(handlersProvider.get());
  }

  public static LabelItemDrawersHolder_Factory create(
      Provider<Map<Class<? extends ILabelItemDrawer>, Provider<ILabelItemDrawer>>> handlersProvider
      ) {
    return new LabelItemDrawersHolder_Factory(handlersProvider);
  }

  public static LabelItemDrawersHolder newInstance(
      Map<Class<? extends ILabelItemDrawer>, Provider<ILabelItemDrawer>> handlers) {
    return new LabelItemDrawersHolder(handlers);
  }
}
