package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class XqVncServerSettingsViewModel_Factory implements Factory<XqVncServerSettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ExternalAppManager> externalAppManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<UserScales> userScalesProvider;

  public XqVncServerSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider) {
    this.contextProvider = contextProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.userScalesProvider = userScalesProvider;
  }

  @Override
  public XqVncServerSettingsViewModel get() {
    return newInstance(contextProvider.get(), externalAppManagerProvider.get(), settingsManagerProvider.get(), userScalesProvider.get());
  }

  public static XqVncServerSettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ExternalAppManager> externalAppManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider) {
    return new XqVncServerSettingsViewModel_Factory(contextProvider, externalAppManagerProvider, settingsManagerProvider, userScalesProvider);
  }

  public static XqVncServerSettingsViewModel newInstance(Context context, ExternalAppManager externalAppManager, ISettingsManager settingsManager, UserScales userScales) {
    return new XqVncServerSettingsViewModel(context, externalAppManager, settingsManager, userScales);
  }
}
