/*
 * Creates RalbeVioBackupHandler objects from a Context, the prediction service holder, the pretrained
 * repository and Gson; a new handler per get().
 */
package ru.obmenia.scales.service.main.backup.handlers;

import android.content.Context;
import com.google.gson.Gson;
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.repository.base.IPretrainedRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RalbeVioBackupHandler_Factory implements Factory<RalbeVioBackupHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  private final Provider<IPretrainedRepository> pretrainedRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public RalbeVioBackupHandler_Factory(Provider<Context> contextProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IPretrainedRepository> pretrainedRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.pretrainedRepositoryProvider = pretrainedRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RalbeVioBackupHandler get() {
    return newInstance(contextProvider.get(), predictionServiceHolderProvider.get(), pretrainedRepositoryProvider.get(), gsonProvider.get());
  }

  public static RalbeVioBackupHandler_Factory create(Provider<Context> contextProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IPretrainedRepository> pretrainedRepositoryProvider,
      Provider<Gson> gsonProvider) {
    return new RalbeVioBackupHandler_Factory(contextProvider, predictionServiceHolderProvider, pretrainedRepositoryProvider, gsonProvider);
  }

  public static RalbeVioBackupHandler newInstance(Context context, IPredictionServiceHolder predictionServiceHolder, IPretrainedRepository pretrainedRepository, Gson gson) {
    return new RalbeVioBackupHandler(context, predictionServiceHolder, pretrainedRepository, gson);
  }
}
