package ru.obmenia.scales.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.obmenia.scales.database.model.Packer

@Dao
abstract class PackerDao {

  /**
   * Makes id the only selected packer; returns false and changes nothing if id does not exist.
   */
  suspend fun selectByIdAndDeselectOther(id: Int): Boolean {
    val previouslySelectedPackers = getAllSelected()
    val packerById = getById(id)

    if (packerById == null) {
      return false
    }

    // Each earlier selection is cleared with a full-row update; if id was already selected, it is
    // cleared too and then set again below.
    previouslySelectedPackers.forEach {
      update(it.copy(selected = false))
    }

    select(id)

    return true
  }

  @Insert
  abstract suspend fun insert(packer: Packer): Long

  @Update
  abstract suspend fun update(packer: Packer)

  @Query("SELECT * FROM packer WHERE id = :id")
  abstract suspend fun getById(id: Int): Packer?

  @Query("SELECT * FROM packer")
  abstract suspend fun getAll(): List<Packer>

  @Query("DELETE FROM packer WHERE id = :id")
  abstract suspend fun delete(id: Int)

  /**
   * Returns only one row even if several are marked selected.
   */
  @Query("SELECT * FROM packer WHERE selected = 1")
  abstract suspend fun getSelected(): Packer?

  @Query("SELECT * FROM packer WHERE selected = 1")
  abstract suspend fun getAllSelected(): List<Packer>

  @Query("UPDATE packer SET selected = 1 WHERE id = :id")
  abstract suspend fun select(id: Int)

  @Query("UPDATE packer SET selected = 0 WHERE selected = 1")
  abstract suspend fun clearSelection()
}
