/*
 * Schedules and carries out device reboots from stored settings. A computed delay sets an exact
 * wake-up alarm whose PendingIntent targets AlarmReceiver. A reboot broadcast, caught by the
 * receiver registered in init, starts a 60-second countdown that shows toasts and, when it
 * finishes, runs a shell reboot command. A cancel broadcast stops the countdown and schedules the
 * next alarm from settings. The scalesRebootCanceled flag is shared by the receiver, the timer and
 * cancelScheduledRebootAlarm, and is cleared each time a countdown starts.
 */
package ru.obmenia.scales.service.main

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.CountDownTimer
import android.util.Log
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.IScalesRebootSettingsManager
import ru.obmenia.scales.service.ui.settings.main.common.reboot.RebootScheduleType
import ru.obmenia.scales.service.ui.settings.main.common.reboot.ScalesRebootSettings

class ScalesRebootManager @Inject constructor(
    val context: Context,
    val settings: IScalesRebootSettingsManager
) {

    companion object {
        const val TAG = "ScalesRebootManager"
        const val ALARM_ACTION_REBOOT_SCALES = "ru.obmenia.ALARM_ACTION_REBOOT_SCALES"
        const val ACTION_REBOOT_SCALES = "ru.obmenia.ACTION_REBOOT_SCALES"
    }

    private val scope = CustomCoroutineScope()
    /**
     * Seconds left in the running countdown, rewritten on every tick; it keeps its last value
     * after the timer is cancelled.
     */
    var counterInSeconds = 60

    private val alarmManager: AlarmManager

    /**
     * An explicit intent to AlarmReceiver, so the alarm broadcast goes only to that receiver
     * class.
     */
    private val intent = Intent(context, AlarmReceiver::class.java).apply {
        this.action = ALARM_ACTION_REBOOT_SCALES
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT keeps one matching PendingIntent, so
     * alarmManager.cancel(pi) removes any alarm set earlier with it.
     */
    private val pi: PendingIntent = PendingIntent.getBroadcast(
        context,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * When true, the countdown shows no toasts and skips the reboot in onFinish.
     */
    private var scalesRebootCanceled = false

    /**
     * Runs for 60 s with 1 s ticks; it does nothing itself until initializeScalesRebootTimer
     * starts it.
     */
    private val rebootCountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 9999 ms gives 9 s and no toast, while 10000 ms gives
            // 10 s and shows one.
            val secondsLeft = millisUntilFinished.toInt() / 1000
            counterInSeconds = secondsLeft

            if (!scalesRebootCanceled && secondsLeft in listOf(5, 10,30,60)) {

                scope.launch(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.seconds_left_until_scales_reboot)
                            .replace("{VALUE}", secondsLeft.toString()),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        override fun onFinish() {
            val rebootScales = scalesRebootCanceled.not()
            if (rebootScales) {
                Log.w(TAG, "rebooting scales")
                // The reboot command runs in a coroutine rather than inside the timer callback.
                scope.launch {
                    ShellHelper().addCmdReboot().execute()
                }
            }
        }
    }


    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "ru.obmenia.ACTION_REBOOT_SCALES" -> {

                    initializeScalesRebootTimer()
                }

                "ru.obmenia.ACTION_CANCEL_REBOOT_SCALES" -> {
                    // This local shadows the field; a cancel broadcast without the extra gives
                    // false, which clears the flag, although the timer is still stopped.
                    val scalesRebootCanceled =
                        intent.getBooleanExtra("SCALES_REBOOT_CANCELED", false)
                    rebootCountDownTimer.cancel()

                    this@ScalesRebootManager.scalesRebootCanceled = scalesRebootCanceled

                    // Reading the settings suspends, so it runs in a coroutine.
                    // scheduleRebootAlarm(settings) checks rebootOn itself.
                    scope.launch {
                        this@ScalesRebootManager.scheduleRebootAlarm(this@ScalesRebootManager.settings.getScalesRebootSettings())
                    }
                }
            }
        }
    }


    init {

        // Set here instead of at its declaration. The intent and pi initializers above it run
        // first, in declaration order.
        alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val filter = IntentFilter().apply {
            addAction("ru.obmenia.ACTION_REBOOT_SCALES")
            addAction("ru.obmenia.ACTION_CANCEL_REBOOT_SCALES")
        }

        // Registered on the application context, so it receives broadcasts for as long as that
        // context lives.
        context.applicationContext.registerReceiver(broadcastReceiver, filter)
    }


    private fun initializeScalesRebootTimer() {
        Log.w(TAG, "initializing scales reboot timer")
        this.scalesRebootCanceled = false
        // Cancelling first restarts a countdown that is already running from the full 60 s instead
        // of ignoring the new request.
        this.rebootCountDownTimer.cancel()
        this.rebootCountDownTimer.start()
    }


    /**
     * Schedules the next reboot from the stored settings; when the reboot is off nothing is
     * scheduled, and an existing alarm is not cancelled here.
     */
    suspend fun scheduleRebootAlarm() {
        settings.getScalesRebootSettings().let {
            if (it.rebootOn) {
                scheduleRebootAlarm(it)
            }
        }
    }

    /**
     * Turns the settings into a delay, swaps the old alarm for a new one and shows the chosen time
     * in a toast. It throws when a daily time is malformed.
     */
    fun scheduleRebootAlarm(settings: ScalesRebootSettings) {

        Log.d(TAG, "schedule alarm, reboot settings: ${settings}")

        // This returns before the cancel below, so switching the reboot off leaves any alarm set
        // earlier in place.
        if (!settings.rebootOn) {
            Log.i(TAG, "scales reboot is off")
            return
        }

        val timeInMillis = getNextRebootTimeInMs(settings)

        // The cancel runs before the empty-list check, so an empty daily list also clears the
        // earlier alarm.
        alarmManager.cancel(pi)
        // An empty daily list gives no time, so no alarm is set
        if (timeInMillis == Long.MAX_VALUE) return

        // The delay is relative, so the current wall-clock time is added to get the absolute RTC
        // time.
        val date = Date(System.currentTimeMillis() + timeInMillis)
        // RTC_WAKEUP with setExactAndAllowWhileIdle fires at the exact time even when the device
        // is idle.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            date.time,
            pi
        )


        // Оповещает пользователя о том, что был установлен алерт для повторного запроса на осуществление перезагрузки устройства
        scope.launch(Dispatchers.Main) {
            // A Toast must be shown from the main thread, hence the Main dispatcher above.
            Toast.makeText(
                context,
                "The next reboot is at ${
                    SimpleDateFormat(
                        "dd.MM.yyyy HH:mm",
                        Locale.getDefault()
                    ).format(Date(date.time))
                }",
                Toast.LENGTH_LONG
            ).show()
        }
    }


    /**
     * Stops the alarm and marks any countdown as cancelled. setPackage limits the broadcast to the
     * named package.
     */
    fun cancelScheduledRebootAlarm(context: Context) {
        alarmManager.cancel(pi)
        scalesRebootCanceled = true
        context.sendBroadcast(Intent("ru.obmenia.ACTION_REBOOT_SCALES").apply {
            this.`package` = "ru.obmenia.scales.front"
            putExtra(
                "SCALES_REBOOT_CANCELED",
                true
            )
        })

    }


    /**
     * Returns the delay in ms until the next reboot. For DAILY it is the nearest listed time, and
     * Long.MAX_VALUE when the list is empty. For BY_INTERVAL it is the interval converted from
     * hours.
     */
    private fun getNextRebootTimeInMs(settings: ScalesRebootSettings): Long {

        val rebootScheduleType = RebootScheduleType.getByCode(settings.rebootScheduleType)

        try {
            return when (rebootScheduleType) {
                RebootScheduleType.DAILY -> {
                    // 1) При нескольких перезагрузках в сутки берем ближайшую к текущему времени

                    val now = Calendar.getInstance()
                    var smallestTimeInMs = Long.MAX_VALUE
                    // Можно улучшить парсинг
                    settings.dailyRebootTimeList
                        .forEach {

                            // The surrounding spaces are trimmed before splitting, so " 08:00 " is
                            // accepted and "8.00" throws.
                            val rebootAsList = it.trim().split(":")
                            val size = rebootAsList.size
                            if (size != 2) {
                                throw IllegalArgumentException("\"$it\" is not in HH:mm format")
                            }

                            val hour = rebootAsList[0].toIntOrNull()
                            val min = rebootAsList[1].toIntOrNull()

                            // A number that fails to parse is null, and a null is not in the
                            // range, so it is rejected here as well.
                            if (hour !in 0..24) {
                                throw IllegalArgumentException("\"$it\" hour must be 0–24")
                            }

                            if (min !in 0..59) {
                                throw IllegalArgumentException("\"$it\" minute must be 0–59")
                            }

                            if (hour == 24 && min != null && min != 0) {
                                throw IllegalArgumentException("\"$it\" → if hour is 24, minute must be 00")
                            }


                            val reboot = Calendar.getInstance().apply {
                                set(Calendar.SECOND, 0)
                                set(Calendar.MILLISECOND, 0)
                                // "24:00" means midnight at the start of the next day.
                                if (hour == 24) {
                                    add(Calendar.DAY_OF_YEAR, 1) // → завтра
                                    set(Calendar.HOUR_OF_DAY, 0)
                                    set(Calendar.MINUTE, 0)
                                } else {
                                    set(Calendar.HOUR_OF_DAY, hour!!)
                                    set(Calendar.MINUTE, min!!)
                                    // если уже прошло → переносим на завтра
                                    if (before(now)) add(Calendar.DAY_OF_YEAR, 1)
                                }
                            }

                            // Example: at 13:45:30 with ["08:00", "14:00"], 08:00 has passed and
                            // moves to tomorrow (18 h 14 min 30 s away), while 14:00 is 870000 ms
                            // away and is kept.
                            val diffInMills = reboot.timeInMillis - now.timeInMillis

                            // A difference of 0 is never chosen, because the range starts at 1.
                            if (diffInMills in 1..smallestTimeInMs) {
                                smallestTimeInMs = diffInMills
                            }
                        }

                    smallestTimeInMs
                }

                RebootScheduleType.BY_INTERVAL -> {
                    val intervalInHours = settings.rebootInterval

                    // Example: an interval of 6 gives 6 × 60 × 60 × 1000 = 21600000 ms.
                    intervalInHours * 60/*min*/ * 60/*s*/ * 1000L /*ms*/
                }
            }

        } catch (ex: Exception) {
            Log.e(
                TAG,
                "error with getting next scales reboot time in mills, message: ${ex.message}"
            )
            // Only the message is kept, so callers get a plain Exception whatever the original
            // type was.
            throw Exception(ex.message.toString())
        }


    }
}
