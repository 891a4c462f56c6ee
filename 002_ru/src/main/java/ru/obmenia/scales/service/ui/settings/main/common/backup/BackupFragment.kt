/*
 * Shows a screen that either creates a backup or restores from one, as chosen by the fragment
 * arguments, which also give the backup directory. onCreate reads those arguments, registers an
 * observer on backupData and only then calls init. Each emission pushes the current data and view
 * model into the binding and forces a rebind. Pressing apply sends the radio group's current items
 * back as a fragment result and closes the screen.
 */
package ru.obmenia.scales.service.ui.settings.main.common.backup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import java.io.File
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentBackupBinding
import ru.obmenia.scales.service.ui.base.BaseFragment
import ru.obmenia.scales.service.ui.settings.items.details.data.BackupData
import ru.obmenia.scales.service.util.extensions.close

class BackupFragment : BaseFragment() {
    companion object {
        /**
         * Argument keys that callers use to select restore mode and to pass the backup directory
         * path.
         */
        const val ARG_IS_BACKUP_RESTORE = "is_backup_restore"
        const val ARG_BACKUP_PATH = "backup_path"

        private const val TAG: String = "BackupFragment"
    }

    override val viewModel: BackupViewModel by lazy {
        ViewModelProvider(this, factory).get(BackupViewModel::class.java)
    }
    /**
     * Kept in a field so onDestroy can remove the same instance that onCreate registered.
     */
    private lateinit var observer: Observer<in BackupData>

    private var _binding: FragmentBackupBinding? = null
    /**
     * Non-null only from onCreateView until onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var mIsBackupRestore: Boolean = false
    private lateinit var mBackupPath: File

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true) //Добавляет нативное меню управления
        // Получает переданные параментры
        mIsBackupRestore = arguments?.let { it.get(ARG_IS_BACKUP_RESTORE) as? Boolean } ?: false
        // Without a String path argument, the app directory from Constants is used.
        mBackupPath =
                File(arguments?.let { it.get(ARG_BACKUP_PATH) as? String } ?: Constants.APP_DIRECTORY_PATH)

        super.onCreate(savedInstanceState)

        // Устанавливаем слушатель для обновления свойств binding объекта
        observer = Observer<BackupData> {
            // Ignores the emitted value and rereads backupData.value, then notifyChange makes the
            // binding re-evaluate every expression.
            binding.data = viewModel.backupData.value
            binding.viewModel = viewModel
            binding.notifyChange()
        }
        viewModel.backupData.observe(this, observer)
        viewModel.init(requireContext(), mBackupPath, mIsBackupRestore)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Удаляет слушатель
        viewModel.backupData.removeObserver(observer)
    }

    /**
     * Формирует нативное меню
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.app_bar_setting_apply, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Реализует реакцию на нажатие пункта меню
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_apply -> {
                val bundle = Bundle().apply {
                    // The same string is both the result key and the bundle key, so a receiver
                    // must read the array under that name.
                    putParcelableArray(
                        "RESULT_CHOOSE",
                        binding.radioGroup.currentItems.toTypedArray()
                    )
                }
                setFragmentResult(
                    "RESULT_CHOOSE",
                    bundle
                )
                close()
                return true
            }
        }
        // Any other item returns false without calling super.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_backup,
            container,
            false
        )
        binding.data = viewModel.backupData.value
        binding.viewModel = viewModel
        // The title says whether this screen creates a backup or restores one.
        (requireActivity() as AppCompatActivity).supportActionBar?.title = if (mIsBackupRestore) {
            context?.getString(R.string.restore_from_backup)
        } else context?.getString(R.string.create_backup)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no view reference once its view is destroyed.
        _binding = null
    }
}
