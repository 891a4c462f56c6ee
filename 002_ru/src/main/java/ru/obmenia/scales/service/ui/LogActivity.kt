/*
 * Shows the application log file as a list, one row per line, with each row coloured by the level
 * word it contains. onCreate builds the adapter over logarray, reads the file on the IO dispatcher
 * and then appends the lines on the main thread. getView fills each row and picks its colour
 * through getLogColor, and tapping a row opens a dialog holding that row's text.
 */
package ru.obmenia.scales.service.ui

import android.app.AlertDialog
import android.app.ListActivity
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.service.R

class LogActivity : ListActivity() {
    /**
     * Nullable so the loading coroutine can add through adapter?.add; it is assigned in onCreate
     * before that coroutine starts.
     */
    private var adapter: LogStringadapter? = null
    /**
     * Backing list for the adapter; it starts empty and grows only through adapter.add.
     */
    private lateinit var logarray: ArrayList<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        logarray = ArrayList<String>()
        // Passing logarray as the objects list makes ArrayAdapter.add append to it, and that list
        // is what LogStringadapter's getCount and getView read.
        adapter = LogStringadapter(this, R.id.txtLogString, logarray)
        listAdapter = adapter
        val file = File(Constants.APP_LOG_FILE_PATH)
        // The whole file is read at once off the main thread before any row is added; a missing
        // or unreadable file shows an empty list.
        GlobalScope.launch(Dispatchers.Main) {
            val lines = withContext(Dispatchers.IO) {
                try {
                    file.readLines()
                } catch (e: IOException) {
                    e.printStackTrace()
                    emptyList<String>()
                }
            }
            // Lines are added after withContext returns, back on the main thread, since each add
            // changes data the ListView is showing.
            lines.forEach {
                adapter?.add(it)
            }
        }
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)
        val builder = AlertDialog.Builder(this)
        // The cast needs the root view of R.layout.logitem to be the TextView, because getView
        // returns that inflated root as the row.
        val tv = v as TextView
        val text = tv.getText() as String
        // The dialog has no buttons and only shows the tapped line.
        builder.setMessage(text)
        builder.show()
    }

    private inner class LogReaderTask : AsyncTask<Void?, String?, Void?>() {
        private var logprocess: Process? = null
        private var reader: BufferedReader? = null
        private var line: Array<String?>? = null
        private val LOGCAT_CMD = arrayOf("logcat")
        private val BUFFER_SIZE = 1024
        private var isRunning = true

        protected override fun doInBackground(vararg params: Void?): Void? {

            //Initialize the log process
            try {
                logprocess = Runtime.getRuntime().exec(LOGCAT_CMD)
            } catch (e: IOException) {
                e.printStackTrace()
                isRunning = false
            }

            //initialize the buffered reader
            try {
                reader = BufferedReader(
                    InputStreamReader(logprocess!!.inputStream), BUFFER_SIZE
                )
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                isRunning = false
            }

            //initalize the array
            line = arrayOfNulls<String>(1)
            //Read from the reader until the task is stopped
            try {
                while (isRunning) {
                    line!![0] = reader!!.readLine()
                    publishProgress(*line!!)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                isRunning = false
            }
            return null
        }

        override fun onProgressUpdate(vararg values: String?) {
            super.onProgressUpdate(*values)
            adapter!!.add(values.get(0))
        }

        fun stopTask() {
            isRunning = false
            logprocess!!.destroy()
        }

    }

    /**
     * Serves rows straight from the list given as objects and inflates its own row layout, so
     * textviewid only reaches the base class.
     */
    private inner class LogStringadapter(
        context: Context, textviewid: Int,
        private val objects: List<String>
    ) :
        ArrayAdapter<String?>(context, textviewid, objects) {
        /**
         * The count tracks objects, so each line added to logarray adds a row.
         */
        override fun getCount(): Int {
            return objects.size
        }

        override fun getItem(position: Int): String {
            return objects.get(position)
        }

        /**
         * The id is just the position; for example, row 3 has id 3.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            //Create the view
            if (convertView == null) {
                val vi = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflated with a null parent, so layout parameters set on the root of
                // R.layout.logitem are not applied.
                convertView = vi.inflate(R.layout.logitem, null)
            }

            //Set the content for the view
            val s = objects.get(position)
            // Every line sets the row's text and colour, so a recycled row never keeps its
            // earlier content.
            val tv = convertView!!.findViewById<View>(R.id.txtLogString) as TextView
            tv.setText(s)
            tv.setTextColor(getLogColor(s))
            return convertView!!
        }

        //Return the color for the corrosponding log level
        private fun getLogColor(line: String): Int {
            // Checks run in the order DEBUG, WARN, ERROR, INFO, and the first hit wins, so a line
            // holding both DEBUG and ERROR gets rgb(0, 0, 200). Matching is case-sensitive, so a
            // line with only "error" keeps the default Color.BLUE.
            var color = Color.BLUE
            if (line.contains("DEBUG")) color = Color.rgb(0, 0, 200)
            else if (line.contains("WARN")) color = Color.rgb(128, 0, 0)
            else if (line.contains("ERROR")) color = Color.rgb(255, 0, 0)
            else if (line.contains("INFO")) color = Color.rgb(0, 128, 0)
            return color
        }
    }

}
