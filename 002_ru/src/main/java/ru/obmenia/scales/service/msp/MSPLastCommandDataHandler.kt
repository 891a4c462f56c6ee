/*
 * Keeps the state of the last scale command in memory and in shared preferences, so its outcome
 * can still be read after the process restarts. `StateHolder.init` loads the stored values, and
 * `startNew` wipes them before recording a new command and its start time. The caller then sets
 * the result through the chained setters and calls `finish`, which stamps the end time. `getData`
 * takes a snapshot as `CommandStateData`. A `Mutex` serialises `startNew`, `endCommand` and the
 * snapshot, while the plain setters run outside it.
 */
package ru.obmenia.scales.service.msp

import android.content.Context
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.SharedPreferencesWrapper
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.text.SimpleDateFormat
import java.util.Date

object MSPLastCommandDataHandler {

    val TAG = this::class.java.simpleName

    /**
     * Must run before any other `StateHolder` call, because the `lateinit` preferences wrapper is
     * created here.
     */
    fun init(context: Context) {
        StateHolder.init(context)
        // A stored command with no stored result means its status never arrived, for example when
        // the process died mid-run. Writing false turns it into a failure instead of leaving it
        // undetermined.
        if (StateHolder.success == null) // значит не получен статус выполнения команды
            StateHolder.setSuccess(false)
    }

    /**
     * Snapshot of the last command built by `getLastCommandData`. `command` holds the command's
     * bytes and is empty when no command is stored.
     */
    data class CommandStateData(
        val processing: Boolean,
        val success: Boolean?,
        val resultCode: Int?,
        val command: ByteArray = ByteArray(0),
        val commandName: String? = "",
        val message: String? = null,
        val dateTimeStart: String? = null,
        val dateTimeEnd: String? = null
    ) {
        // resultCode is not part of equality
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CommandStateData

            if (processing != other.processing) return false
            if (success != other.success) return false
            // Arrays are compared by content, because `==` on a `ByteArray` compares references
            // only.
            if (!command.contentEquals(other.command)) return false
            if (commandName != other.commandName) return false
            if (message != other.message) return false
            if (dateTimeStart != other.dateTimeStart) return false
            if (dateTimeEnd != other.dateTimeEnd) return false

            return true
        }

