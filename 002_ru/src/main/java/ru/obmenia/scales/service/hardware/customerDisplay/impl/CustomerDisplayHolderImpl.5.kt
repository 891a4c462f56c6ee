package ru.obmenia.scales.service.hardware.customerDisplay.impl

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder

class CustomerDisplayHolderImpl : ICustomerDisplayHolder {

	private var interactor: IDeviceInteractor? = null

	/**
	 * Загрузка кастомных символов
	 * @param dwArea Область загрузки: 0 или 1, иначе загрузка не выполняется
	 */
	private suspend fun uploadChars(charsFile: String, dwArea: Int): Boolean {
		val file: File
		try {
			file = File(charsFile)
		} catch (e: Exception) {
			e.printStackTrace()
			return false
		}
		val inputStream: FileInputStream
		var fileBytes: ByteArray? = null
		if (file.exists() && file.isFile && file.canRead()) {
			try {
				inputStream = FileInputStream(file)
				val outputStream = ByteArrayOutputStream()
				val buf = ByteArray(1024)
				var len: Int
				while (inputStream.read(buf).also { len = it } > 0) {
					outputStream.write(buf, 0, len)
				}
				fileBytes = outputStream.toByteArray()
				inputStream.close()
				outputStream.flush()
				outputStream.close()
			} catch (e: Exception) {
				e.printStackTrace()
			}
			// The area is checked only after the file has been read.
			if (dwArea == 0 || dwArea == 1) {
				val select1 = byteArrayOf(0x02, 0x05, 0x52, 0x31, 0x03)
				interactor?.write(select1)
			} else {
				return false
			}
		} else {
			return false
		}

		val select = byteArrayOf(0x1B, 0x52, 0x01)
		interactor?.write(select)

		// Four header bytes (ESC, S, area, page) plus one 256-byte page: 4 + 256 = 260.
		val cmd = ByteArray(260)
		var status = false
		var pagesCount: Int

		cmd[0] = 0x1B  /* ESC */
		cmd[1] = 0x53  /* S */
		if (dwArea != 0) {
			clearScreen()
		} else {
			clearLine()
		}

		displayTextAt("Downloading", "ASCII", 1, 1)

		// номер области и количество блоков по 256 байт
		if (dwArea == 0) {
			cmd[2] = 0x02
			pagesCount = 6
		} else {
			cmd[2] = 0x03
			pagesCount = 8
		}

		for (i in 0 until pagesCount) {
			// Pages are numbered from 1.
			cmd[3] = (i + 1).toByte()
			for (j in 0..255) {
				// Needs at least pagesCount × 256 bytes: 1536 for area 0, 2048 for area 1. Bytes
				// past that are never sent.
				cmd[j + 4] = fileBytes!![i * 256 + j]
			}
			// Only the last page's write result is kept, so an earlier failed page does not change
			// the returned status.
			status = interactor?.write(cmd) == true
			// задержка в отправке
			for (k in 0..399999999) {
			}
		}

		// все загружено
		clearScreen()

		displayTextAt("Downloading complete!", "ASCII", 1, 1)

		setBlink(0x1E) // 30 интервал часготы моргания десятичные данные
		// Задержка
		for (i in 0..299999999) {
		}
		setBlink(0x00) // запрет моргания
		initDisplay()
		return status
	}

	/**
	 * Сброс все задание
	 */
	private suspend fun initDisplay(): Boolean {
		val initTask = byteArrayOf(0x1B, 0x40)
		return interactor?.write(initTask) ?: false
	}

	/**
	 * Установка количества строк
	 * @param lines Кол-во выводимых строк
	 */
	private suspend fun setLines(lines: Int): Boolean {
		val select = ByteArray(4)
		select[0] = 0x02 // STX /STARTOFTEXT/
		select[1] = 0x07
		select[2] = 0x14
		// The hex round trip is the same as lines.toByte(), so 300 sends 44. A negative value
		// gives eight hex digits, and toInt(16) then throws.
		val q = Integer.toHexString(lines)
		select[3] = q.toInt(16).toByte()
		return interactor?.write(select) ?: false
	}

	/**
	 * Интервал моргания
	 * @param blinkTime Интервал моргания, 0 - запрет моргания
	 */
	private suspend fun setBlink(blinkTime: Int): Boolean {
		val select = ByteArray(3)
		select[0] = 0x1F
		select[1] = 0x45
		val q = Integer.toHexString(blinkTime)
		select[2] = q.toInt(16).toByte()
		return interactor?.write(select) ?: false
	}
}
