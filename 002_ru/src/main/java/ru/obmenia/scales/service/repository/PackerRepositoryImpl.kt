/*
 * Serves packer data to callers by passing each operation to PackerDao, wrapping rows in PackerDto
 * on reads and unwrapping them with getPacker() on writes. Selection rules live in the DAO; this
 * layer only adds logging, and a failed select becomes a warning rather than an exception.
 */
package ru.obmenia.scales.service.repository

import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.dao.PackerDao
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.repository.base.IPackerRepository

class PackerRepositoryImpl @Inject constructor(
    private val packerDao: PackerDao
) : IPackerRepository {

    /**
     * Log tag shared by every debug and warning message from this repository.
     */
    private val TAG = "PackerRepository"

    override suspend fun getAll(): List<PackerDto> {
        LoggerApp.debug(TAG, "get all packers")
        return packerDao.getAll().map { PackerDto(it) }
    }

    override suspend fun getById(id: Int): PackerDto? {
        LoggerApp.debug(TAG, "get packer by id=$id")
        // A missing row gives null instead of an exception.
        return packerDao.getById(id)?.let { PackerDto(it) }
    }

    override suspend fun getSelected(): PackerDto? {
        LoggerApp.debug(TAG, "get selected packer")
        return packerDao.getSelected()?.let { PackerDto(it) }
    }

    override suspend fun getAllSelected(): List<PackerDto> {
        LoggerApp.debug(TAG, "get all selected packers")
        return packerDao.getAllSelected().map { PackerDto(it) }
    }

    override suspend fun insert(packer: PackerDto): Long {
        LoggerApp.debug(TAG, "Insert packer: $packer")
       return packerDao.insert(packer.getPacker())
    }

    override suspend fun update(packer: PackerDto) {
        LoggerApp.debug(TAG, "update packer: $packer")
        packerDao.update(packer.getPacker())
    }

    override suspend fun selectById(id: Int) {
        LoggerApp.debug(TAG, "select packerById: $id")
        val result = packerDao.selectByIdAndDeselectOther(id)
        // Callers get no sign of the failure; only the log shows it.
        if (!result) {
            LoggerApp.warn(TAG, "Failed to allocate packer with id=$id")
        }
    }

    override suspend fun deleteById(id: Int) {
        LoggerApp.debug(TAG, "delete packerById: $id")
        packerDao.delete(id)
    }

    override suspend fun clearPacker() {
        // Unlike the other methods, this one writes no debug log.
        packerDao.clearSelection()
    }

}
