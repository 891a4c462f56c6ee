/*
 * Obtains a LabelItemBarcodeDao by passing the ScalesDatabase from scalesDatabaseProvider into
 * RoomDataBaseModule.provideLabelItemBarcodeDao. Only references are kept at construction, and
 * resolution happens in get(). The static method offers the same module call to code that already
 * has a database instance.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.label.item.LabelItemBarcodeDao;

public final class RoomDataBaseModule_ProvideLabelItemBarcodeDaoFactory implements Factory<LabelItemBarcodeDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideLabelItemBarcodeDaoFactory(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public LabelItemBarcodeDao get() {
    // The database provider is called on every invocation and the resulting DAO is not cached by
    // this factory.
    return provideLabelItemBarcodeDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideLabelItemBarcodeDaoFactory create(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideLabelItemBarcodeDaoFactory(module, scalesDatabaseProvider);
  }

  public static LabelItemBarcodeDao provideLabelItemBarcodeDao(RoomDataBaseModule instance,
      ScalesDatabase scalesDatabase) {
    // A null LabelItemBarcodeDao from the module makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLabelItemBarcodeDao(scalesDatabase));
  }
}
