/*
 * Implements the backup binding. It maps the fragment_backup views into slots, tracks changes in a
 * bit mask and copies BackupData into the views when bindings run. setData registers the data
 * object for change callbacks, sets the data bit and requests a rebind; a change reported by the
 * data object sets the same bit through onFieldChange. executeBindings reads and clears the mask
 * under a lock, then writes the description text and the choose container. The view model is only
 * stored: no binding reads it, so setting it never triggers a rebind.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.common.binding.ViewBinding;

public class FragmentBackupBindingImpl extends FragmentBackupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions go into slots 3 to 5 by id; slots 0 to 2 hold the
        // root, definition and radioGroup, as the constructor's casts show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.definitionGroup, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.separator, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBackupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root plus the five child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentBackupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields and matches the single registration slot, 0,
        // that setData uses.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (ru.obmenia.scales.service.ui.settings.items.details.view.SettingChooseContainer) bindings[2]
            , (android.view.View) bindings[5]
            );
        this.definition.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit not tied to either variable; executeBindings tests the mask 0x5,
                // which includes it, so a full invalidate rewrites both views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for unknown ids so the caller can tell the variable was not consumed; a
        // value of the wrong type throws ClassCastException in the cast.
        boolean variableSet = true;
        // 9 is the viewModel variable id, 7 the data variable id
        if (9 == variableId) {
            setViewModel((ru.obmenia.scales.service.ui.settings.main.common.backup.BackupViewModel) variable);
        }
        else if (7 == variableId) {
            setData((ru.obmenia.scales.service.ui.settings.items.details.data.BackupData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.obmenia.scales.service.ui.settings.main.common.backup.BackupViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public void setData(@Nullable ru.obmenia.scales.service.ui.settings.items.details.data.BackupData Data) {
        // Slot 0 is the only observable slot; re-registering moves the listener from the previous
        // data object to the new one.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((ru.obmenia.scales.service.ui.settings.items.details.data.BackupData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ru.obmenia.scales.service.ui.settings.items.details.data.BackupData Data, int fieldId) {
        // Only field id 0, which reports a change of the whole object, marks data dirty; a change
        // reported for a single property id returns false and updates nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the mask under the lock means bits set by another thread during
            // this pass stay for the next pass.
            mDirtyFlags = 0;
        }
        ru.obmenia.scales.service.ui.settings.items.details.data.BackupData data = mData;
        java.lang.String dataBackupDescription = null;

        // Example: after setData the mask is 0x1, and 0x1 & 0x5 is nonzero, so the views update;
        // with null data the description stays null and the text is set to null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (data != null) {
                    // read data.backupDescription
                    dataBackupDescription = data.getBackupDescription();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.definition, dataBackupDescription);
            ViewBinding.setDataSettingChooseContainer(this.radioGroup, data);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