        /**
         * Uses the same fields as `equals`, leaving out `resultCode`, so equal snapshots always
         * hash equally.
         */
        override fun hashCode(): Int {
            var result = processing.hashCode()
            result = 31 * result + (success?.hashCode() ?: 0)
            result = 31 * result + command.contentHashCode()
            result = 31 * result + (commandName?.hashCode() ?: 0)
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + (dateTimeStart?.hashCode() ?: 0)
            result = 31 * result + (dateTimeEnd?.hashCode() ?: 0)
            return result
        }
    }

    object StateHolder {
        private const val PREFS_NAME = "msp_command_data"
        private const val ARG_COMMAND_NAME = "command"
        private const val ARG_MESSAGE = "message"
        private const val ARG_ERROR_MESSAGE = "error"
        private const val ARG_SUCCESS = "success"
        private const val ARG_RESULT_CODE = "resultCode"
        private const val ARG_DATE_START = "dateStart"
        private const val ARG_DATE_END = "dateEnd"
        private const val DATE_FORMAT = "dd.MM.yyy HH:mm:ss"

        /**
         * Set only by `init`. Any read or write before `init` throws
         * `UninitializedPropertyAccessException`.
         */
        lateinit private var sp: SharedPreferencesWrapper
        private val lock = Mutex()

        fun init(context: Context): StateHolder {
            sp = SharedPreferencesWrapper(context, PREFS_NAME)
            loadAll()
            return this
        }

        private var mCommand: ObmeniaScalesCommand? = null
        private var mSuccess: Boolean? = null
        private var mMessage: String? = null
        private var mErrorMessage: String? = null
        private var mDateStart: String? = null
        private var mDateEnd: String? = null
        /**
         * Not persisted, so it is false after every `init` until `startNew` runs.
         */
        private var mCommandProcessing: Boolean = false
        private var mResultCode: Int? = null

        val command: ObmeniaScalesCommand?
            get() = this.mCommand
        val success: Boolean?
            get() = this.mSuccess
        val dateStart: String?
            get() = this.mDateStart
        val dateEnd: String?
            get() = this.mDateEnd
        val message: String?
            get() = this.mMessage
        val errorMessage: String?
            get() = this.mErrorMessage
        val resultCode: Int?
            get() = this.mResultCode

        /**
         * Checks that the caller is handling the command last recorded, loading it from
         * preferences if memory has none. It throws when a different command is stored. When
         * nothing is stored, no check is made and no state changes.
         */
        fun currentCommand(command: ObmeniaScalesCommand): StateHolder {
            var cmd = mCommand
            if (cmd == null) {
                loadCommand()
                cmd = mCommand
            }
            if (cmd != null && cmd != command)
                throw IllegalStateException("The processed command does not match the last one")
            if (cmd != null)
                mCommand = cmd
            return this
        }

        fun setCommand(command: ObmeniaScalesCommand): StateHolder {
            sp.save(ARG_COMMAND_NAME, command.name)
            mCommand = command
            return this
        }

        fun setDateStartAsCurrentDate(): StateHolder {
            val date = getDateTimeAsString(Date())
            sp.save(ARG_DATE_START, date)
            mDateStart = date
            return this
        }

        fun setDateEndAsCurrentDate(): StateHolder {
            val dateStr = getDateTimeAsString(Date())
            sp.save(ARG_DATE_END, dateStr)
            mDateEnd = dateStr
            return this
        }

        /**
         * A null message clears only the in-memory value. An earlier stored message stays in
         * preferences until `startNew` clears them.
         */
        fun setMessage(message: String?): StateHolder {
            message?.let { sp.save(ARG_MESSAGE, it) }
            mMessage = message
            return this
        }

        fun setErrorMessage(message: String?): StateHolder {
            message?.let { sp.save(ARG_ERROR_MESSAGE, it) }
            mErrorMessage = message
            return this
        }

        fun setResultCode(result: Int?): StateHolder {
            sp.save(ARG_RESULT_CODE, result)
            mResultCode = result
            return this
        }

        /**
         * A null success removes the key, so `loadSuccess` reads back null ("no result yet")
         * rather than a default boolean.
         */
        fun setSuccess(success: Boolean?): StateHolder {
            success?.let { sp.save(ARG_SUCCESS, it) } ?: sp.removeValue(ARG_SUCCESS)
            mSuccess = success
            return this
        }

        /**
         * Each loader sets its field to null when the key is absent, so after a clear this resets
         * every persisted field.
         */
        private fun loadAll() {
            loadCommand()
            loadSuccess()
            loadMessage()
            loadErrorMessage()
            loadDateStart()
            loadDateEnd()
            loadResultCode()
        }

        private fun loadCommand(): StateHolder {
            mCommand = if (sp.contains(ARG_COMMAND_NAME)) {
                sp.getValueString(ARG_COMMAND_NAME)?.let {
                    // valueOf throws IllegalArgumentException if the stored name is not a constant
                    // of ObmeniaScalesCommand. An empty name yields no command.
                    if (it.isNotEmpty()) ObmeniaScalesCommand.valueOf(it)
                    else null
                }
            } else null
            return this
        }

        private fun loadSuccess(): StateHolder {
            mSuccess = if (sp.contains(ARG_SUCCESS)) sp.getValueBoolean(ARG_SUCCESS) else null
            return this
        }

        private fun loadResultCode(): StateHolder {
            mResultCode = if (sp.contains(ARG_RESULT_CODE)) sp.getValueInt(ARG_RESULT_CODE) else null
            return this
        }

        private fun loadMessage(): StateHolder {
            mMessage = if (sp.contains(ARG_MESSAGE)) sp.getValueString(ARG_MESSAGE) else null
            return this
        }

        private fun loadErrorMessage(): StateHolder {
            mErrorMessage = if (sp.contains(ARG_ERROR_MESSAGE)) sp.getValueString(ARG_ERROR_MESSAGE) else null
            return this
        }

        private fun loadDateStart(): StateHolder {
            mDateStart = if (sp.contains(ARG_DATE_START)) sp.getValueString(ARG_DATE_START) else null
            return this
        }

        private fun loadDateEnd(): StateHolder {
            mDateEnd = if (sp.contains(ARG_DATE_END)) sp.getValueString(ARG_DATE_END) else null
            return this
        }

        private fun getDateTimeAsString(date: Date): String {
            val format = SimpleDateFormat(DATE_FORMAT)
            return format.format(date)
        }

        /**
         * Inside the lock, clears preferences and reloads, leaving every persisted field null, so
         * an old result cannot leak into the new run. It then marks processing and saves the
         * command and its start date. `withLock` is not reentrant, so the setters called here take
         * no lock themselves.
         */
        suspend fun startNew(command: ObmeniaScalesCommand): StateHolder {
            lock.withLock {
                sp.clearSharedPreference()
                loadAll()
                mCommandProcessing = true
                setCommand(command)
                setDateStartAsCurrentDate()
            }
            return this
        }

        /**
         * Marks the end of processing and records the end time. This is the only place
         * `mCommandProcessing` becomes false again.
         */
        suspend internal fun endCommand() {
            lock.withLock {
                mCommandProcessing = false
                setDateEndAsCurrentDate()
            }
        }

        private fun parseDate(date: String): Date {
            val format = SimpleDateFormat(DATE_FORMAT)
            return format.parse(date)
        }

        fun isProcessing() = mCommandProcessing

        /**
         * Processing is reported only while no result is stored. The message joins both texts:
         * message "A" with error "E" gives "A\nE", error only gives "E", and neither gives "".
         */
        suspend fun getLastCommandData(): CommandStateData =
            lock.withLock {
                mCommand.let { cmd ->
                    CommandStateData(
                        // still processing only while no result has been set
                        if (mSuccess == null) isProcessing() else false,
                        mSuccess,
                        mResultCode,
                        cmd?.byteArray ?: byteArrayOf(),
                        cmd?.name,
                        (mMessage?.let { "$it\n" } ?: "") + (mErrorMessage ?: ""),
                        mDateStart,
                        mDateEnd
                    )
                }
            }

        /**
         * Ends the command only once a result has been set. Without one, processing stays true and
         * no end date is written.
         */
        suspend fun finish() {
            if (mSuccess != null)
                endCommand()
        }
    }

    /**
     * The snapshot is taken under the lock, but the warning check reads the state again afterwards
     * without it.
     */
    suspend fun getData(): CommandStateData {
        val data = StateHolder.getLastCommandData()

        // Warns when no run is in progress yet no result was recorded.
        if (!StateHolder.isProcessing() && StateHolder.success == null)
            LoggerApp.warn(TAG, "Incorrect completion of the last command. $data")

        return data
    }
}
