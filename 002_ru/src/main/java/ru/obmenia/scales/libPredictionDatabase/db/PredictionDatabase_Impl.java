/*
 * Defines a Room-backed SQLite store of six tables: products, prediction sessions, daily, monthly
 * and yearly per-product counters, and prediction items that link a product to a prediction.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates the
 * schema at version 3. The same table list is repeated in the create, drop, validate,
 * invalidation-tracking and clear steps, so adding or renaming a table means changing every one of
 * those places together. DAO getters hand out one lazily built instance per DAO type, each bound
 * to this database object.
 */
package ru.obmenia.scales.libPredictionDatabase.db;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionDailyDao;
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionDailyDao_Impl;
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionDao;
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionDao_Impl;
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionItemDao;
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionItemDao_Impl;
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionMonthlyDao;
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionMonthlyDao_Impl;
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionYearlyDao;
import ru.obmenia.scales.libPredictionDatabase.db.dao.PredictionYearlyDao_Impl;
import ru.obmenia.scales.libPredictionDatabase.db.dao.ProductDao;
import ru.obmenia.scales.libPredictionDatabase.db.dao.ProductDao_Impl;

/**
 * Concrete database class whose six DAO getters and schema hooks are reached through the
 * PredictionDatabase type; open, create and migrate events arrive through the delegate built in
 * createOpenHelper rather than being called directly.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PredictionDatabase_Impl extends PredictionDatabase {
    // Each DAO field starts null and is filled at most once by its getter; volatile lets the
    // unsynchronized null check in the getter see a fully constructed instance published by
    // another thread.
    private volatile ProductDao _productDao;

    private volatile PredictionDao _predictionDao;

    private volatile PredictionDailyDao _predictionDailyDao;

    private volatile PredictionMonthlyDao _predictionMonthlyDao;

    private volatile PredictionYearlyDao _predictionYearlyDao;

    private volatile PredictionItemDao _predictionItemDao;

    // Called once by RoomDatabase during initialization; the helper it returns owns the
    // connection, and every schema hook below runs through it.
    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The 3 passed to the delegate is the schema version stored in the file; the two strings
        // after the delegate are the identity hashes RoomOpenHelper compares with the row written
        // to room_master_table, so the first one must stay identical to the value inserted in
        // createAllTables.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            // Runs only when the database file has no schema yet, or after dropAllTables during a
            // destructive migration; IF NOT EXISTS keeps a repeated call from failing.
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Every CREATE statement here must agree column for column with the expected
                // TableInfo built in onValidateSchema, including type and NOT NULL, or validation
                // rejects the freshly created file.
                db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` INTEGER NOT NULL, `name` TEXT NOT NULL)");
                // Index names and columns are checked too, so each CREATE INDEX needs a matching
                // TableInfo.Index entry with the same name, column list and uniqueness flag.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_id` ON `product` (`id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_code` ON `product` (`code`)");
                // Prediction rows are parents of prediction_item through prediction_id; deleting a
                // prediction removes its items via the cascade declared on prediction_item.
                db.execSQL("CREATE TABLE IF NOT EXISTS `prediction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `duration` INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_id` ON `prediction` (`id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_sessionId` ON `prediction` (`sessionId`)");
                // ON DELETE CASCADE means removing a product also removes its daily rows, but only
                // on connections where foreign keys are enabled, which onOpen does for every
                // connection it opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS `prediction_daily` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `weightings_count` INTEGER NOT NULL, `top_1_count` INTEGER NOT NULL, `top_2_count` INTEGER NOT NULL, `top_3_count` INTEGER NOT NULL, `top_4_count` INTEGER NOT NULL, `top_5_count` INTEGER NOT NULL, `processed_with_prediction_count` INTEGER NOT NULL, `processed_without_prediction_count` INTEGER NOT NULL, FOREIGN KEY(`product_id`) REFERENCES `product`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_daily_id` ON `prediction_daily` (`id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_daily_product_id` ON `prediction_daily` (`product_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_daily_date` ON `prediction_daily` (`date`)");
                // Same eleven columns, key and cascade as prediction_daily; only the table and
                // index names differ, so a column change has to be made in all three period tables
                // and their validation blocks.
                db.execSQL("CREATE TABLE IF NOT EXISTS `prediction_monthly` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `weightings_count` INTEGER NOT NULL, `top_1_count` INTEGER NOT NULL, `top_2_count` INTEGER NOT NULL, `top_3_count` INTEGER NOT NULL, `top_4_count` INTEGER NOT NULL, `top_5_count` INTEGER NOT NULL, `processed_with_prediction_count` INTEGER NOT NULL, `processed_without_prediction_count` INTEGER NOT NULL, FOREIGN KEY(`product_id`) REFERENCES `product`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_monthly_id` ON `prediction_monthly` (`id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_monthly_product_id` ON `prediction_monthly` (`product_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_monthly_date` ON `prediction_monthly` (`date`)");
                // Third copy of the counter-table layout; its rows also disappear when the
                // referenced product is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `prediction_yearly` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `weightings_count` INTEGER NOT NULL, `top_1_count` INTEGER NOT NULL, `top_2_count` INTEGER NOT NULL, `top_3_count` INTEGER NOT NULL, `top_4_count` INTEGER NOT NULL, `top_5_count` INTEGER NOT NULL, `processed_with_prediction_count` INTEGER NOT NULL, `processed_without_prediction_count` INTEGER NOT NULL, FOREIGN KEY(`product_id`) REFERENCES `product`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_yearly_id` ON `prediction_yearly` (`id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_yearly_product_id` ON `prediction_yearly` (`product_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_yearly_date` ON `prediction_yearly` (`date`)");
                // Two foreign keys tie each item to both a product and a prediction, so deleting
                // either parent deletes the item; rate and top_N are the only nullable columns in
                // the schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `prediction_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` INTEGER NOT NULL, `prediction_id` INTEGER NOT NULL, `rate` REAL, `top_N` INTEGER, `confirmed` INTEGER NOT NULL, `confirmation_source` INTEGER NOT NULL, FOREIGN KEY(`product_id`) REFERENCES `product`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`prediction_id`) REFERENCES `prediction`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_item_id` ON `prediction_item` (`id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_item_product_id` ON `prediction_item` (`product_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_item_prediction_id` ON `prediction_item` (`prediction_id`)");
                // Room keeps its bookkeeping row here; the value written next is what
                // RoomOpenHelper reads back on later opens to detect a schema that does not match
                // this code.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the single row at the fixed id, so recreating the
                // schema never leaves two identity rows.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5be64f629d6d9f0b0d98fdb5f0ba8620')");
            }

            // Used on the destructive path, when no migration covers the version change; all app
            // data in these six tables is lost.
            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `product`");
                db.execSQL("DROP TABLE IF EXISTS `prediction`");
                db.execSQL("DROP TABLE IF EXISTS `prediction_daily`");
                db.execSQL("DROP TABLE IF EXISTS `prediction_monthly`");
                db.execSQL("DROP TABLE IF EXISTS `prediction_yearly`");
                db.execSQL("DROP TABLE IF EXISTS `prediction_item`");
                // mCallbacks is read into a local once and may be null when no callbacks were
                // registered on the builder, hence the null check before looping.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // Callbacks learn about the wipe only after every table has been dropped.
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables on a brand-new database, letting registered callbacks
            // seed data into the now existing tables.
            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            // Runs on every open, new or existing, after creation or migration has finished.
            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Storing the connection here is what makes later RoomDatabase calls use this open
                // database.
                mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking for the six tables named in createInvalidationTracker on
                // this connection, before callbacks run and might write.
                internalInitInvalidationTracker(db);
                // Callbacks run last so they see a connection with foreign keys and tracking
                // already set up.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            // Before migrations run, any Room FTS content-sync triggers are dropped so migration
            // steps can alter tables freely.
            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Left empty: with no FTS tables and no views there is nothing to recreate after a
            // migration.
            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            // Called after a migration to compare the live schema against the expected one; tables
            // are checked in a fixed order and the first mismatch is returned as a failure with
            // both shapes, and RoomOpenHelper reports that failure as an error instead of opening
            // the database.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull final SupportSQLiteDatabase db) {
                // Column arguments are name, SQL type, not-null flag, primary-key position and
                // default; id is position 1 of the key, and 0 marks a column outside the key, so
                // code and name here are required but not key columns.
                final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(3);
                _columnsProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Capacity 0 because product references no other table.
                final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(2);
                // Index arguments are name, unique flag, columns and sort orders; false here
                // matches the plain CREATE INDEX without UNIQUE.
                _indicesProduct.add(new TableInfo.Index("index_product_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesProduct.add(new TableInfo.Index("index_product_code", false, Arrays.asList("code"), Arrays.asList("ASC")));
                final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
                // Reads the actual columns, foreign keys and indices of the product table from the
                // open database for comparison.
                final TableInfo _existingProduct = TableInfo.read(db, "product");
                if (!_infoProduct.equals(_existingProduct)) {
                    // The message names the entity class and prints expected versus found, which
                    // is the quickest way to see which column or index drifted.
                    return new RoomOpenHelper.ValidationResult(false, "product(ru.obmenia.scales.libPredictionDatabase.db.model.Product).\n"
                            + " Expected:\n" + _infoProduct + "\n"
                            + " Found:\n" + _existingProduct);
                }
                // Four columns, matching the prediction CREATE statement; sessionId is TEXT and
                // required.
                final HashMap<String, TableInfo.Column> _columnsPrediction = new HashMap<String, TableInfo.Column>(4);
                _columnsPrediction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrediction.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrediction.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrediction.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPrediction = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPrediction = new HashSet<TableInfo.Index>(2);
                _indicesPrediction.add(new TableInfo.Index("index_prediction_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesPrediction.add(new TableInfo.Index("index_prediction_sessionId", false, Arrays.asList("sessionId"), Arrays.asList("ASC")));
                final TableInfo _infoPrediction = new TableInfo("prediction", _columnsPrediction, _foreignKeysPrediction, _indicesPrediction);
                final TableInfo _existingPrediction = TableInfo.read(db, "prediction");
                if (!_infoPrediction.equals(_existingPrediction)) {
                    return new RoomOpenHelper.ValidationResult(false, "prediction(ru.obmenia.scales.libPredictionDatabase.db.model.Prediction).\n"
                            + " Expected:\n" + _infoPrediction + "\n"
                            + " Found:\n" + _existingPrediction);
                }
                // Map capacity 11 matches the column count: id, date, product_id,
                // weightings_count, five top_N counters and the two processed counters.
                final HashMap<String, TableInfo.Column> _columnsPredictionDaily = new HashMap<String, TableInfo.Column>(11);
                _columnsPredictionDaily.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionDaily.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionDaily.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionDaily.put("weightings_count", new TableInfo.Column("weightings_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionDaily.put("top_1_count", new TableInfo.Column("top_1_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionDaily.put("top_2_count", new TableInfo.Column("top_2_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionDaily.put("top_3_count", new TableInfo.Column("top_3_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionDaily.put("top_4_count", new TableInfo.Column("top_4_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionDaily.put("top_5_count", new TableInfo.Column("top_5_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionDaily.put("processed_with_prediction_count", new TableInfo.Column("processed_with_prediction_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionDaily.put("processed_without_prediction_count", new TableInfo.Column("processed_without_prediction_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPredictionDaily = new HashSet<TableInfo.ForeignKey>(1);
                // ForeignKey arguments are referenced table, on-delete, on-update, local columns
                // and referenced columns; "CASCADE" and "NO ACTION" must match the SQL clauses
                // exactly or validation fails.
                _foreignKeysPredictionDaily.add(new TableInfo.ForeignKey("product", "CASCADE", "NO ACTION", Arrays.asList("product_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPredictionDaily = new HashSet<TableInfo.Index>(3);
                _indicesPredictionDaily.add(new TableInfo.Index("index_prediction_daily_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesPredictionDaily.add(new TableInfo.Index("index_prediction_daily_product_id", false, Arrays.asList("product_id"), Arrays.asList("ASC")));
                _indicesPredictionDaily.add(new TableInfo.Index("index_prediction_daily_date", false, Arrays.asList("date"), Arrays.asList("ASC")));
                final TableInfo _infoPredictionDaily = new TableInfo("prediction_daily", _columnsPredictionDaily, _foreignKeysPredictionDaily, _indicesPredictionDaily);
                // Missing tables read back as empty, so a migration that forgets to create this
                // table fails the equality check below.
                final TableInfo _existingPredictionDaily = TableInfo.read(db, "prediction_daily");
                if (!_infoPredictionDaily.equals(_existingPredictionDaily)) {
                    return new RoomOpenHelper.ValidationResult(false, "prediction_daily(ru.obmenia.scales.libPredictionDatabase.db.model.PredictionDaily).\n"
                            + " Expected:\n" + _infoPredictionDaily + "\n"
                            + " Found:\n" + _existingPredictionDaily);
                }
                // Monthly expectations mirror the daily block; any edit to one counter-table
                // layout must be repeated here and in the yearly block.
                final HashMap<String, TableInfo.Column> _columnsPredictionMonthly = new HashMap<String, TableInfo.Column>(11);
                _columnsPredictionMonthly.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionMonthly.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionMonthly.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionMonthly.put("weightings_count", new TableInfo.Column("weightings_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionMonthly.put("top_1_count", new TableInfo.Column("top_1_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionMonthly.put("top_2_count", new TableInfo.Column("top_2_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionMonthly.put("top_3_count", new TableInfo.Column("top_3_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionMonthly.put("top_4_count", new TableInfo.Column("top_4_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionMonthly.put("top_5_count", new TableInfo.Column("top_5_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionMonthly.put("processed_with_prediction_count", new TableInfo.Column("processed_with_prediction_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionMonthly.put("processed_without_prediction_count", new TableInfo.Column("processed_without_prediction_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPredictionMonthly = new HashSet<TableInfo.ForeignKey>(1);
                // Same cascade rule as the daily table, so a deleted product also clears its
                // monthly totals.
                _foreignKeysPredictionMonthly.add(new TableInfo.ForeignKey("product", "CASCADE", "NO ACTION", Arrays.asList("product_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPredictionMonthly = new HashSet<TableInfo.Index>(3);
                _indicesPredictionMonthly.add(new TableInfo.Index("index_prediction_monthly_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesPredictionMonthly.add(new TableInfo.Index("index_prediction_monthly_product_id", false, Arrays.asList("product_id"), Arrays.asList("ASC")));
                _indicesPredictionMonthly.add(new TableInfo.Index("index_prediction_monthly_date", false, Arrays.asList("date"), Arrays.asList("ASC")));
                final TableInfo _infoPredictionMonthly = new TableInfo("prediction_monthly", _columnsPredictionMonthly, _foreignKeysPredictionMonthly, _indicesPredictionMonthly);
                final TableInfo _existingPredictionMonthly = TableInfo.read(db, "prediction_monthly");
                if (!_infoPredictionMonthly.equals(_existingPredictionMonthly)) {
                    return new RoomOpenHelper.ValidationResult(false, "prediction_monthly(ru.obmenia.scales.libPredictionDatabase.db.model.PredictionMonthly).\n"
                            + " Expected:\n" + _infoPredictionMonthly + "\n"
                            + " Found:\n" + _existingPredictionMonthly);
                }
                // Yearly expectations mirror the daily and monthly blocks, with only names
                // changed.
                final HashMap<String, TableInfo.Column> _columnsPredictionYearly = new HashMap<String, TableInfo.Column>(11);
                _columnsPredictionYearly.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionYearly.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionYearly.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionYearly.put("weightings_count", new TableInfo.Column("weightings_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionYearly.put("top_1_count", new TableInfo.Column("top_1_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionYearly.put("top_2_count", new TableInfo.Column("top_2_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionYearly.put("top_3_count", new TableInfo.Column("top_3_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionYearly.put("top_4_count", new TableInfo.Column("top_4_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionYearly.put("top_5_count", new TableInfo.Column("top_5_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionYearly.put("processed_with_prediction_count", new TableInfo.Column("processed_with_prediction_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionYearly.put("processed_without_prediction_count", new TableInfo.Column("processed_without_prediction_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPredictionYearly = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysPredictionYearly.add(new TableInfo.ForeignKey("product", "CASCADE", "NO ACTION", Arrays.asList("product_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPredictionYearly = new HashSet<TableInfo.Index>(3);
                _indicesPredictionYearly.add(new TableInfo.Index("index_prediction_yearly_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesPredictionYearly.add(new TableInfo.Index("index_prediction_yearly_product_id", false, Arrays.asList("product_id"), Arrays.asList("ASC")));
                _indicesPredictionYearly.add(new TableInfo.Index("index_prediction_yearly_date", false, Arrays.asList("date"), Arrays.asList("ASC")));
                final TableInfo _infoPredictionYearly = new TableInfo("prediction_yearly", _columnsPredictionYearly, _foreignKeysPredictionYearly, _indicesPredictionYearly);
                final TableInfo _existingPredictionYearly = TableInfo.read(db, "prediction_yearly");
                if (!_infoPredictionYearly.equals(_existingPredictionYearly)) {
                    return new RoomOpenHelper.ValidationResult(false, "prediction_yearly(ru.obmenia.scales.libPredictionDatabase.db.model.PredictionYearly).\n"
                            + " Expected:\n" + _infoPredictionYearly + "\n"
                            + " Found:\n" + _existingPredictionYearly);
                }
                // Capacity 7 for id, product_id, prediction_id, rate, top_N, confirmed and
                // confirmation_source.
                final HashMap<String, TableInfo.Column> _columnsPredictionItem = new HashMap<String, TableInfo.Column>(7);
                _columnsPredictionItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionItem.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionItem.put("prediction_id", new TableInfo.Column("prediction_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The false not-null flag matches the nullable REAL rate column; declaring it NOT
                // NULL in SQL without changing this flag would fail validation.
                _columnsPredictionItem.put("rate", new TableInfo.Column("rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionItem.put("top_N", new TableInfo.Column("top_N", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionItem.put("confirmed", new TableInfo.Column("confirmed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPredictionItem.put("confirmation_source", new TableInfo.Column("confirmation_source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPredictionItem = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysPredictionItem.add(new TableInfo.ForeignKey("product", "CASCADE", "NO ACTION", Arrays.asList("product_id"), Arrays.asList("id")));
                // The second foreign key; both are compared as a set, so their order does not
                // matter.
                _foreignKeysPredictionItem.add(new TableInfo.ForeignKey("prediction", "CASCADE", "NO ACTION", Arrays.asList("prediction_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPredictionItem = new HashSet<TableInfo.Index>(3);
                _indicesPredictionItem.add(new TableInfo.Index("index_prediction_item_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesPredictionItem.add(new TableInfo.Index("index_prediction_item_product_id", false, Arrays.asList("product_id"), Arrays.asList("ASC")));
                _indicesPredictionItem.add(new TableInfo.Index("index_prediction_item_prediction_id", false, Arrays.asList("prediction_id"), Arrays.asList("ASC")));
                final TableInfo _infoPredictionItem = new TableInfo("prediction_item", _columnsPredictionItem, _foreignKeysPredictionItem, _indicesPredictionItem);
                final TableInfo _existingPredictionItem = TableInfo.read(db, "prediction_item");
                if (!_infoPredictionItem.equals(_existingPredictionItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "prediction_item(ru.obmenia.scales.libPredictionDatabase.db.model.PredictionItem).\n"
                            + " Expected:\n" + _infoPredictionItem + "\n"
                            + " Found:\n" + _existingPredictionItem);
                }
                // Reached only when all six tables matched their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5be64f629d6d9f0b0d98fdb5f0ba8620", "55e05eeb2170c451f7bce4d47fca519d");
        // The helper configuration takes its name from the builder, and routing the callback
        // through _openHelper is what makes the delegate hooks above run.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openHelper)
                .build();
        // The factory comes from the builder configuration, so the actual SQLite implementation is
        // chosen there rather than in this class.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Observers can only be notified about tables named here; a new table not added to this list
    // would never trigger invalidation.
    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema declares no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "product","prediction","prediction_daily","prediction_monthly","prediction_yearly","prediction_item");
    }

    // Deletes every row of all six tables while keeping the schema and the stored identity hash.
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // since the deletes and VACUUM can take noticeable time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction, so a failure part-way leaves every table
            // untouched.
            super.beginTransaction();
            // Defers foreign key checks to commit time, so deleting product before the tables that
            // reference it cannot fail on the intermediate state.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `product`");
            _db.execSQL("DELETE FROM `prediction`");
            _db.execSQL("DELETE FROM `prediction_daily`");
            _db.execSQL("DELETE FROM `prediction_monthly`");
            _db.execSQL("DELETE FROM `prediction_yearly`");
            _db.execSQL("DELETE FROM `prediction_item`");
            // Without this call, endTransaction in the finally block rolls the deletes back.
            super.setTransactionSuccessful();
        } finally {
            // Runs even after an exception, so the transaction is always closed before the cleanup
            // steps.
            super.endTransaction();
            // The checkpoint executes when the query runs; the returned cursor is only closed, and
            // it moves logged changes into the main file before VACUUM.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction; if clearAllTables was called within an outer
            // transaction, that transaction is still open here and the VACUUM is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that the builder supplied every required converter.
    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PredictionDao.class, PredictionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PredictionDailyDao.class, PredictionDailyDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PredictionMonthlyDao.class, PredictionMonthlyDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PredictionYearlyDao.class, PredictionYearlyDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PredictionItemDao.class, PredictionItemDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Returns an empty set: no auto-migration needs a spec class.
    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // Returns no migrations, so moving an older file to version 3 depends on migrations or a
    // fallback configured on the builder.
    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    // Double-checked lazy creation: the first check skips locking once the DAO exists, and the
    // second check inside the lock keeps two threads from building two instances.
    @Override
    public ProductDao productDao() {
        if (_productDao != null) {
            return _productDao;
        } else {
            synchronized(this) {
                if(_productDao == null) {
                    // The DAO receives this database, so its queries share this object's
                    // connection, transactions and invalidation tracking.
                    _productDao = new ProductDao_Impl(this);
                }
                return _productDao;
            }
        }
    }

    // Same lazy pattern as productDao; every getter locks on this database object, so first-time
    // calls to different getters briefly wait on each other.
    @Override
    public PredictionDao predictionDao() {
        if (_predictionDao != null) {
            return _predictionDao;
        } else {
            synchronized(this) {
                if(_predictionDao == null) {
                    _predictionDao = new PredictionDao_Impl(this);
                }
                return _predictionDao;
            }
        }
    }

    // Returns the single PredictionDailyDao for this database, creating it under the shared lock
    // on first use.
    @Override
    public PredictionDailyDao predictionDailyDao() {
        if (_predictionDailyDao != null) {
            return _predictionDailyDao;
        } else {
            synchronized(this) {
                if(_predictionDailyDao == null) {
                    _predictionDailyDao = new PredictionDailyDao_Impl(this);
                }
                return _predictionDailyDao;
            }
        }
    }

    // The re-check inside the lock matters when two threads both saw null in the unlocked check;
    // only the first one constructs the DAO.
    @Override
    public PredictionMonthlyDao predictionMonthlyDao() {
        if (_predictionMonthlyDao != null) {
            return _predictionMonthlyDao;
        } else {
            synchronized(this) {
                if(_predictionMonthlyDao == null) {
                    _predictionMonthlyDao = new PredictionMonthlyDao_Impl(this);
                }
                return _predictionMonthlyDao;
            }
        }
    }

    // Once assigned, the yearly DAO field never changes, so later calls return straight from the
    // unlocked branch.
    @Override
    public PredictionYearlyDao predictionYearlyDao() {
        if (_predictionYearlyDao != null) {
            return _predictionYearlyDao;
        } else {
            synchronized(this) {
                if(_predictionYearlyDao == null) {
                    _predictionYearlyDao = new PredictionYearlyDao_Impl(this);
                }
                return _predictionYearlyDao;
            }
        }
    }

    // The DAO for prediction_item, the one table with two parent tables, is created lazily like
    // the others and shares the database-wide lock.
    @Override
    public PredictionItemDao predictionItemDao() {
        if (_predictionItemDao != null) {
            return _predictionItemDao;
        } else {
            synchronized(this) {
                if(_predictionItemDao == null) {
                    _predictionItemDao = new PredictionItemDao_Impl(this);
                }
                return _predictionItemDao;
            }
        }
    }
}
