/*
 * Supplies IMSPEndPoint by passing the Obmenia protocol settings manager into
 * ObmeniaScalesProtocolModule.provideEndPoint. The module instance is fixed at construction, while
 * the settings manager is looked up on every get call. The endpoint is therefore built from
 * whatever manager that provider returns at the moment of the call.
 */
package ru.obmenia.scales.service.di.protocol.msp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager;
import ru.obmenia.scales.service.protocols.msp.base.IMSPEndPoint;

public final class ObmeniaScalesProtocolModule_ProvideEndPointFactory implements Factory<IMSPEndPoint> {
  private final ObmeniaScalesProtocolModule module;

  private final Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider;

  public ObmeniaScalesProtocolModule_ProvideEndPointFactory(ObmeniaScalesProtocolModule module,
      Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider) {
    this.module = module;
    this.obmeniaProtocolSettingsManagerProvider = obmeniaProtocolSettingsManagerProvider;
  }

  @Override
  public IMSPEndPoint get() {
    // No endpoint is stored, so repeated calls ask the module for an endpoint each time.
    return provideEndPoint(module, obmeniaProtocolSettingsManagerProvider.get());
  }

  public static ObmeniaScalesProtocolModule_ProvideEndPointFactory create(
      ObmeniaScalesProtocolModule module,
      Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider) {
    return new ObmeniaScalesProtocolModule_ProvideEndPointFactory(module, obmeniaProtocolSettingsManagerProvider);
  }

  public static IMSPEndPoint provideEndPoint(ObmeniaScalesProtocolModule instance,
      IObmeniaProtocolSettingsManager obmeniaProtocolSettingsManager) {
    // Throws NullPointerException when the module returns null, so callers can rely on a non-null
    // endpoint.
    return Preconditions.checkNotNullFromProvides(instance.provideEndPoint(obmeniaProtocolSettingsManager));
  }
}
