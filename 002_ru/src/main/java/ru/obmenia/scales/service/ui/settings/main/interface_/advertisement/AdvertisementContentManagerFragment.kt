/*
 * Manages a folder of advertisement images and videos: it lists the files, adds new ones from the
 * gallery or a USB drive, previews them full screen and deletes them after confirmation.
 * onViewCreated builds the adapter, wires the add button and loads the list. The add button opens
 * a source chooser that leads either to the gallery picker, which copies through the content
 * resolver, or to the USB dialog, which copies by file path. Both copies write into the
 * advertisement folder under a name that does not clash with an existing file, then reload the
 * list. The adapter's two callbacks send each row to the delete or preview path.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.advertisement

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.VideoView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentAdvertisementContentManagerBinding
import ru.obmenia.scales.service.ui.base.BaseFragment
import ru.obmenia.scales.service.ui.dialog.OpenFileDialog
import ru.obmenia.scales.service.util.extensions.toast

class AdvertisementContentManagerFragment : BaseFragment() {

    private var _binding: FragmentAdvertisementContentManagerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so view access is valid only
     * while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in setupRecyclerView, so loadAdvertisementContent must not run before it.
     */
    private lateinit var contentAdapter: AdvertisementContentAdapter

    /**
     * The order of the entries sets the order of the dialog items, and the clicked index maps back
     * to an entry by that same order.
     */
    private enum class FileSource(val titleRes: Int) {
        GALLERY(R.string.from_gallery),
        USB(R.string.from_files_usb);

        fun getTitle(context: Context): String = context.getString(titleRes)
    }

    /**
     * The view model is created on first use and scoped to this fragment through the inherited
     * factory.
     */
    override val viewModel: AdvertisementContentManagerViewModel by lazy {
        ViewModelProvider(this, factory)[AdvertisementContentManagerViewModel::class.java]
    }

    // Launcher for gallery file picker
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK with a non-null URI leads to a copy, so a cancelled pick does
            // nothing.
            result.data?.data?.let { uri ->
                copyFileToAdvertisementFolder(uri)
            }
        }
    }

    companion object {
        private const val TAG = "AdvertisementContentManagerFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        _binding = FragmentAdvertisementContentManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before loadAdvertisementContent calls updateFiles on it, hence
        // this order.
        setupRecyclerView()
        setupButtons()
        loadAdvertisementContent()
    }

    private fun setupRecyclerView() {
        contentAdapter = AdvertisementContentAdapter(
            { file ->
                showDeleteConfirmationDialog(file)
            },
            { file ->
                showFullScreenImage(file)
            }
        )
        binding.recyclerViewAdvertisementContent.layoutManager =
            LinearLayoutManager(binding.recyclerViewAdvertisementContent.context)
        binding.recyclerViewAdvertisementContent.adapter = contentAdapter
    }

    private fun setupButtons() {
        binding.fabAddContent.setOnClickListener {
            showFileSourceDialog()
        }
    }

    private fun showFileSourceDialog() {
        // The titles are built in entries order, so `which` in the click handler indexes the same
        // enum entry.
        val options = FileSource.entries.map { it.getTitle(requireContext()) }.toTypedArray()

        android.app.AlertDialog.Builder(requireContext())
            .setTitle(R.string.select_file_source)
            .setItems(options) { _, which ->
                when (FileSource.entries[which]) {
                    FileSource.GALLERY -> openGalleryPicker()
                    FileSource.USB -> openUsbFileDialog()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun loadAdvertisementContent() {
        lifecycleScope.launch {
            // The same list feeds the adapter and the choice between the empty-state view and the
            // list.
            val files = viewModel.getAdvertisementFiles()
            contentAdapter.updateFiles(files)

            // With no files the list is hidden and the empty-state layout is shown instead, and
            // the reverse otherwise.
            if (files.isEmpty()) {
                binding.layoutEmptyState.visibility = View.VISIBLE
                binding.recyclerViewAdvertisementContent.visibility = View.GONE
            } else {
                binding.layoutEmptyState.visibility = View.GONE
                binding.recyclerViewAdvertisementContent.visibility = View.VISIBLE
            }
        }
    }

    private fun openGalleryPicker() {
        val intent = Intent(Intent.ACTION_PICK).apply {
            // The broad type is narrowed by EXTRA_MIME_TYPES to images and videos only.
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        }

        // If no app can handle ACTION_PICK, the tap does nothing and no message is shown.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            filePickerLauncher.launch(intent)
        }
    }

    private fun openUsbFileDialog() {
        val openFileDialog = OpenFileDialog(requireContext())
            .useUsbFlashesForCurrentPath()
            .setFilter(".*\\.(jpg|jpeg|png|gif|bmp|mp4|mkv|mov|3gp)$|^[^.]*$") // Supports both image and video files
            .setOpenDialogListener { filePath ->
                copyFileFromPath(filePath)
            }
        openFileDialog.show()
    }

    private fun copyFileFromPath(sourcePath: String) {
        lifecycleScope.launch {
            try {
                val sourceFile = File(sourcePath)
                // A path that no longer exists produces a toast and stops the copy.
                if (!sourceFile.exists()) {
                    requireContext().toast(
                        getString(R.string.file_not_found)
                    )
                    return@launch
                }

                // Check if file is supported format
                val supportedFormats = listOf("jpg", "jpeg", "png", "gif", "bmp", "mp4", "mkv", "mov", "3gp")
                // The extension check ignores case, so "PROMO.JPG" passes, while unsupported files
                // are skipped without any message.
                if (sourceFile.extension.lowercase() !in supportedFormats) {
                    return@launch
                }

                val fileName = sourceFile.name
                val advertisementFolder = File(Constants.APP_ADVERTISEMENTS_FILES_PATH)

                // Create advertisement folder if it doesn't exist
                advertisementFolder.mkdirs()

                // getUniqueFileName returns a path that does not exist yet, so copyTo below, which
                // by default refuses to overwrite, does not fail on a name clash.
                val destinationFile = getUniqueFileName(advertisementFolder, fileName)

                sourceFile.copyTo(destinationFile)

                loadAdvertisementContent()

            } catch (e: Exception) {
                // Any failure in the copy, such as an I/O or permission error, ends up here and is
                // reported with the exception message.
                requireContext().toast(
                    getString(R.string.error_to_add_file) + ": ${e.message}"
                )
            }
        }
    }

    private fun copyFileToAdvertisementFolder(uri: Uri) {
        lifecycleScope.launch {
            try {
                val contentResolver = requireContext().contentResolver
                // openInputStream may return null, in which case the write below is skipped but
                // the list is still reloaded.
                val inputStream = contentResolver.openInputStream(uri)

                // Only the last path segment of the display name is kept, and blank, "." or ".."
                // names are rejected so the file stays inside the folder. Without a usable name a
                // timestamped ".jpg" name is used.
                val fileName = getFileName(uri)
                    ?.let { File(it).name }
                    ?.takeIf { it.isNotBlank() && it != "." && it != ".." }
                    ?: "advertisement_${System.currentTimeMillis()}.jpg"

                val advertisementFolder = File(Constants.APP_ADVERTISEMENTS_FILES_PATH)

                advertisementFolder.mkdirs()

                val destinationFile = getUniqueFileName(advertisementFolder, fileName)

                // The byte copy runs on the IO dispatcher, and both streams are closed by use even
                // if the copy throws.
                withContext(Dispatchers.IO) {
                    inputStream?.use { input ->
                        FileOutputStream(destinationFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                }

                loadAdvertisementContent()

            } catch (e: Exception) {
                requireContext().toast(
                    getString(R.string.error_to_add_file) + ": ${e.message}"
                )
            }
        }
    }

    /**
     * Appends a counter before the last extension until the name is free. For example, if
     * "promo.mp4" and "promo_1.mp4" both exist, the result is "promo_2.mp4". A name without a dot,
     * such as "banner", becomes "banner_1". Each candidate is built from the original name, so
     * suffixes never pile up, and "a.tar.gz" becomes "a.tar_1.gz".
     */
    private fun getUniqueFileName(folder: File, fileName: String): File {
        var uniqueFile = File(folder, fileName)
        var counter = 1

        while (uniqueFile.exists()) {
            val nameWithoutExtension = fileName.substringBeforeLast(".")
            val extension = fileName.substringAfterLast(".", "")
            val newName = if (extension.isNotEmpty()) {
                "${nameWithoutExtension}_$counter.$extension"
            } else {
                "${fileName}_$counter"
            }
            uniqueFile = File(folder, newName)
            counter++
        }

        return uniqueFile
    }

    /**
     * Reads DISPLAY_NAME from the first row. It returns null when the cursor is null, empty or
     * lacks that column, and the cursor is closed by use.
     */
    private fun getFileName(uri: Uri): String? {
        val contentResolver = requireContext().contentResolver
        val cursor = contentResolver.query(uri, null, null, null, null)

        return cursor?.use {
            if (it.moveToFirst()) {
                val nameIndex = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                if (nameIndex != -1) {
                    it.getString(nameIndex)
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    private fun showFullScreenImage(file: File) {
        try {
            val videoExtensions = listOf("mp4", "mkv", "mov", "3gp")
            // Video is decided by extension alone, and every other file goes to the image dialog.
            val isVideo = file.extension.lowercase() in videoExtensions

            if (isVideo) {
                showVideoPlayer(file)
            } else {
                showImageDialog(file)
            }

        } catch (e: Exception) {
            requireContext().toast(
                getString(R.string.error_to_open_file) + ": ${e.message}"
            )
        }
    }

    private fun showImageDialog(file: File) {
        val dialog = AlertDialog.Builder(requireContext())
            .setView(R.layout.dialog_fullscreen_image)
            .create()

        // The fullscreen flag is set on the window before show so the dialog opens without the
        // status bar.
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        dialog.show()

        // The dialog's content view is inflated only by show(), so this lookup has to come after
        // it.
        val imageView = dialog.findViewById<ImageView>(R.id.imageViewFullScreen)
        // BitmapFactory.decodeFile returns null for an undecodable file, which leaves the image
        // view empty instead of throwing.
        imageView?.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))

        imageView?.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun showVideoPlayer(file: File) {
        try {
            // The theme gives a black, title-less, fullscreen dialog.
            val videoDialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            videoDialog.setContentView(R.layout.dialog_fullscreen_video)

            videoDialog.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)
                val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }

            val videoView = videoDialog.findViewById<VideoView>(R.id.videoViewFullScreen)
            val touchOverlay = videoDialog.findViewById<View>(R.id.touchOverlay)

            // Tapping the overlay stops playback before closing, so the video does not keep
            // running.
            touchOverlay?.setOnClickListener {
                videoView?.stopPlayback()
                videoDialog.dismiss()
            }

            videoView?.setVideoPath(file.absolutePath)
            // Returning true marks the error as handled, so the dialog just closes.
            videoView?.setOnErrorListener { _, _, _ ->
                videoDialog.dismiss()
                true
            }
            videoView?.setOnCompletionListener {
                videoDialog.dismiss()
            }
            // start() is called before show, and playback begins once the video surface is ready.
            videoView?.start()

            videoDialog.show()

        } catch (e: Exception) {
            requireContext().toast(
                getString(R.string.error_to_open_video) + ": ${e.message}"
            )
        }
    }

    private fun showDeleteConfirmationDialog(file: File) {
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.delete_file))
            .setMessage(getString(R.string.do_you_want_to_delete_the_file) + " '${file.name}'?")
            .setPositiveButton(getString(R.string.delete)) { _, _ ->
                val success = viewModel.deleteAdvertisementFile(file)

                // The list is reloaded only when the view model reports the file as deleted, and a
                // failure shows a toast instead.
                if (success) {
                    loadAdvertisementContent()
                } else {
                    requireContext().toast(
                        getString(R.string.error_to_deleted)
                    )
                }
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment no longer holds the destroyed view hierarchy.
        _binding = null
    }
}
