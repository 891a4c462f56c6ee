/*
 * Binds a ChooseButtonData to a checkbox, an image and a text view in both directions: the data's
 * item supplies icon and label, its checked flag drives the checkbox, and a user toggle is written
 * back through the inverse listener. setData, onChangeData and invalidateAll record changes as
 * bits in mDirtyFlags (0x1 data replaced or all fields changed, 0x2 checked changed, 0x4 full
 * invalidation) and request a rebind; executeBindings later takes and clears the bits and updates
 * only the views they cover.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.BR;
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseButtonData;

public class ViewCheckboxWithImageBindingImpl extends ViewCheckboxWithImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Copies the checkbox's isChecked() into data.setChecked when the view's state changes, and
     * does nothing while no data is set; it is attached only on a pass with bit 0x4.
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

    public ViewCheckboxWithImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's four views; the private constructor relies on index 0
        // being the root ConstraintLayout, 1 the checkbox, 2 the image and 3 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewCheckboxWithImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, slot 0, which setData registers into and onFieldChange
        // dispatches from.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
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
                // Assigns rather than ORs, since every check in executeBindings (0x7, 0x5, 0x4)
                // includes 0x4, so this one bit refreshes all views and reattaches the listener.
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
        // Moves observation in slot 0 to the new object so its later property changes arrive in
        // onFieldChange.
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
     * BR._all sets 0x1 so everything derived from data is re-read; the checked field sets 0x2,
     * which touches the checkbox only; any other field id returns false and leaves the flags
     * unchanged.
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
            // Copying and zeroing under the lock means a change arriving during this pass sets
            // fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.obmenia.scales.service.ui.settings.items.details.data.ChooseButtonData data = mData;
        android.graphics.Bitmap dataItemIcon = null;
        ru.obmenia.scales.service.ui.settings.items.base.ChooseItem dataItem = null;
        java.lang.String dataItemViewValue = null;
        boolean dataChecked = false;

        if ((dirtyFlags & 0x7L) != 0) {


            // Item, icon and label are read only for 0x1 or 0x4; for a checked-only change
            // dirtyFlags is 0x2, 0x2 & 0x5 is 0, so only setChecked runs below.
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
                // With data null, dataChecked stays false and the checkbox is cleared; a null data
                // or item likewise leaves icon and label null.
                if (data != null) {
                    // read data.checked
                    dataChecked = data.isChecked();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.appCompatCheckButton, dataChecked);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.appCompatCheckButton, (android.widget.CompoundButton.OnCheckedChangeListener)null, appCompatCheckButtonandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ru.obmenia.scales.service.ui.common.binding.ImageViewBinding.setImageFromFile(this.imageView, dataItemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataItemViewValue);
        }
    }
}
