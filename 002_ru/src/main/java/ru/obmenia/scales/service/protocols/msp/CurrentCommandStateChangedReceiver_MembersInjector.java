/*
 * Fills the stateHandler field of an already constructed CurrentCommandStateChangedReceiver for
 * Dagger. injectMembers pulls one CommandStateHandler from the provider and stores it through
 * injectStateHandler. The receiver therefore has no handler until injectMembers or
 * injectStateHandler has run on it.
 */
package ru.obmenia.scales.service.protocols.msp;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CurrentCommandStateChangedReceiver_MembersInjector implements MembersInjector<CurrentCommandStateChangedReceiver> {
  private final Provider<CommandStateHandler> stateHandlerProvider;

  public CurrentCommandStateChangedReceiver_MembersInjector(
      Provider<CommandStateHandler> stateHandlerProvider) {
    this.stateHandlerProvider = stateHandlerProvider;
  }

  public static MembersInjector<CurrentCommandStateChangedReceiver> create(
      Provider<CommandStateHandler> stateHandlerProvider) {
    return new CurrentCommandStateChangedReceiver_MembersInjector(stateHandlerProvider);
  }

  @Override
  public void injectMembers(CurrentCommandStateChangedReceiver instance) {
    injectStateHandler(instance, stateHandlerProvider.get());
  }

  public static void injectStateHandler(CurrentCommandStateChangedReceiver instance,
      CommandStateHandler stateHandler) {
    // The field is written directly, so it cannot be private and must be reachable from this
    // package. A second call overwrites the earlier handler.
    instance.stateHandler = stateHandler;
  }
}
