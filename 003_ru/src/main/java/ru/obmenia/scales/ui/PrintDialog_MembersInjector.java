/*
 * Supplies the five fields of a PrintDialog that Dagger fills after construction: a layout
 * handler, a scenario holder, a service manager, a Proteus type adapter factory and a Proteus
 * instance. The injector keeps one Provider per field, and injectMembers pulls a value from each
 * and hands it to the matching static inject method, which assigns the field directly. The static
 * methods can also be called one at a time, so a field can be set without going through a
 * Provider.
 */
package ru.obmenia.scales.ui;

import com.flipkart.android.proteus.Proteus;
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obmenia.scales.app.ScalesLayoutHandler;

public final class PrintDialog_MembersInjector implements MembersInjector<PrintDialog> {
  private final Provider<ScalesLayoutHandler> layoutHandlerProvider;

  private final Provider<ScenarioHolder> scenarioHolderProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<ProteusTypeAdapterFactory> adapterProvider;

  private final Provider<Proteus> proteusProvider;

  public PrintDialog_MembersInjector(Provider<ScalesLayoutHandler> layoutHandlerProvider,
      Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ProteusTypeAdapterFactory> adapterProvider, Provider<Proteus> proteusProvider) {
    this.layoutHandlerProvider = layoutHandlerProvider;
    this.scenarioHolderProvider = scenarioHolderProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.adapterProvider = adapterProvider;
    this.proteusProvider = proteusProvider;
  }

  public static MembersInjector<PrintDialog> create(
      Provider<ScalesLayoutHandler> layoutHandlerProvider,
      Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ProteusTypeAdapterFactory> adapterProvider, Provider<Proteus> proteusProvider) {
    return new PrintDialog_MembersInjector(layoutHandlerProvider, scenarioHolderProvider, serviceManagerProvider, adapterProvider, proteusProvider);
  }

  @Override
  public void injectMembers(PrintDialog instance) {
    // Fields are set in this fixed order, with one Provider.get() each; if a provider throws, the
    // fields after it in the list stay unset.
    injectLayoutHandler(instance, layoutHandlerProvider.get());
    injectScenarioHolder(instance, scenarioHolderProvider.get());
    injectServiceManager(instance, serviceManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectProteus(instance, proteusProvider.get());
  }

  /**
   * Each static setter writes straight to a field, so the matching PrintDialog fields must be
   * visible from this package and cannot be private.
   */
  public static void injectLayoutHandler(PrintDialog instance, ScalesLayoutHandler layoutHandler) {
    instance.layoutHandler = layoutHandler;
  }

  public static void injectScenarioHolder(PrintDialog instance, ScenarioHolder scenarioHolder) {
    instance.scenarioHolder = scenarioHolder;
  }

  public static void injectServiceManager(PrintDialog instance, ServiceManager serviceManager) {
    instance.serviceManager = serviceManager;
  }

  public static void injectAdapter(PrintDialog instance, ProteusTypeAdapterFactory adapter) {
    instance.adapter = adapter;
  }

  public static void injectProteus(PrintDialog instance, Proteus proteus) {
    instance.proteus = proteus;
  }
}
