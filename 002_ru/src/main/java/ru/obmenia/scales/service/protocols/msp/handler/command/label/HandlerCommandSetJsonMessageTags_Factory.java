/*
 * Builds HandlerCommandSetJsonMessageTags instances from five providers: a label-text settings
 * manager, a label-template bitmap holder, Gson, the settings manager and the password manager.
 * The constructor and create only store them. get resolves all five on each call and passes the
 * values through newInstance to the handler constructor. Unlike the repository-based label
 * factories, this one takes no repositories.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder;
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandSetJsonMessageTags_Factory implements Factory<HandlerCommandSetJsonMessageTags> {
  /**
   * The provider fields are resolved lazily, on each get, never when the factory is created.
   */
  private final Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider;

  private final Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandSetJsonMessageTags_Factory(
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider,
      Provider<Gson> gsonProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.labelTextSettingsManagerProvider = labelTextSettingsManagerProvider;
    this.labelTemplateBitmapHolderProvider = labelTemplateBitmapHolderProvider;
    // Gson sits third here, between the bitmap holder and the settings manager, unlike the JSON
    // label data get factory where it comes last. Argument order therefore differs between the two
    // handlers.
    this.gsonProvider = gsonProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandSetJsonMessageTags get() {
    // The providers are called left to right. If the label-text settings provider throws, none of
    // the other four is asked.
    return newInstance(
        labelTextSettingsManagerProvider.get(),
        labelTemplateBitmapHolderProvider.get(),
        gsonProvider.get(),
        settingsManagerProvider.get(),
        passwordManagerProvider.get());
  }

  /**
   * Only wraps the constructor, so the provider order given here is the order get later resolves
   * them in.
   */
  public static HandlerCommandSetJsonMessageTags_Factory create(
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider,
      Provider<Gson> gsonProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandSetJsonMessageTags_Factory(
        labelTextSettingsManagerProvider,
        labelTemplateBitmapHolderProvider,
        gsonProvider,
        settingsManagerProvider,
        passwordManagerProvider);
  }

  public static HandlerCommandSetJsonMessageTags newInstance(
      ILabelTextSettingsManager labelTextSettingsManager,
      ILabelTemplateBitmapHolder labelTemplateBitmapHolder,
      Gson gson,
      ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Constructs a new handler per call. The five arguments follow the handler constructor's order
    // exactly: label text settings, bitmap holder, Gson, settings, password manager.
    return new HandlerCommandSetJsonMessageTags(
        labelTextSettingsManager,
        labelTemplateBitmapHolder,
        gson,
        settingsManager,
        passwordManager);
  }
}
