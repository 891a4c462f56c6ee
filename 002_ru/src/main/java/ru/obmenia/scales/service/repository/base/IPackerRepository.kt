/*
 * Suspend storage of packers, with insert (returning a Long) kept apart from update. A selected
 * packer can be set by id and read back either singly or as a list.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.service.dto.PackerDto

interface IPackerRepository {
    suspend fun getAll(): List<PackerDto>

    suspend fun getById(id: Int): PackerDto?

    suspend fun insert(packer: PackerDto): Long

    suspend fun update(packer: PackerDto)

    /**
     * The result may be null, so callers must handle the case where no packer is selected.
     */
    suspend fun getSelected(): PackerDto?

    suspend fun getAllSelected(): List<PackerDto>

    suspend fun selectById(id: Int)

    suspend fun deleteById(id: Int)

    suspend fun clearPacker()
}
