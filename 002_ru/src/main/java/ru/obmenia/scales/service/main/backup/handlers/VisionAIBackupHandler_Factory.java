/*
 * Creates VisionAIBackupHandler objects, combining a Context, an IPredictionServiceHolder, an
 * IPretrainedRepository, an ISettingsManager and a Gson. The constructor stores five final
 * providers. Each get() fetches one value from every provider and passes them through newInstance
 * to the handler constructor, so a new handler is returned per call and nothing is built before
 * get() runs.
 */
package ru.obmenia.scales.service.main.backup.handlers;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IPretrainedRepository;

public final class VisionAIBackupHandler_Factory implements Factory<VisionAIBackupHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  private final Provider<IPretrainedRepository> pretrainedRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * Gson comes last here, after the settings manager, whereas NetworkBackupHandler_Factory and
   * SettingsBackupHandler_Factory take it second. Keep that order in mind when editing parameter
   * lists.
   */
  private final Provider<Gson> gsonProvider;

  public VisionAIBackupHandler_Factory(Provider<Context> contextProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IPretrainedRepository> pretrainedRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.pretrainedRepositoryProvider = pretrainedRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public VisionAIBackupHandler get() {
    // Providers are evaluated left to right, so the prediction service holder is obtained before
    // the pretrained repository. A failure in either stops the remaining providers from being
    // called.
    return newInstance(contextProvider.get(), predictionServiceHolderProvider.get(), pretrainedRepositoryProvider.get(), settingsManagerProvider.get(), gsonProvider.get());
  }

  /**
   * Static equivalent of the constructor, with no null checks on the five providers.
   */
  public static VisionAIBackupHandler_Factory create(Provider<Context> contextProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IPretrainedRepository> pretrainedRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider) {
    return new VisionAIBackupHandler_Factory(contextProvider, predictionServiceHolderProvider, pretrainedRepositoryProvider, settingsManagerProvider, gsonProvider);
  }

  public static VisionAIBackupHandler newInstance(Context context,
      IPredictionServiceHolder predictionServiceHolder,
      IPretrainedRepository pretrainedRepository, ISettingsManager settingsManager, Gson gson) {
    return new VisionAIBackupHandler(context, predictionServiceHolder, pretrainedRepository, settingsManager, gson);
  }
}
