/*
 * Supplies a NetworkRebooterHolder to the Dagger graph by passing a Context, a NetworkRebooter and
 * the ISettingsManager to HardwareHolderModule.provideNetworkRebooterHolder. The three providers
 * are stored at construction and are queried only inside get(), in argument order. The static
 * provideNetworkRebooterHolder then null-checks the module's return value. Each get() call goes
 * through the module again, and no instance is kept here.
 */
package ru.obmenia.scales.service.di.hardware;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.common.util.network.NetworkRebooter;
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebooterHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class HardwareHolderModule_ProvideNetworkRebooterHolderFactory implements Factory<NetworkRebooterHolder> {
  private final HardwareHolderModule module;

  private final Provider<Context> contextProvider;

  /**
   * This provider is queried on each get(), so one that builds a new NetworkRebooter per call
   * gives each holder its own rebooter.
   */
  private final Provider<NetworkRebooter> networkRebooterProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  public HardwareHolderModule_ProvideNetworkRebooterHolderFactory(HardwareHolderModule module,
      Provider<Context> contextProvider, Provider<NetworkRebooter> networkRebooterProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkRebooterProvider = networkRebooterProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public NetworkRebooterHolder get() {
    return provideNetworkRebooterHolder(module, contextProvider.get(), networkRebooterProvider.get(), settingsManagerProvider.get());
  }

  public static HardwareHolderModule_ProvideNetworkRebooterHolderFactory create(
      HardwareHolderModule module, Provider<Context> contextProvider,
      Provider<NetworkRebooter> networkRebooterProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    return new HardwareHolderModule_ProvideNetworkRebooterHolderFactory(module, contextProvider, networkRebooterProvider, settingsManagerProvider);
  }

  /**
   * Static variant for callers that already hold resolved values; it throws NullPointerException
   * if the module returns null.
   */
  public static NetworkRebooterHolder provideNetworkRebooterHolder(HardwareHolderModule instance,
      Context context, NetworkRebooter networkRebooter, ISettingsManager settingsManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkRebooterHolder(context, networkRebooter, settingsManager));
  }
}
