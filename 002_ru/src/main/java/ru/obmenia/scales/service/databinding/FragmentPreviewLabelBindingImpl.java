/*
 * Keeps the preview-label views in step with PreviewLabelViewModel. Setting the model, or a change
 * in its previewBitmap LiveData, sets bits in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the lock, then refreshes only the parts they cover. The
 * bitmap drives the action image through ImageViewBinding.setVisibility, and a reused
 * OnClickListenerImpl sends button clicks to the model's printLabel.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;

public class FragmentPreviewLabelBindingImpl extends FragmentPreviewLabelBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Maps view ids to slots in the array built by mapBindings; slots 3, 4 and 5 are filled
        // through this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_data_type, 3);
        sViewsWithIds.put(R.id.sp_data_type, 4);
        sViewsWithIds.put(R.id.label_card, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Created once and then reused; each rebind only swaps the model it points at.
     */
    private OnClickListenerImpl mViewModelPrintLabelAndroidViewViewOnClickListener;

    public FragmentPreviewLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 for the root, 1 for the image, 2 for the button, plus the three ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentPreviewLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the previewBitmap LiveData at index 0; slot 5 is passed before slot
        // 4 to match the parent constructor's order.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (android.widget.Button) bindings[2]
                , (android.widget.FrameLayout) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[5]
                , (android.widget.Spinner) bindings[4]
        );
        this.actionImage.setTag(null);
        this.btnChangeFont.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a full rebind so the first executeBindings runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing: 0x4 is in both masks used by executeBindings, so
            // everything rebinds.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 9, the id setViewModel also reports to notifyPropertyChanged;
        // any other id returns false and changes nothing.
        if (9 == variableId) {
            setViewModel((ru.obmenia.scales.service.ui.settings.main.label.preview.PreviewLabelViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ru.obmenia.scales.service.ui.settings.main.label.preview.PreviewLabelViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 falls in both masks, 0x7 and 0x6, so the bitmap visibility and the click
            // listener are both refreshed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the previewBitmap LiveData registered in executeBindings; changes to other
        // indexes are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPreviewBitmap((androidx.lifecycle.LiveData<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPreviewBitmap(androidx.lifecycle.LiveData<android.graphics.Bitmap> ViewModelPreviewBitmap, int fieldId) {
        // Sets 0x1, which 0x7 catches but 0x6 does not (0x1 & 0x6 is 0), so only the image
        // visibility is redone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under one lock means a flag set afterward schedules another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<android.graphics.Bitmap> viewModelPreviewBitmap = null;
        ru.obmenia.scales.service.ui.settings.main.label.preview.PreviewLabelViewModel viewModel = mViewModel;
        android.graphics.Bitmap viewModelPreviewBitmapGetValue = null;
        OnClickListenerImpl viewModelPrintLabelAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.previewBitmap
                    viewModelPreviewBitmap = viewModel.getPreviewBitmap();
                }
                // Runs even when the model is null, so observation moves to the current LiveData,
                // or to none.
                updateLiveDataRegistration(0, viewModelPreviewBitmap);


                // With no model or no value yet, the bitmap stays null and setVisibility receives
                // null.
                if (viewModelPreviewBitmap != null) {
                    // read viewModel.previewBitmap.getValue()
                    viewModelPreviewBitmapGetValue = viewModelPreviewBitmap.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null model leaves the listener null, so the button ends up with no click
                // handler.
                if (viewModel != null) {
                    // read (viewModel::printLabel)
                    viewModelPrintLabelAndroidViewViewOnClickListener = (((mViewModelPrintLabelAndroidViewViewOnClickListener == null) ? (mViewModelPrintLabelAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelPrintLabelAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ru.obmenia.scales.service.ui.common.binding.ImageViewBinding.setVisibility(this.actionImage, viewModelPreviewBitmapGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnChangeFont.setOnClickListener(viewModelPrintLabelAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.obmenia.scales.service.ui.settings.main.label.preview.PreviewLabelViewModel value;
        public OnClickListenerImpl setValue(ru.obmenia.scales.service.ui.settings.main.label.preview.PreviewLabelViewModel value) {
            this.value = value;
            // Returns null for a null model, so a button with no model gets no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.printLabel(arg0);
        }
    }
    // dirty flag: 0x1L viewModel.previewBitmap, 0x2L viewModel, 0x4L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
