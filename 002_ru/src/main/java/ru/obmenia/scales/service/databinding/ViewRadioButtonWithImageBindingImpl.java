/*
 * Keeps a radio button, an image and a text view in step with a ChooseButtonData: the item's icon
 * and viewValue fill the image and text, the checked flag sets the radio button, and a toggle on
 * the button is written back into the data. setData, onChangeData and invalidateAll mark work as
 * bits in mDirtyFlags (0x1 data or all fields, 0x2 checked, 0x4 everything) and request a rebind;
 * executeBindings consumes those bits and updates only the affected views.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.BR;
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseButtonData;

public class ViewRadioButtonWithImageBindingImpl extends ViewRadioButtonWithImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Called when the radio button's checked state changes from the view side; it reads
     * isChecked() and stores it with data.setChecked, skipping the write while mData is null.
     */
    private androidx.databinding.InverseBindingListener appCompatCheckButtonandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.checked
            //         is data.setChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = appCompatCheckButton.isChecked();
            // localize variables for thread safety
            // data
            ChooseButtonData data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                data.setChecked(((boolean) (callbackArg_0)));
            }
        }
    };
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ViewRadioButtonWithImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array from mapBindings holds four views: the root ConstraintLayout at 0, the radio
        // button at 1, the image at 2 and the text view at 3, which the private constructor casts
        // to those types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewRadioButtonWithImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observable slot, index 0, is reserved for the data object.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.appCompatCheckButton.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4, which each test in executeBindings includes, so the
                // next pass rebinds every view and attaches the inverse listener.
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
        boolean variableSet = true;
        // variable id of "data"
        if (7 == variableId) {
            setData((ChooseButtonData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ChooseButtonData Data) {
        // Rebinds slot 0 to the new data so its change notifications reach onFieldChange.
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
                return onChangeData((ChooseButtonData) object, fieldId);
        }
        return false;
    }
    /**
     * A BR._all notification sets 0x1 and rebinds the item-derived views and the checked state;
     * field 2 sets 0x2 and refreshes the button only; any other field returns false without
     * marking anything.
     */
    private boolean onChangeData(ChooseButtonData Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // field id of "checked"
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pending bits are copied and reset under the same lock that writers use, so
            // changes made during this pass are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.obmenia.scales.service.ui.settings.items.details.data.ChooseButtonData data = mData;
        android.graphics.Bitmap dataItemIcon = null;
        ru.obmenia.scales.service.ui.settings.items.base.ChooseItem dataItem = null;
        java.lang.String dataItemViewValue = null;
        boolean dataChecked = false;

        if ((dirtyFlags & 0x7L) != 0) {


            // Reading item, icon and label needs 0x1 or 0x4: for example dirtyFlags 0x3 gives 0x3
            // & 0x5 = 0x1, so they are read, while 0x2 alone skips them.
            if ((dirtyFlags & 0x5L) != 0) {

                if (data != null) {
                    // read data.item
                    dataItem = data.getItem();
                }


                if (dataItem != null) {
                    // read data.item.icon
                    dataItemIcon = dataItem.getIcon();
                    // read data.item.viewValue
                    dataItemViewValue = dataItem.getViewValue();
                }
            }
                // A null data leaves dataChecked false, so the button is unchecked; icon and label
                // stay null when data or its item is null.
                if (data != null) {
                    // read data.checked
                    dataChecked = data.isChecked();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.appCompatCheckButton, dataChecked);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the inverse listener is installed, with no separate change listener, so user
            // toggles reach data.setChecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.appCompatCheckButton, (android.widget.CompoundButton.OnCheckedChangeListener)null, appCompatCheckButtonandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ru.obmenia.scales.service.ui.common.binding.ImageViewBinding.setImageFromFile(this.imageView, dataItemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataItemViewValue);
        }
    }
}
