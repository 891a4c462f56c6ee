/*
 * Cycles through media files in a directory, showing images for a set interval and videos by their
 * duration, by inflating one of two Proteus layouts and passing the file path into its data.
 * onAttachedToWindow loads and sorts the files and restores the saved position, then asks
 * ServiceManager for advertisement settings. The reply sets the image interval, may switch to a
 * looping screensaver video, and shows the first page. After that, TimerManager's action calls
 * updatePage on the main thread each time the timer fires, and updatePage draws the current file
 * and moves on to the next. onDetachedFromWindow stores the position so that a later attach
 * resumes at the file last shown.
 */
package ru.obmenia.scales.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.SharedPreferencesWrapper
import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.extensions.findProteusViewById
import ru.obmenia.scales.proteus.ProteusVideoView
import ru.obmenia.scales.ui.ServiceManager

open class ViewPager @JvmOverloads constructor(
    private val serviceManager: ServiceManager,
    private val layoutHandler: ScalesLayoutHandler,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val coroutineScope = CustomCoroutineScope()
    /**
     * Index into listOfAdsFilesPath; after updatePage it already points at the file to show next,
     * not the one on screen.
     */
    private var lastFileIndex: Int = 0
    /**
     * Once this is true, updatePage stops advancing the index and restarting the timer, so the
     * same file stays on screen.
     */
    private var screensaverIsOn: Boolean = false
    /**
     * Milliseconds an image stays up, handed to the timer in draw; it is replaced by the received
     * setting on attach.
     */
    private var imageTimer = 10_000L
    /**
     * The view must be created with a ProteusContext, or this cast throws during construction.
     */
    private val proteusContext = context as ProteusContext
    var imageViewPager: Layout? = null
    var videoViewPager: Layout? = null
    private val listOfAdsFilesPath = mutableListOf<String>()
    private var currentFilePath = ""
    private var sharedPreferences = SharedPreferencesWrapper(context, VIEW_PAGER)
    private val timerManager = TimerManager()
    /**
     * The setter stores the value with APP_DIRECTORY_PATH and a separator in front, so assigning
     * "ads" stores APP_DIRECTORY_PATH/ads, and reading returns that full path.
     */
    var contentFilePath: String? = null
        set(value) {
            field = Constants.APP_DIRECTORY_PATH + File.separator + value
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        contentFilePath?.let { path ->
            val filesList = File(path).listFiles()

            lastFileIndex = sharedPreferences.getValueInt(LAST_FILE_INDEX)

            if (!filesList.isNullOrEmpty()) {
                listOfAdsFilesPath.clear()
                // Sorting by name fixes the play order, so files named 01.jpg, 02.mp4 and 10.png
                // play in that order.
                filesList.sortedBy { it.name }.forEach { file ->
                    listOfAdsFilesPath.add(file.absolutePath)
                }
                // A saved index can point past the end if files were removed since it was stored,
                // so it falls back to the first file.
                if (lastFileIndex !in listOfAdsFilesPath.indices) {
                    lastFileIndex = 0
                }
                currentFilePath = listOfAdsFilesPath[lastFileIndex]
            } else {
                LoggerApp.warn(TAG, "Advertisements file is empty!")
            }
        }

        // The settings arrive through a callback, so the first page is shown only after they are
        // received.
        serviceManager.getAdvertisementSettings { receivedSettings ->
            imageTimer = receivedSettings.imageTimer
            if (receivedSettings.screensaverIsOn) {
                screensaverIsOn = true
                try {
                    // The screensaver file replaces the current path only if it exists, but the
                    // timer is stopped either way, so no rotation runs while the screensaver flag
                    // is set.
                    File(context.getExternalFilesDir("screensaver"), "screensaver.mp4").apply {
                        if (exists()) {
                            currentFilePath = absolutePath
                        }
                        timerManager.stop()
                    }
                } catch (e: Throwable) {
                    LoggerApp.error(
                        TAG,
                        "Can not find screensaver file!",
                        e,
                    )
                }
            }
            updatePage()
        }
        // Timer callbacks are moved onto the main thread with a coroutine, because updatePage
        // changes views.
        timerManager.action = {
            coroutineScope.launch(Dispatchers.Main) {
                updatePage()
            }.start()
        }
    }

    private fun draw() {
        val imageFileExtension = listOf("jpeg", "png", "jpg", "bmp")
        val videoFileExtension = listOf("mp4", "mkv", "mov", "3gp")

        // The type is chosen from the text after the last dot, compared case-sensitively, so
        // "clip.MP4" falls to the unsupported branch and a name with no dot is compared whole.
        when (currentFilePath.substringAfterLast(".")) {
            in imageFileExtension -> {
                // Existing children are removed first, so if the matching layout is null, draw
                // returns here and leaves the pager empty.
                removeAllViews()
                addView(
                    proteusContext.inflater.inflate(
                        imageViewPager ?: return, ObjectValue(), LinearLayout(context), 0,
                    ) as View,
                )
                // For images the timer only receives its interval here; updatePage restarts it
                // after draw returns.
                timerManager.time = imageTimer
            }
            in videoFileExtension -> {
                removeAllViews()
                addView(
                    proteusContext.inflater.inflate(
                        videoViewPager ?: return, ObjectValue(), LinearLayout(context), 0,
                    ) as View,
                )
                // The listeners below are attached only if this id resolves to a ProteusVideoView
                // in the freshly inflated layout.
                val proteusVideo = this.findProteusViewById("PROTEUS_VIDEO_VIEW")

                if (proteusVideo is ProteusVideoView) {
                    if (screensaverIsOn) {
                        // The screensaver loops by starting the player again each time it
                        // finishes, while the rotation timer stays stopped.
                        proteusVideo.setOnCompletionListener {
                            it.start()
                        }
                    } else {
                        // For advertisements the timer is re-armed with the player's duration, so
                        // the next page follows after that interval.
                        proteusVideo.setOnPreparedListener { player ->
                            timerManager.time = player.duration.toLong()
                            timerManager.restart()
                        }
                    }
                }
            }
            else -> {
                Log.e(TAG, "Content file type with path - \"$currentFilePath\" not supported!")
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The screensaver index is saved unchanged; otherwise, because lastFileIndex already
        // points one ahead, the saved value steps back one, wrapping 0 to the last index, so with
        // three files and index 1 the stored 0 is the file that was on screen, and an empty list's
        // lastIndex of -1 is raised to 0.
        if (screensaverIsOn) {
            sharedPreferences.save(LAST_FILE_INDEX, lastFileIndex)
        } else if (lastFileIndex == 0) {
            sharedPreferences.save(LAST_FILE_INDEX, listOfAdsFilesPath.lastIndex.coerceAtLeast(0))
        } else {
            sharedPreferences.save(LAST_FILE_INDEX, --lastFileIndex)
        }
        timerManager.stop()
    }

    fun updatePage() {
        draw()
        // The path is wrapped in a JSON object for the layout handler, and the result is pushed
        // into the inflated layout's data.
        val contextVideo = layoutHandler.getData("{\"path\": \"$currentFilePath\"}")
        (this as ProteusView).viewManager.update(contextVideo)
        if (!screensaverIsOn) {
            if (listOfAdsFilesPath.size > 0) {
                // Wraps around: with three files, index 2 goes back to 0 and index 0 moves on to
                // 1.
                if (lastFileIndex >= listOfAdsFilesPath.size - 1) {
                    lastFileIndex = 0
                } else {
                    lastFileIndex += 1
                }
                currentFilePath = listOfAdsFilesPath[lastFileIndex]
            }
            // For images this runs with the imageTimer set in draw; for videos the prepared
            // listener sets the duration and restarts the timer again.
            timerManager.restart()
        }
    }

    companion object {
        const val TAG: String = "ViewPager"
        const val VIEW_PAGER: String = "view_pager"
        const val LAST_FILE_INDEX: String = "last_content_index"
    }
}
