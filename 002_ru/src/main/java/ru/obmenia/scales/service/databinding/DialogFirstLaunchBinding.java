/*
 * Binds the dialog_first_launch layout and exposes its root ConstraintLayout and the
 * chb_vnc_autorun CheckBox. inflate builds the view tree and hands it to bind. bind finds the
 * checkbox under the root and throws a NullPointerException naming the missing id if it is absent.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

public final class DialogFirstLaunchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Never null in a constructed binding, because bind refuses to build one without it.
     */
    @NonNull
    public final CheckBox chbVncAutorun;

    private DialogFirstLaunchBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox chbVncAutorun) {
        this.rootView = rootView;
        this.chbVncAutorun = chbVncAutorun;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFirstLaunchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFirstLaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout parameters and attaching is done separately, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_first_launch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFirstLaunchBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to one shared error path; id is set before
        // the lookup, so it still names the failing view there.
        missingId: {
            id = R.id.chb_vnc_autorun;
            CheckBox chbVncAutorun = ViewBindings.findChildViewById(rootView, id);
            if (chbVncAutorun == null) {
                break missingId;
            }

            return new DialogFirstLaunchBinding((ConstraintLayout) rootView, chbVncAutorun);
        }
        // getResourceName turns the numeric id into its resource name for the message, so the text
        // ends in chb_vnc_autorun when the checkbox is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
