/*
 * Builds the concrete binding for fragment_textfield and renders one bound value. setData stores
 * the model, raises flag 0 and schedules a pass. executeBindings then reads the model's
 * definition, falls back to its name when the definition unboxes to 0, and sets the result as a
 * string resource on the definition TextView. Flags 2 and 3 record which branch was taken, so the
 * name getter is called only when it is needed.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;

public class FragmentTextfieldBindingImpl extends FragmentTextfieldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // definition has no entry here; it lands in slot 1 because the layout binds an expression
        // to it, which is why the constructor clears its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.definitionGroup, 2);
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.separator, 4);
        sViewsWithIds.put(R.id.textField, 5);
        sViewsWithIds.put(R.id.eyeIv, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentTextfieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root in 0, the bound definition view in 1 and the id-mapped views in 2
        // to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTextfieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.utils.widget.ImageFilterButton) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            );
        // Clears the marker tags on the bound view and the root so that they are not left on the
        // views after mapping.
        this.definition.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Raises flag 1 rather than flag 0. executeBindings tests the mask 0x3, so either
                // flag recomputes the definition text, even when mData is null.
                mDirtyFlags = 0x2L;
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
        // 7 is the binding id of the "data" variable
        if (7 == variableId) {
            // A variable of any other type throws ClassCastException here; a null value is
            // accepted.
            setData((ru.obmenia.scales.service.ui.settings.items.details.data.TextFieldData) variable);
        }
        else {
            // Reports that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable ru.obmenia.scales.service.ui.settings.items.details.data.TextFieldData Data) {
        // The field is written before the flag is raised, so a pass that sees flag 0 reads the new
        // model.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property listeners that the data property changed; the view update
        // itself comes from the scheduled rebind.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A setData call that arrives during this
            // pass raises flags again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.obmenia.scales.service.ui.settings.items.details.data.TextFieldData data = mData;
        java.lang.Integer dataDefinition = null;
        int androidxDatabindingViewDataBindingSafeUnboxDataDefinition = 0;
        boolean dataDefinitionInt0 = false;
        int dataName = 0;
        int dataDefinitionInt0DataName = 0;

        // For example, definition 5 makes dataDefinitionInt0 false and raises flag 2, so the name
        // is never read. A definition of null or 0 raises flag 3 instead.
        if ((dirtyFlags & 0x3L) != 0) {
                // With null data, dataDefinition stays null. safeUnbox turns that into 0, so the
                // name branch is taken and dataName keeps its default 0.
                if (data != null) {
                    // read data.definition
                    dataDefinition = data.getDefinition();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(data.definition)
                androidxDatabindingViewDataBindingSafeUnboxDataDefinition = androidx.databinding.ViewDataBinding.safeUnbox(dataDefinition);
                // read androidx.databinding.ViewDataBinding.safeUnbox(data.definition) == 0
                dataDefinitionInt0 = androidxDatabindingViewDataBindingSafeUnboxDataDefinition == 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDefinitionInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // The name is read only in the fallback branch, so getName is skipped whenever the
        // definition is non-zero.
        if ((dirtyFlags & 0x8L) != 0) {
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // read safeUnbox(data.definition) == 0 ? data.name : safeUnbox(data.definition)
                dataDefinitionInt0DataName = dataDefinitionInt0 ? dataName : androidxDatabindingViewDataBindingSafeUnboxDataDefinition;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setText with an int treats the value as a string resource id, so both definition and
            // name are used as resource ids rather than printed numbers.
            this.definition.setText(dataDefinitionInt0DataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): safeUnbox(data.definition) == 0 is false
        flag 3 (0x8L): safeUnbox(data.definition) == 0 is true
    flag mapping end*/
}
