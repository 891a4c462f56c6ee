package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.label.LabelTemplateDao;

public final class RoomDataBaseModule_ProvideLabelTemplateDaoFactory implements Factory<LabelTemplateDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideLabelTemplateDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public LabelTemplateDao get() {
    return provideLabelTemplateDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideLabelTemplateDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideLabelTemplateDaoFactory(module, scalesDatabaseProvider);
  }

  public static LabelTemplateDao provideLabelTemplateDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideLabelTemplateDao(scalesDatabase));
  }
}
