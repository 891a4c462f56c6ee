/*
 * Supplies HandlerCommandSetScenario handlers with five dependencies: a settings manager, an
 * MSPPasswordManagerImpl, an Android Context, an ILearningMode and the Cart. The constructor only
 * stores the five providers. get() asks each provider for a value in parameter order and hands the
 * results to newInstance, which is the single place the handler constructor is called. create
 * wraps the factory constructor for static wiring, and newInstance lets code holding ready objects
 * bypass providers.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.packing.Cart;
import ru.obmenia.scales.service.main.predict.learning.ILearningMode;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandSetScenario_Factory implements Factory<HandlerCommandSetScenario> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * The Context arrives through a provider like the other dependencies, so which Context the
   * handler receives is decided by its binding, not by this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ILearningMode> learningModeProvider;

  private final Provider<Cart> cartProvider;

  public HandlerCommandSetScenario_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<Context> contextProvider, Provider<ILearningMode> learningModeProvider,
      Provider<Cart> cartProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.contextProvider = contextProvider;
    this.learningModeProvider = learningModeProvider;
    this.cartProvider = cartProvider;
  }

  @Override
  public HandlerCommandSetScenario get() {
    // Every call builds a new handler. Whether the cart or learning mode is shared between
    // handlers depends only on whether their providers return the same object each time.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), contextProvider.get(), learningModeProvider.get(), cartProvider.get());
  }

  public static HandlerCommandSetScenario_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<Context> contextProvider, Provider<ILearningMode> learningModeProvider,
      Provider<Cart> cartProvider) {
    return new HandlerCommandSetScenario_Factory(settingsManagerProvider, passwordManagerProvider, contextProvider, learningModeProvider, cartProvider);
  }

  public static HandlerCommandSetScenario newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, Context context, ILearningMode learningMode,
      Cart cart) {
    return new HandlerCommandSetScenario(settingsManager, passwordManager, context, learningMode, cart);
  }
}
