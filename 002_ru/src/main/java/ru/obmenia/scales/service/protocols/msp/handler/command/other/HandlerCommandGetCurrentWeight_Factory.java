/*
 * Assembles HandlerCommandGetCurrentWeight from three collaborators: a settings manager, a scales
 * holder and MSPPasswordManagerImpl. Construction or create() only records the providers. get()
 * then resolves all three and forwards them through newInstance, producing a new handler per call.
 * Because the scales holder is requested at get() time, a handler built later receives whatever
 * holder the provider supplies then.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetCurrentWeight_Factory implements Factory<HandlerCommandGetCurrentWeight> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetCurrentWeight_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetCurrentWeight get() {
    // The order is settings, scales holder, then password manager, matching newInstance. An
    // exception from any provider's get() propagates, and no handler is created.
    return newInstance(settingsManagerProvider.get(), scalesHolderProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetCurrentWeight_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetCurrentWeight_Factory(settingsManagerProvider, scalesHolderProvider, passwordManagerProvider);
  }

  /**
   * A plain constructor call kept static, so callers can build the handler without provider
   * wrappers.
   */
  public static HandlerCommandGetCurrentWeight newInstance(ISettingsManager settingsManager,
      IScalesHolder scalesHolder, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetCurrentWeight(settingsManager, scalesHolder, passwordManager);
  }
}
