package ru.obmenia.scales.database.dao

import androidx.room.Dao

/**
 * Table label_image_override: its rows are written by ProductTransactionDao and read with the
 * products; no other query on it is called.
 */
@Dao
interface LabelImageOverrideDao
