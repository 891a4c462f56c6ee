/*
 * A file and folder picker built on AlertDialog.Builder: it lists the entries of currentPath in a
 * ListView, with folders first, and lets the user open a folder by tapping it or go up with the
 * back arrow in the custom title. The builder-style setters set the filter, start path, USB mode,
 * icons and listener, and must be called before show(). show() fills the shared files list and
 * attaches FileAdapter to it; RebuildFiles later replaces that list's contents in place.
 * selectedIndex is shared by the list clicks, the adapter's highlight and the OK button, and OK
 * passes either the selected entry's path or, in folders-only mode, the current folder.
 */
package ru.obmenia.scales.service.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat

import java.io.File
import java.io.FilenameFilter

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

class OpenFileDialog(context: Context) : AlertDialog.Builder(context) {
    private var listener: ((String) -> Unit)? = null
    private lateinit var textViewCurPath: TextView
    private var currentPath = Constants.APP_DIRECTORY_PATH
    private val title = createTitle(context)
    private val files = mutableListOf<File>()
    /**
     * Position of the selected file in files, or -1 when nothing is selected; every rebuild and
     * every back click resets it to -1.
     */
    private var selectedIndex = -1
    private val listView = createListView(context)
    private var filenameFilter: FilenameFilter? = null
    private var fileIcon: Drawable? = null
    private var folderIcon: Drawable? = context.getDrawable(R.drawable.ic_folder)
    private var accessDeniedMessage: String? = null
    private var useUsbFlash: Boolean = false
    private var isOnlyFoldersFilter: Boolean = false

    init {
        val mainLayout = createMainLayout(context)
        mainLayout.addView(listView)

        setCustomTitle(createBackItemAndTitle(context))
        setView(mainLayout)

        // In USB mode the storage root itself cannot be confirmed, so OK only shows a hint there.
        // In folders-only mode a tap on a folder opens it instead of selecting it, so
        // selectedIndex stays -1 and only the current folder is reported.
        setPositiveButton(R.string.ok) { _, _ ->
            if (useUsbFlash && currentPath == PATH_TO_USB_FLASHES) {
                this@OpenFileDialog.context.toast(R.string.need_choose_place_inner_usb_flash)
                return@setPositiveButton
            }
            // File.toString() returns the path, so the listener receives the full path of the
            // selected file.
            if (selectedIndex > -1) listener?.invoke(listView.getItemAtPosition(selectedIndex).toString())
            if (isOnlyFoldersFilter) listener?.invoke(currentPath)
        }
        setNegativeButton(R.string.cancel, null)
    }

    override fun show(): AlertDialog {
        // The title and list are built here because the setters may have changed currentPath, the
        // filter or the USB mode after construction.
        changeTitle()
        files.addAll(getFiles(currentPath))
        listView.adapter = FileAdapter(context, files)
        return super.show()
    }


    fun setFilter(filter: String): OpenFileDialog {
        // The filter is a regular expression that must match the whole file name: ".*\\.csv" keeps
        // "data.csv" but drops "data.csv.bak". Folders always pass so that the user can still
        // navigate.
        filenameFilter = FilenameFilter { dir: File, filename: String ->
            val curfile = File(String.format("%s/%s", dir.path, filename))
            if (curfile.isFile) {
                filter.toRegex().matches(curfile.name)
            } else true
        }

        return this
    }

    fun setCurrentPath(currentPath: String): OpenFileDialog {
        this.currentPath = currentPath
        return this
    }

    fun setOnlyFoldersFilter(): OpenFileDialog {
        isOnlyFoldersFilter = true
        filenameFilter = FilenameFilter { dir: File, filename: String ->
            val curfile = File(String.format("%s/%s", dir.path, filename))
            curfile.isDirectory
        }

        return this
    }

    /**
     * This sets currentPath to the storage root, so a later setCurrentPath call replaces it while
     * USB mode stays on.
     */
    fun useUsbFlashesForCurrentPath(): OpenFileDialog {
        useUsbFlash = true
        currentPath = PATH_TO_USB_FLASHES
        return this
    }

    fun setOpenDialogListener(listener: (String) -> Unit): OpenFileDialog {
        this.listener = listener
        return this
    }

    fun setFolderIcon(folderIcon: Drawable?): OpenFileDialog {
        this.folderIcon = folderIcon
        return this
    }

