/*
 * Shows one ChooseData: its definition text goes to the definition view, and the whole object goes
 * to the radio group container. setData registers the object in observer slot 0 and sets bit 0x1.
 * executeBindings later uses two local bits to decide whether the text comes from the definition
 * or from the name, and whether the name needs to be read at all.
 */
package ru.obmenia.scales.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseData;

public class FragmentChooseBindingImpl extends FragmentChooseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.definitionGroup, 3);
        sViewsWithIds.put(R.id.header, 4);
        // Indexes 3 to 5 are found by id, 1 and 2 by layout tag and 0 is the root, giving the six
        // slots passed to mapBindings.
        sViewsWithIds.put(R.id.separator, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentChooseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, used for the data object.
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
        // The first pass runs with only bit 0x2 set, which still passes the 0x3 mask, so the text
        // and the container are set even with null data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After construction the field only ever holds 0x1, 0x2 or 0; bits 0x4 and 0x8
                // exist only in the local copy during a pass.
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
        // 7 is the id of the data variable
        if (7 == variableId) {
            // A value that is not ChooseData fails the cast and throws, rather than returning
            // false.
            setData((ChooseData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ChooseData Data) {
        // Registering before storing moves the observer from the old object to the new one;
        // passing null only removes the old registration.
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
                return onChangeData((ChooseData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ChooseData Data, int fieldId) {
        // Only field id 0 marks the data dirty; a notification with any other field id returns
        // false and does not refresh the views.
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
            // The flags are copied and cleared under the lock, so a change during the pass sets a
            // new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer dataDefinition = null;
        int dataNameInt = 0;
        ru.obmenia.scales.service.ui.settings.items.details.data.ChooseData data = mData;
        boolean dataDefinitionNull = false;
        int dataDefinitionGetValueInt0 = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // Example: data with a null definition and name 5 makes dataDefinitionNull true,
                // sets local bit 0x8, reads the name and later passes 5 to setText; a non-null
                // definition sets 0x4 instead, and the name is never read.
                if (data != null) {
                    // read data.definition
                    dataDefinition = data.getDefinition();
                }


                // read data.definition == null
                dataDefinitionNull = (dataDefinition) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDefinitionNull) {
                        // These bits live only in the local copy and select the branch of the
                        // definition-or-name choice below.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // With null data the definition also reads as null, so this branch is taken and
        // dataNameInt stays 0.
        if ((dirtyFlags & 0x8L) != 0) {

            if (data != null) {
                // read data.name
                dataNameInt = data.getName();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            if(dataDefinitionNull) {
                dataDefinitionGetValueInt0 = dataNameInt;
            }
            else {
                // read data.definition.intValue()
                dataDefinitionGetValueInt0 = dataDefinition.intValue();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // setText with an int treats the value as a string resource id, so both definition and
            // name are used as resource ids.
            this.definition.setText(dataDefinitionGetValueInt0);
            // The container receives the same data object, null included, whenever the text is
            // refreshed.
            ru.obmenia.scales.service.ui.common.binding.ViewBinding.setDataSettingChooseContainer(this.radioGroup, data);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.definition == null ? data.name : data.definition
        flag 3 (0x8L): data.definition == null ? data.name : data.definition
    flag mapping end*/
}
