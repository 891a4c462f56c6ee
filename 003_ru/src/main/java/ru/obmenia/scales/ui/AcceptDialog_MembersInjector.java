/*
 * Sets an AcceptDialog's scenarioHolder and layoutHandler fields from two Dagger providers. create
 * or the constructor stores the providers, and injectMembers asks each for a value and passes it
 * to a static setter that writes the field.
 */
package ru.obmenia.scales.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obmenia.scales.app.ScalesLayoutHandler;

public final class AcceptDialog_MembersInjector implements MembersInjector<AcceptDialog> {
  private final Provider<ScenarioHolder> scenarioHolderProvider;

  private final Provider<ScalesLayoutHandler> layoutHandlerProvider;

  public AcceptDialog_MembersInjector(Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<ScalesLayoutHandler> layoutHandlerProvider) {
    this.scenarioHolderProvider = scenarioHolderProvider;
    this.layoutHandlerProvider = layoutHandlerProvider;
  }

  public static MembersInjector<AcceptDialog> create(
      Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<ScalesLayoutHandler> layoutHandlerProvider) {
    return new AcceptDialog_MembersInjector(scenarioHolderProvider, layoutHandlerProvider);
  }

  @Override
  public void injectMembers(AcceptDialog instance) {
    // get() runs on every injectMembers call, so whether dialogs share one ScenarioHolder depends
    // on the provider's scoping.
    injectScenarioHolder(instance, scenarioHolderProvider.get());
    injectLayoutHandler(instance, layoutHandlerProvider.get());
  }

  /**
   * Static so a caller with a ready value can set this single field without a provider; any
   * earlier value is overwritten.
   */
  public static void injectScenarioHolder(AcceptDialog instance, ScenarioHolder scenarioHolder) {
    instance.scenarioHolder = scenarioHolder;
  }

  public static void injectLayoutHandler(AcceptDialog instance, ScalesLayoutHandler layoutHandler) {
    instance.layoutHandler = layoutHandler;
  }
}
