package ru.obmenia.scales.service.ui.settings.main.interface_.advertisement

import android.graphics.BitmapFactory
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import ru.obmenia.scales.service.R

/**
 * One row per advertisement file: a preview of an image, its name and size; a tap opens the file,
 * the delete button asks to remove it.
 */
class AdvertisementContentAdapter(
    private val onDelete: (File) -> Unit,
    private val onOpen: (File) -> Unit
) : RecyclerView.Adapter<AdvertisementContentAdapter.ContentVH>() {

    private var files: List<File> = emptyList()

    fun updateFiles(newFiles: List<File>) {
        files = newFiles
        notifyDataSetChanged()
    }

    override fun getItemCount() = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContentVH(
        LayoutInflater.from(parent.context).inflate(R.layout.item_advertisement_content, parent, false)
    )

    override fun onBindViewHolder(holder: ContentVH, position: Int) {
        val file = files[position]
        holder.name.text = file.name
        holder.size.text = Formatter.formatShortFileSize(holder.itemView.context, file.length())
        // Only images get a preview; a video row shows its name alone.
        holder.preview.setImageBitmap(
            BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = 8 })
        )
        holder.delete.setOnClickListener { onDelete(file) }
        holder.itemView.setOnClickListener { onOpen(file) }
    }

    class ContentVH(view: View) : RecyclerView.ViewHolder(view) {
        val delete: ImageButton = view.requireViewById(R.id.buttonDelete)
        val preview: ImageView = view.requireViewById(R.id.imagePreview)
        val name: TextView = view.requireViewById(R.id.textFileName)
        val size: TextView = view.requireViewById(R.id.textFileSize)
    }
}
