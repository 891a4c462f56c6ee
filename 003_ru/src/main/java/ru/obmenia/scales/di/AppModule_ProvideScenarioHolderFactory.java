/*
 * Supplies the ScenarioHolder binding from the argument-free AppModule.provideScenarioHolder. The
 * layout handler and initialization manager factories both take this type as input.
 */
package ru.obmenia.scales.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obmenia.scales.ui.ScenarioHolder;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideScenarioHolderFactory implements Factory<ScenarioHolder> {
  private final AppModule module;

  public AppModule_ProvideScenarioHolderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ScenarioHolder get() {
    return provideScenarioHolder(module);
  }

  public static AppModule_ProvideScenarioHolderFactory create(AppModule module) {
    return new AppModule_ProvideScenarioHolderFactory(module);
  }

  public static ScenarioHolder provideScenarioHolder(AppModule instance) {
    // A null holder from the module throws NullPointerException instead of reaching those
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideScenarioHolder());
  }
}