    fun setFileIcon(fileIcon: Drawable?): OpenFileDialog {
        this.fileIcon = fileIcon
        return this
    }

    fun setAccessDeniedMessage(accessDeniedMessage: String?): OpenFileDialog {
        this.accessDeniedMessage = accessDeniedMessage
        return this
    }

    private fun createMainLayout(context: Context): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The minimum height is the full screen height, so the dialog does not shrink when a
            // folder has few entries.
            minimumHeight = getLinearLayoutMinHeight(context)
        }
    }

    private fun getItemHeight(context: Context): Int {
        val value = TypedValue()
        // Resolves the theme's small list item height and converts it to pixels with the display
        // metrics.
        context.theme.resolveAttribute(R.attr.listPreferredItemHeightSmall, value, true)
        val metrics = DisplayMetrics()
        getDefaultDisplay(context).getMetrics(metrics)
        return TypedValue.complexToDimension(value.data, metrics).toInt()
    }

    private fun createTextView(context: Context, style: Int): TextView {
        return TextView(context).apply {
            setTextAppearance(context, style)

            val itemHeight = getItemHeight(context)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight
            )

            minHeight = itemHeight
            gravity = Gravity.CENTER_VERTICAL
            setPadding(15, 0, 0, 0)
        }
    }

    private fun createTitle(context: Context): TextView {
        // Only this view's paint is used, in changeTitle to measure path widths; the path itself
        // is shown in textViewCurPath.
        return createTextView(context, android.R.style.TextAppearance_DeviceDefault_DialogWindowTitle)
    }

    private fun createBackItemAndTitle(context: Context): LinearLayoutCompat {
        val backItem = AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_arrow_back)
            minimumWidth = 50
            minimumHeight = 50

            setOnClickListener {
                selectedIndex = -1
                val file = File(currentPath)
                // In USB mode the user cannot go above the storage root. At the file system root
                // parentFile is null, so the click does nothing.
                if (useUsbFlash && currentPath == PATH_TO_USB_FLASHES) return@setOnClickListener

                file.parentFile?.let { file ->
                    currentPath = file.path
                    // The adapter exists only after show(), which is why the arrow can only be
                    // used once the dialog is shown.
                    RebuildFiles(listView.adapter as ArrayAdapter<File>)
                }
            }
        }

        val headerLayout = LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.HORIZONTAL
            setGravity(Gravity.CENTER_VERTICAL)

            addView(backItem)

            textViewCurPath = TextView(context).apply {
                setTextColor(Color.BLACK)
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            addView(textViewCurPath)

            layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(5, 5, 0, 0)

            requestLayout()
        }

        return LinearLayoutCompat(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            addView(headerLayout)
        }
    }

    fun getTextWidth(text: String, paint: Paint): Int {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        // The measured width plus an 80 px margin: bounds with left 2 and width 300 give 382.
        return bounds.width() + bounds.left + 80
    }

    private fun changeTitle() {
        // For USB flashes the "/storage/" prefix is dropped from the shown path
        val sDir = if (useUsbFlash)
            // In USB mode the first 9 characters, "/storage/", are dropped, so
            // "/storage/udiskh1/data" is shown as "udiskh1/data"; at the root itself a fixed
            // string is shown.
            if (currentPath == PATH_TO_USB_FLASHES) context.getString(R.string.founded_usb_flashes) else currentPath.substring(9) else currentPath
        // The path is allowed 99% of the screen width.
        val width: Int = (getScreenSize(context).x * 0.99).toInt()
        val pixelsWidth = getTextWidth(sDir, title.paint)
        if (pixelsWidth <= width) {
            textViewCurPath.text = sDir
        } else {
            var changedDir = sDir

            // Cut leading path segments until the path fits the screen width
            while (getTextWidth("...$changedDir", title.paint) > width) {
                // The search starts at index 2, so a leading "/" is skipped and the whole first
                // segment is removed. "/storage/emulated/0/Download" becomes
                // "/emulated/0/Download", then "/0/Download", then "/Download". When no further
                // "/" is found, two characters are dropped.
                val index = changedDir.indexOf("/", 2)
                changedDir = if (index > 0) {
                    changedDir.substring(index)
                } else {
                    changedDir.substring(2)
                }
            }

            textViewCurPath.text = "...$changedDir"
        }
    }

    private fun getFiles(directoryPath: String): List<File> {
        Log.e("TEST", "get files for " + currentPath)
        // listFiles returns null for a folder that cannot be read or a path that is not a folder,
        // and the result is then an empty list.
        return File(directoryPath).listFiles(filenameFilter)
            ?.toMutableList()
            ?.apply {
                // Folders come before files, and each group is ordered by comparing path strings,
                // so "B" comes before "a".
                sortWith { o1, o2 ->
                    when {
                        o1.isDirectory && o2.isFile -> -1
                        o1.isFile && o2.isDirectory -> 1
                        else -> o1.path.compareTo(o2.path)
                    }
                }
            }
            // At the storage root only USB flash mount points are shown
            ?.filter { file ->  if (useUsbFlash && currentPath == PATH_TO_USB_FLASHES) file.isDirectory and file.name.startsWith("udiskh") else true }
            ?: listOf()
    }

    /**
     * The folder is checked without the filter first, so an unreadable folder is told apart from a
     * readable folder with no matching entries.
     */
    private fun RebuildFiles(adapter: ArrayAdapter<File>) {
        try {
            // listFiles returns null when the folder cannot be read; that is reported below.
            if (File(currentPath).listFiles() == null) throw NullPointerException()
            val files = getFiles(currentPath)
            // Because the adapter holds a reference to this same list, clearing and refilling it
            // in place and then calling notifyDataSetChanged is enough to update the view.
            this.files.clear()
            selectedIndex = -1
            this.files.addAll(files)
            adapter.notifyDataSetChanged()
            changeTitle()
        } catch (exception: NullPointerException) {
            // A system placeholder string is shown unless a non-empty access-denied message has
            // been set.
            var message: String? = context.resources.getString(android.R.string.unknownName)

            if (!accessDeniedMessage.isNullOrEmpty()) {
                message = accessDeniedMessage
            }

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }


    private inner class FileAdapter(context: Context, files: List<File>) :
        ArrayAdapter<File>(context, android.R.layout.simple_list_item_1, files) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // simple_list_item_1 has a TextView as its root, so the cast holds. The adapter shows
            // file.name because the default text would be the full path.
            val view = super.getView(position, convertView, parent) as TextView?
            val file = getItem(position) as File
            if (view != null) {
                view.text = file.name
                if (file.isDirectory) {
                    setDrawable(view, folderIcon)
                } else {
                    setDrawable(view, fileIcon)
                }
                val selectedBackgroundColor = android.R.color.holo_blue_dark
                val defaultColor = android.R.color.transparent
                // The background marks the row that matches selectedIndex; it is reset on every
                // bind because rows are recycled.
                view.setBackgroundResource(if (selectedIndex == position) selectedBackgroundColor else defaultColor)
            }
            return view!!
        }

        private fun setDrawable(view: TextView?, drawable: Drawable?) {
            if (view != null) {
                if (drawable != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so fixed 40x40 px
                    // bounds are set first; a null drawable clears the icon.
                    drawable.setBounds(0, 0, 40, 40)
                    view.setCompoundDrawables(drawable, null, null, null)
                } else {
                    view.setCompoundDrawables(null, null, null, null)
                }
            }
        }
    }

    private fun createListView(context: Context): ListView {
        return ListView(context).apply {
            this.setOnItemClickListener { parent, view, which, _ ->
                val adapter = parent.adapter as ArrayAdapter<File>? ?: throw NullPointerException()
                val fileClicked = adapter.getItem(which) as File

                // A tap on a folder opens it. A tap on a file toggles its selection: tapping row 3
                // selects it, and tapping row 3 again sets selectedIndex back to -1.
                if (fileClicked.isDirectory) {
                    currentPath = fileClicked.path
                    RebuildFiles(adapter)
                } else {
                    selectedIndex = if (which == selectedIndex) -1 else which
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        /**
         * Root of removable storage in USB mode; at this path only folders whose names start with
         * "udiskh" are listed.
         */
        private const val PATH_TO_USB_FLASHES = "/storage"

        private fun getDefaultDisplay(context: Context): Display {
            return (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        }

        private fun getScreenSize(context: Context): Point {
            val point = Point()
            // This size is used twice: its x gives the width limit for the title path, and its y
            // gives the minimum height of the main layout.
            getDefaultDisplay(context).getSize(point)
            return point
        }

        private fun getLinearLayoutMinHeight(context: Context): Int {
            return getScreenSize(context).y
        }
    }
}
