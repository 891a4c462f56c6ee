/*
 * Fills five fields of a SingleActivity after it is constructed: a layout handler, its view model,
 * a DispatchingAndroidInjector, a scenario holder and a Proteus instance. One Provider is kept per
 * field, and injectMembers calls get() on each in turn and passes the value to the matching static
 * inject method, which assigns the field. The static methods work on their own too, so a single
 * field can be set from a value already at hand.
 */
package ru.obmenia.scales.ui;

import com.flipkart.android.proteus.Proteus;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.obmenia.scales.app.ScalesLayoutHandler;

public final class SingleActivity_MembersInjector implements MembersInjector<SingleActivity> {
  private final Provider<ScalesLayoutHandler> layoutHandlerProvider;

  private final Provider<SingleViewModel> viewModelProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ScenarioHolder> scenarioHolderProvider;

  private final Provider<Proteus> proteusProvider;

  public SingleActivity_MembersInjector(Provider<ScalesLayoutHandler> layoutHandlerProvider,
      Provider<SingleViewModel> viewModelProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ScenarioHolder> scenarioHolderProvider, Provider<Proteus> proteusProvider) {
    this.layoutHandlerProvider = layoutHandlerProvider;
    this.viewModelProvider = viewModelProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.scenarioHolderProvider = scenarioHolderProvider;
    this.proteusProvider = proteusProvider;
  }

  public static MembersInjector<SingleActivity> create(
      Provider<ScalesLayoutHandler> layoutHandlerProvider,
      Provider<SingleViewModel> viewModelProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ScenarioHolder> scenarioHolderProvider, Provider<Proteus> proteusProvider) {
    return new SingleActivity_MembersInjector(layoutHandlerProvider, viewModelProvider, androidInjectorProvider, scenarioHolderProvider, proteusProvider);
  }

  @Override
  public void injectMembers(SingleActivity instance) {
    // Order is layout handler, view model, android injector, scenario holder, then Proteus; an
    // exception from any get() stops the sequence and leaves the later fields unassigned.
    injectLayoutHandler(instance, layoutHandlerProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    // The value stored here is a DispatchingAndroidInjector, the dagger.android type that routes
    // injection requests for framework objects by their class.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectScenarioHolder(instance, scenarioHolderProvider.get());
    injectProteus(instance, proteusProvider.get());
  }

  /**
   * Static setters assign fields directly, so the matching SingleActivity fields must be reachable
   * from this package.
   */
  public static void injectLayoutHandler(SingleActivity instance,
      ScalesLayoutHandler layoutHandler) {
    instance.layoutHandler = layoutHandler;
  }

  public static void injectViewModel(SingleActivity instance, SingleViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectAndroidInjector(SingleActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectScenarioHolder(SingleActivity instance,
      ScenarioHolder scenarioHolder) {
    instance.scenarioHolder = scenarioHolder;
  }

  public static void injectProteus(SingleActivity instance, Proteus proteus) {
    instance.proteus = proteus;
  }
}
