package ru.obmenia.scales.libLabelPrintingDatabase.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintLabelDao;
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintLabelDao_Impl;
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsDailyDao;
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsDailyDao_Impl;
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsMonthlyDao;
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsMonthlyDao_Impl;
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsWeeklyDao;
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsWeeklyDao_Impl;
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsYearlyDao;
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.PrintedLabelsYearlyDao_Impl;
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.ProductDao;
import ru.obmenia.scales.libLabelPrintingDatabase.db.dao.ProductDao_Impl;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelPrintingDatabase_Impl extends LabelPrintingDatabase {
  private volatile ProductDao _productDao;

  private volatile PrintLabelDao _printLabelDao;

  private volatile PrintedLabelsDailyDao _printedLabelsDailyDao;

  private volatile PrintedLabelsWeeklyDao _printedLabelsWeeklyDao;

  private volatile PrintedLabelsMonthlyDao _printedLabelsMonthlyDao;

  private volatile PrintedLabelsYearlyDao _printedLabelsYearlyDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` INTEGER NOT NULL, `name` TEXT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_code` ON `product` (`code`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `print_label` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` INTEGER, `label_type` INTEGER NOT NULL, `print_date` INTEGER NOT NULL, `product_type` INTEGER, `weight_or_quantity` REAL, `printing_source` INTEGER, `number` INTEGER, `marking_code` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `printed_labels_daily` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `product_id` INTEGER, `labelType` INTEGER NOT NULL, `count` INTEGER NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_printed_labels_daily_date_product_id_labelType` ON `printed_labels_daily` (`date`, `product_id`, `labelType`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `printed_labels_weekly` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `product_id` INTEGER, `label_type` INTEGER NOT NULL, `count` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `printed_labels_monthly` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `product_id` INTEGER, `label_type` INTEGER NOT NULL, `count` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `printed_labels_yearly` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `product_id` INTEGER, `label_type` INTEGER NOT NULL, `count` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8591b7c44c6c1cf0454231c9e570b352')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `product`");
        db.execSQL("DROP TABLE IF EXISTS `print_label`");
        db.execSQL("DROP TABLE IF EXISTS `printed_labels_daily`");
        db.execSQL("DROP TABLE IF EXISTS `printed_labels_weekly`");
        db.execSQL("DROP TABLE IF EXISTS `printed_labels_monthly`");
        db.execSQL("DROP TABLE IF EXISTS `printed_labels_yearly`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(3);
        _columnsProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(1);
        _indicesProduct.add(new TableInfo.Index("index_product_code", false, Arrays.asList("code"), Arrays.asList("ASC")));
        final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(db, "product");
        if (!_infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "product(ru.obmenia.scales.libLabelPrintingDatabase.db.model.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsPrintLabel = new HashMap<String, TableInfo.Column>(9);
        _columnsPrintLabel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintLabel.put("product_id", new TableInfo.Column("product_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintLabel.put("label_type", new TableInfo.Column("label_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintLabel.put("print_date", new TableInfo.Column("print_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintLabel.put("product_type", new TableInfo.Column("product_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintLabel.put("weight_or_quantity", new TableInfo.Column("weight_or_quantity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintLabel.put("printing_source", new TableInfo.Column("printing_source", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintLabel.put("number", new TableInfo.Column("number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintLabel.put("marking_code", new TableInfo.Column("marking_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrintLabel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrintLabel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrintLabel = new TableInfo("print_label", _columnsPrintLabel, _foreignKeysPrintLabel, _indicesPrintLabel);
        final TableInfo _existingPrintLabel = TableInfo.read(db, "print_label");
        if (!_infoPrintLabel.equals(_existingPrintLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "print_label(ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintLabel).\n"
                  + " Expected:\n" + _infoPrintLabel + "\n"
                  + " Found:\n" + _existingPrintLabel);
        }
        final HashMap<String, TableInfo.Column> _columnsPrintedLabelsDaily = new HashMap<String, TableInfo.Column>(5);
        _columnsPrintedLabelsDaily.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsDaily.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsDaily.put("product_id", new TableInfo.Column("product_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsDaily.put("labelType", new TableInfo.Column("labelType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsDaily.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrintedLabelsDaily = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrintedLabelsDaily = new HashSet<TableInfo.Index>(1);
        _indicesPrintedLabelsDaily.add(new TableInfo.Index("index_printed_labels_daily_date_product_id_labelType", true, Arrays.asList("date", "product_id", "labelType"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoPrintedLabelsDaily = new TableInfo("printed_labels_daily", _columnsPrintedLabelsDaily, _foreignKeysPrintedLabelsDaily, _indicesPrintedLabelsDaily);
        final TableInfo _existingPrintedLabelsDaily = TableInfo.read(db, "printed_labels_daily");
        if (!_infoPrintedLabelsDaily.equals(_existingPrintedLabelsDaily)) {
          return new RoomOpenHelper.ValidationResult(false, "printed_labels_daily(ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsDaily).\n"
                  + " Expected:\n" + _infoPrintedLabelsDaily + "\n"
                  + " Found:\n" + _existingPrintedLabelsDaily);
        }
        final HashMap<String, TableInfo.Column> _columnsPrintedLabelsWeekly = new HashMap<String, TableInfo.Column>(5);
        _columnsPrintedLabelsWeekly.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsWeekly.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsWeekly.put("product_id", new TableInfo.Column("product_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsWeekly.put("label_type", new TableInfo.Column("label_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsWeekly.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrintedLabelsWeekly = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrintedLabelsWeekly = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrintedLabelsWeekly = new TableInfo("printed_labels_weekly", _columnsPrintedLabelsWeekly, _foreignKeysPrintedLabelsWeekly, _indicesPrintedLabelsWeekly);
        final TableInfo _existingPrintedLabelsWeekly = TableInfo.read(db, "printed_labels_weekly");
        if (!_infoPrintedLabelsWeekly.equals(_existingPrintedLabelsWeekly)) {
          return new RoomOpenHelper.ValidationResult(false, "printed_labels_weekly(ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsWeekly).\n"
                  + " Expected:\n" + _infoPrintedLabelsWeekly + "\n"
                  + " Found:\n" + _existingPrintedLabelsWeekly);
        }
        final HashMap<String, TableInfo.Column> _columnsPrintedLabelsMonthly = new HashMap<String, TableInfo.Column>(5);
        _columnsPrintedLabelsMonthly.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsMonthly.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsMonthly.put("product_id", new TableInfo.Column("product_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsMonthly.put("label_type", new TableInfo.Column("label_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsMonthly.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrintedLabelsMonthly = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrintedLabelsMonthly = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrintedLabelsMonthly = new TableInfo("printed_labels_monthly", _columnsPrintedLabelsMonthly, _foreignKeysPrintedLabelsMonthly, _indicesPrintedLabelsMonthly);
        final TableInfo _existingPrintedLabelsMonthly = TableInfo.read(db, "printed_labels_monthly");
        if (!_infoPrintedLabelsMonthly.equals(_existingPrintedLabelsMonthly)) {
          return new RoomOpenHelper.ValidationResult(false, "printed_labels_monthly(ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsMonthly).\n"
                  + " Expected:\n" + _infoPrintedLabelsMonthly + "\n"
                  + " Found:\n" + _existingPrintedLabelsMonthly);
        }
        final HashMap<String, TableInfo.Column> _columnsPrintedLabelsYearly = new HashMap<String, TableInfo.Column>(5);
        _columnsPrintedLabelsYearly.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsYearly.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsYearly.put("product_id", new TableInfo.Column("product_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsYearly.put("label_type", new TableInfo.Column("label_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintedLabelsYearly.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrintedLabelsYearly = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrintedLabelsYearly = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrintedLabelsYearly = new TableInfo("printed_labels_yearly", _columnsPrintedLabelsYearly, _foreignKeysPrintedLabelsYearly, _indicesPrintedLabelsYearly);
        final TableInfo _existingPrintedLabelsYearly = TableInfo.read(db, "printed_labels_yearly");
        if (!_infoPrintedLabelsYearly.equals(_existingPrintedLabelsYearly)) {
          return new RoomOpenHelper.ValidationResult(false, "printed_labels_yearly(ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsYearly).\n"
                  + " Expected:\n" + _infoPrintedLabelsYearly + "\n"
                  + " Found:\n" + _existingPrintedLabelsYearly);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8591b7c44c6c1cf0454231c9e570b352", "cbc1a0d508a96a6decb106f7a1049ea5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "product","print_label","printed_labels_daily","printed_labels_weekly","printed_labels_monthly","printed_labels_yearly");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `print_label`");
      _db.execSQL("DELETE FROM `printed_labels_daily`");
      _db.execSQL("DELETE FROM `printed_labels_weekly`");
      _db.execSQL("DELETE FROM `printed_labels_monthly`");
      _db.execSQL("DELETE FROM `printed_labels_yearly`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PrintLabelDao.class, PrintLabelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PrintedLabelsDailyDao.class, PrintedLabelsDailyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PrintedLabelsWeeklyDao.class, PrintedLabelsWeeklyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PrintedLabelsMonthlyDao.class, PrintedLabelsMonthlyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PrintedLabelsYearlyDao.class, PrintedLabelsYearlyDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ProductDao productDao$m002_ru() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public PrintLabelDao printLabelDao$m002_ru() {
    if (_printLabelDao != null) {
      return _printLabelDao;
    } else {
      synchronized(this) {
        if(_printLabelDao == null) {
          _printLabelDao = new PrintLabelDao_Impl(this);
        }
        return _printLabelDao;
      }
    }
  }

  @Override
  public PrintedLabelsDailyDao printedLabelsDailyDao$m002_ru() {
    if (_printedLabelsDailyDao != null) {
      return _printedLabelsDailyDao;
    } else {
      synchronized(this) {
        if(_printedLabelsDailyDao == null) {
          _printedLabelsDailyDao = new PrintedLabelsDailyDao_Impl(this);
        }
        return _printedLabelsDailyDao;
      }
    }
  }

  @Override
  public PrintedLabelsWeeklyDao printedLabelsWeeklyDao$m002_ru() {
    if (_printedLabelsWeeklyDao != null) {
      return _printedLabelsWeeklyDao;
    } else {
      synchronized(this) {
        if(_printedLabelsWeeklyDao == null) {
          _printedLabelsWeeklyDao = new PrintedLabelsWeeklyDao_Impl(this);
        }
        return _printedLabelsWeeklyDao;
      }
    }
  }

  @Override
  public PrintedLabelsMonthlyDao printedLabelsMonthlyDao$m002_ru() {
    if (_printedLabelsMonthlyDao != null) {
      return _printedLabelsMonthlyDao;
    } else {
      synchronized(this) {
        if(_printedLabelsMonthlyDao == null) {
          _printedLabelsMonthlyDao = new PrintedLabelsMonthlyDao_Impl(this);
        }
        return _printedLabelsMonthlyDao;
      }
    }
  }

  @Override
  public PrintedLabelsYearlyDao printedLabelsYearlyDao$m002_ru() {
    if (_printedLabelsYearlyDao != null) {
      return _printedLabelsYearlyDao;
    } else {
      synchronized(this) {
        if(_printedLabelsYearlyDao == null) {
          _printedLabelsYearlyDao = new PrintedLabelsYearlyDao_Impl(this);
        }
        return _printedLabelsYearlyDao;
      }
    }
  }
}
