package ru.obmenia.scales.service.repository

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.dto.MessageDto

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext(), ScalesDatabase::class.java
    ).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun categoriesAreSavedFoundAndDeleted() = runBlocking {
        val repository = CategoryRepositoryImpl(db.categoryDao())
        repository.save(CategoryDto(3, "Фрукты"))
        assertEquals("Фрукты", repository.getById(3)?.name)
        repository.delete(3)
        assertNull(repository.getById(3))
    }

    @Test
    fun messagesHideDeletedOnesFromTheList() = runBlocking {
        val repository = MessageRepositoryImpl(db.messageDao())
        repository.save(MessageDto(1, "Хранить в холоде", false))
        repository.save(MessageDto(2, "old", true))
        assertEquals(listOf("Хранить в холоде"), repository.getAll().map { it?.value })
        assertEquals("old", repository.getById(2)?.value)
        repository.clearAll()
        assertEquals(emptyList<MessageDto?>(), repository.getAll())
    }

    @Test
    fun markingCodesAreCountedPerProductAndDeletedByCode() = runBlocking {
        val repository = MarkingRepositoryImpl(db.markingDao())
        repository.save(MarkingDto(0, "0104600000000001215abc", 10))
        repository.save(MarkingDto(0, "0104600000000002215def", 10))
        repository.save(MarkingDto(0, "0104600000000003215ghi", 11))
        assertEquals(2L, repository.getCount(10))
        assertEquals("0104600000000001215abc", repository.getOne(10)?.markingCode)
        repository.deleteByCode("0104600000000001215abc")
        assertNull(repository.getByCode("0104600000000001215abc"))
        assertEquals(1L, repository.getCount(10))
    }

    @Test
    fun logsAreFilteredByTypeAndDateAndOlderOnesDeleted() = runBlocking {
        val repository = LogScalesRepositoryImpl(db.logScalesDao())
        repository.save(LogScalesDto(0, LogScalesType.WEIGHING, Date(1_000), "old"))
        repository.save(LogScalesDto(0, LogScalesType.END_OF_PAPER, Date(5_000), "paper"))
        repository.save(LogScalesDto(0, LogScalesType.WEIGHING, Date(9_000), "new"))

        assertEquals(listOf("new", "old"), repository.getLogsByFilter(listOf(LogScalesType.WEIGHING), null, null).map { it.info })
        assertEquals(listOf("paper"), repository.getLogsByFilter(null, Date(2_000), Date(6_000)).map { it.info })
        repository.deleteOlder(Date(5_000))
        assertEquals(listOf("new", "paper"), repository.getAll().map { it.info }.sorted())
    }
}
