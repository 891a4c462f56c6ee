/*
 * Produces HandlerCommandEncryptScenario objects that need the settings manager, the MSP password
 * manager, an Android Context and a ScenarioProtection. The constructor and create() only keep the
 * providers. get() pulls one value from each, in declaration order, and hands them to
 * newInstance(), which is where the handler is actually constructed.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;
import ru.obmenia.scales.service.security.protection.ScenarioProtection;

public final class HandlerCommandEncryptScenario_Factory implements Factory<HandlerCommandEncryptScenario> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * The Context comes from a provider like the other dependencies, so which Context the handler
   * receives is decided by that binding, not here.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ScenarioProtection> scenarioProtectionProvider;

  public HandlerCommandEncryptScenario_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<Context> contextProvider,
      Provider<ScenarioProtection> scenarioProtectionProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.contextProvider = contextProvider;
    this.scenarioProtectionProvider = scenarioProtectionProvider;
  }

  @Override
  public HandlerCommandEncryptScenario get() {
    // Resolution happens on every call, producing a separate handler each time. If any provider
    // throws, the exception propagates and no handler is returned.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), contextProvider.get(), scenarioProtectionProvider.get());
  }

  public static HandlerCommandEncryptScenario_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Context> contextProvider,
      Provider<ScenarioProtection> scenarioProtectionProvider) {
    return new HandlerCommandEncryptScenario_Factory(settingsManagerProvider, passwordManagerProvider, contextProvider, scenarioProtectionProvider);
  }

  public static HandlerCommandEncryptScenario newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, Context context,
      ScenarioProtection scenarioProtection) {
    // Parameter order mirrors the handler constructor: settings, password manager, context,
    // protection.
    return new HandlerCommandEncryptScenario(settingsManager, passwordManager, context, scenarioProtection);
  }
}
