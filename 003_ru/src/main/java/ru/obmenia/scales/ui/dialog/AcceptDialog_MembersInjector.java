package ru.obmenia.scales.ui.dialog;

import com.flipkart.android.proteus.Proteus;
import ru.obmenia.scales.app.ScalesLayoutHandler;
import ru.obmenia.scales.ui.ScenarioHolder;
import dagger.MembersInjector;

import javax.inject.Provider;

/** Fills the @Inject fields of AcceptDialog, in the order they are declared. */
public final class AcceptDialog_MembersInjector implements MembersInjector<AcceptDialog> {
  private final Provider<ScalesLayoutHandler> layoutHandlerProvider;

  private final Provider<Proteus> proteusProvider;

  private final Provider<ScenarioHolder> scenarioHolderProvider;

  public AcceptDialog_MembersInjector(Provider<ScalesLayoutHandler> layoutHandlerProvider, Provider<Proteus> proteusProvider, Provider<ScenarioHolder> scenarioHolderProvider) {
    this.layoutHandlerProvider = layoutHandlerProvider;
    this.proteusProvider = proteusProvider;
    this.scenarioHolderProvider = scenarioHolderProvider;
  }

  public static MembersInjector<AcceptDialog> create(Provider<ScalesLayoutHandler> layoutHandlerProvider, Provider<Proteus> proteusProvider, Provider<ScenarioHolder> scenarioHolderProvider) {
    return new AcceptDialog_MembersInjector(layoutHandlerProvider, proteusProvider, scenarioHolderProvider);
  }

  @Override
  public void injectMembers(AcceptDialog instance) {
    injectLayoutHandler(instance, layoutHandlerProvider.get());
    injectProteus(instance, proteusProvider.get());
    injectScenarioHolder(instance, scenarioHolderProvider.get());
  }

  public static void injectLayoutHandler(AcceptDialog instance, ScalesLayoutHandler layoutHandler) {
    instance.layoutHandler = layoutHandler;
  }

  public static void injectProteus(AcceptDialog instance, Proteus proteus) {
    instance.proteus = proteus;
  }

  public static void injectScenarioHolder(AcceptDialog instance, ScenarioHolder scenarioHolder) {
    instance.scenarioHolder = scenarioHolder;
  }
}
