/*
 * Supplies a PathParserHandler for dependency injection by taking a ScenarioHolder from its
 * provider and passing it to UtilModule.providePathParser. Callers can use create to hold the
 * provider, or call the static providePathParser with a holder they already have.
 */
package ru.obmenia.scales.di.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.ui.ScenarioHolder;
import ru.obmenia.scales.util.PathParserHandler;

public final class UtilModule_ProvidePathParserFactory implements Factory<PathParserHandler> {
  private final UtilModule module;

  private final Provider<ScenarioHolder> scenarioHolderProvider;

  public UtilModule_ProvidePathParserFactory(UtilModule module,
      Provider<ScenarioHolder> scenarioHolderProvider) {
    this.module = module;
    this.scenarioHolderProvider = scenarioHolderProvider;
  }

  /**
   * Fetches the holder again on each call and builds a new result from it.
   */
  @Override
  public PathParserHandler get() {
    return providePathParser(module, scenarioHolderProvider.get());
  }

  public static UtilModule_ProvidePathParserFactory create(UtilModule module,
      Provider<ScenarioHolder> scenarioHolderProvider) {
    return new UtilModule_ProvidePathParserFactory(module, scenarioHolderProvider);
  }

  /**
   * A null from the module raises NullPointerException instead of being returned.
   */
  public static PathParserHandler providePathParser(UtilModule instance,
      ScenarioHolder scenarioHolder) {
    return Preconditions.checkNotNullFromProvides(instance.providePathParser(scenarioHolder));
  }
}
