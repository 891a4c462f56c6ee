/*
 * Gives a PrintDialog its view model, layout handler, Proteus instance, scenario holder, service
 * manager and type-adapter factory. The constructor, or create, keeps one Dagger provider per
 * dependency. injectMembers then takes a value from each provider in a fixed sequence and hands it
 * to a static setter that assigns the matching dialog field. The setters keep no state, so they
 * can also be called alone to replace one field.
 */
package ru.obmenia.scales.ui.print;

import com.flipkart.android.proteus.Proteus;
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory;
import ru.obmenia.scales.app.ScalesLayoutHandler;
import ru.obmenia.scales.ui.ScenarioHolder;
import ru.obmenia.scales.ui.ServiceManager;
import dagger.MembersInjector;

import javax.inject.Provider;

/** Fills the @Inject fields of PrintDialog, in the order they are declared. */
public final class PrintDialog_MembersInjector implements MembersInjector<PrintDialog> {
  /**
   * Providers are kept rather than values, so each injectMembers call fetches again, subject to
   * each provider's own scoping.
   */
  private final Provider<PrintDialogViewModel> viewModelProvider;

  private final Provider<ScalesLayoutHandler> layoutHandlerProvider;

  private final Provider<Proteus> proteusProvider;

  private final Provider<ScenarioHolder> scenarioHolderProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<ProteusTypeAdapterFactory> adapterProvider;

  public PrintDialog_MembersInjector(Provider<PrintDialogViewModel> viewModelProvider, Provider<ScalesLayoutHandler> layoutHandlerProvider, Provider<Proteus> proteusProvider, Provider<ScenarioHolder> scenarioHolderProvider, Provider<ServiceManager> serviceManagerProvider, Provider<ProteusTypeAdapterFactory> adapterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.layoutHandlerProvider = layoutHandlerProvider;
    this.proteusProvider = proteusProvider;
    this.scenarioHolderProvider = scenarioHolderProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Static factory that builds the injector with the same six providers, in the same order as the
   * constructor.
   */
  public static MembersInjector<PrintDialog> create(Provider<PrintDialogViewModel> viewModelProvider, Provider<ScalesLayoutHandler> layoutHandlerProvider, Provider<Proteus> proteusProvider, Provider<ScenarioHolder> scenarioHolderProvider, Provider<ServiceManager> serviceManagerProvider, Provider<ProteusTypeAdapterFactory> adapterProvider) {
    return new PrintDialog_MembersInjector(viewModelProvider, layoutHandlerProvider, proteusProvider, scenarioHolderProvider, serviceManagerProvider, adapterProvider);
  }

  @Override
  public void injectMembers(PrintDialog instance) {
    // Providers are queried in this order, so a provider whose get() builds other objects runs
    // before the later ones. If a get() throws, the fields before it are already set and the rest
    // are left untouched.
    injectViewModel(instance, viewModelProvider.get());
    injectLayoutHandler(instance, layoutHandlerProvider.get());
    injectProteus(instance, proteusProvider.get());
    injectScenarioHolder(instance, scenarioHolderProvider.get());
    injectServiceManager(instance, serviceManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectViewModel(PrintDialog instance, PrintDialogViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectLayoutHandler(PrintDialog instance, ScalesLayoutHandler layoutHandler) {
    instance.layoutHandler = layoutHandler;
  }

  public static void injectProteus(PrintDialog instance, Proteus proteus) {
    instance.proteus = proteus;
  }

  public static void injectScenarioHolder(PrintDialog instance, ScenarioHolder scenarioHolder) {
    instance.scenarioHolder = scenarioHolder;
  }

  public static void injectServiceManager(PrintDialog instance, ServiceManager serviceManager) {
    instance.serviceManager = serviceManager;
  }

  /**
   * Plain field assignment with no check, so a null argument is stored as null.
   */
  public static void injectAdapter(PrintDialog instance, ProteusTypeAdapterFactory adapter) {
    instance.adapter = adapter;
  }
}
