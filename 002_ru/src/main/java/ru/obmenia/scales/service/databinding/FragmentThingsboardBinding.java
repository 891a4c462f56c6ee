/*
 * Wraps the inflated fragment_thingsboard layout in an object that holds a typed reference to each
 * view the layout must contain, so callers reach views through fields rather than repeated id
 * lookups. Both inflate overloads end in bind, which is the only place a binding is built: it
 * looks up every required view by id under the root and passes them all to the private
 * constructor. If any lookup returns null, bind stops at that view and throws with the resource
 * name of the missing id. No state is shared beyond the final fields, which are set once and never
 * reassigned.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.service.R;

public final class FragmentThingsboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAttachDevice;

  @NonNull
  public final Button buttonCreateAs;

  @NonNull
  public final Button buttonDetachDevice;

  @NonNull
  public final Button buttonMoveDevice;

  @NonNull
  public final LinearLayout clGroupRelations;

  /**
   * Obtained from a findViewById lookup under the root, unlike container, which is the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Not looked up by id: bind fills it by casting the root view, so it is never null once a
   * binding exists.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etDeviceSuffixToCreation;

  @NonNull
  public final Button foundDeviceButton;

  @NonNull
  public final TextView foundDeviceInformation;

  @NonNull
  public final TextView foundDeviceTitle;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final FrameLayout frame3;

  @NonNull
  public final ContentLoadingProgressBar pbLoadingDevices;

  @NonNull
  public final RecyclerView rvDeviceSelection;

  @NonNull
  public final Spinner spinnerDepartment;

  @NonNull
  public final Spinner spinnerRegion;

  @NonNull
  public final Spinner spinnerShop;

  @NonNull
  public final Spinner spinnerShopFormat;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvDepartmentTitle;

  @NonNull
  public final TextView tvDeviceNameToCreation;

  @NonNull
  public final TextView tvMoveIn;

  @NonNull
  public final TextView tvRegionTitle;

  @NonNull
  public final TextView tvSelectedDevice;

  @NonNull
  public final TextView tvSelectedRelations;

  @NonNull
  public final TextView tvShopFormatTitle;

  @NonNull
  public final TextView tvShopTitle;

  @NonNull
  public final TextView tvSuffix;

  @NonNull
  public final TextView tvUsernameTitle;

  @NonNull
  public final TextView username;

  /**
   * Private, so bind is the only way to create an instance; it stores each reference without
   * checking it because bind has already rejected any null lookup.
   */
  private FragmentThingsboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAttachDevice, @NonNull Button buttonCreateAs,
      @NonNull Button buttonDetachDevice, @NonNull Button buttonMoveDevice,
      @NonNull LinearLayout clGroupRelations, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout container, @NonNull EditText etDeviceSuffixToCreation,
      @NonNull Button foundDeviceButton, @NonNull TextView foundDeviceInformation,
      @NonNull TextView foundDeviceTitle, @NonNull FrameLayout frame1, @NonNull FrameLayout frame2,
      @NonNull FrameLayout frame3, @NonNull ContentLoadingProgressBar pbLoadingDevices,
      @NonNull RecyclerView rvDeviceSelection, @NonNull Spinner spinnerDepartment,
      @NonNull Spinner spinnerRegion, @NonNull Spinner spinnerShop,
      @NonNull Spinner spinnerShopFormat, @NonNull TextView textView5,
      @NonNull TextView tvDepartmentTitle, @NonNull TextView tvDeviceNameToCreation,
      @NonNull TextView tvMoveIn, @NonNull TextView tvRegionTitle,
      @NonNull TextView tvSelectedDevice, @NonNull TextView tvSelectedRelations,
      @NonNull TextView tvShopFormatTitle, @NonNull TextView tvShopTitle,
      @NonNull TextView tvSuffix, @NonNull TextView tvUsernameTitle, @NonNull TextView username) {
    this.rootView = rootView;
    this.buttonAttachDevice = buttonAttachDevice;
    this.buttonCreateAs = buttonCreateAs;
    this.buttonDetachDevice = buttonDetachDevice;
    this.buttonMoveDevice = buttonMoveDevice;
    this.clGroupRelations = clGroupRelations;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.etDeviceSuffixToCreation = etDeviceSuffixToCreation;
    this.foundDeviceButton = foundDeviceButton;
    this.foundDeviceInformation = foundDeviceInformation;
    this.foundDeviceTitle = foundDeviceTitle;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.frame3 = frame3;
    this.pbLoadingDevices = pbLoadingDevices;
    this.rvDeviceSelection = rvDeviceSelection;
    this.spinnerDepartment = spinnerDepartment;
    this.spinnerRegion = spinnerRegion;
    this.spinnerShop = spinnerShop;
    this.spinnerShopFormat = spinnerShopFormat;
    this.textView5 = textView5;
    this.tvDepartmentTitle = tvDepartmentTitle;
    this.tvDeviceNameToCreation = tvDeviceNameToCreation;
    this.tvMoveIn = tvMoveIn;
    this.tvRegionTitle = tvRegionTitle;
    this.tvSelectedDevice = tvSelectedDevice;
    this.tvSelectedRelations = tvSelectedRelations;
    this.tvShopFormatTitle = tvShopFormatTitle;
    this.tvShopTitle = tvShopTitle;
    this.tvSuffix = tvSuffix;
    this.tvUsernameTitle = tvUsernameTitle;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, which is the top view of the inflated layout.
    return rootView;
  }

  @NonNull
  public static FragmentThingsboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches the result, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThingsboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater create layout params from the
    // parent while still returning the inflated view itself rather than the parent, which is what
    // bind needs as its root.
    View root = inflater.inflate(R.layout.fragment_thingsboard, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThingsboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the error
    // path, with id still holding the lookup that failed.
    missingId: {
      // The id is assigned before each lookup so that, after a break, it names exactly the view
      // that was missing; lookups after the first missing one are never attempted.
      id = R.id.button_attach_device;
      Button buttonAttachDevice = rootView.findViewById(id);
      if (buttonAttachDevice == null) {
        break missingId;
      }

      id = R.id.button_create_as;
      Button buttonCreateAs = rootView.findViewById(id);
      if (buttonCreateAs == null) {
        break missingId;
      }

      id = R.id.button_detach_device;
      Button buttonDetachDevice = rootView.findViewById(id);
      if (buttonDetachDevice == null) {
        break missingId;
      }

      id = R.id.button_move_device;
      Button buttonMoveDevice = rootView.findViewById(id);
      if (buttonMoveDevice == null) {
        break missingId;
      }

      id = R.id.cl_group_relations;
      LinearLayout clGroupRelations = rootView.findViewById(id);
      if (clGroupRelations == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Needs no null check: a cast of the non-null root either succeeds or throws, so id keeps
      // its previous value here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.et_device_suffix_to_creation;
      EditText etDeviceSuffixToCreation = rootView.findViewById(id);
      if (etDeviceSuffixToCreation == null) {
        break missingId;
      }

      id = R.id.found_device_button;
      Button foundDeviceButton = rootView.findViewById(id);
      if (foundDeviceButton == null) {
        break missingId;
      }

      id = R.id.found_device_information;
      TextView foundDeviceInformation = rootView.findViewById(id);
      if (foundDeviceInformation == null) {
        break missingId;
      }

      id = R.id.found_device_title;
      TextView foundDeviceTitle = rootView.findViewById(id);
      if (foundDeviceTitle == null) {
        break missingId;
      }

      id = R.id.frame1;
      FrameLayout frame1 = rootView.findViewById(id);
      if (frame1 == null) {
        break missingId;
      }

      id = R.id.frame2;
      FrameLayout frame2 = rootView.findViewById(id);
      if (frame2 == null) {
        break missingId;
      }

      id = R.id.frame3;
      FrameLayout frame3 = rootView.findViewById(id);
      if (frame3 == null) {
        break missingId;
      }

      id = R.id.pb_loading_devices;
      ContentLoadingProgressBar pbLoadingDevices = rootView.findViewById(id);
      if (pbLoadingDevices == null) {
        break missingId;
      }

      id = R.id.rv_device_selection;
      RecyclerView rvDeviceSelection = rootView.findViewById(id);
      if (rvDeviceSelection == null) {
        break missingId;
      }

      id = R.id.spinner_department;
      Spinner spinnerDepartment = rootView.findViewById(id);
      if (spinnerDepartment == null) {
        break missingId;
      }

      id = R.id.spinner_region;
      Spinner spinnerRegion = rootView.findViewById(id);
      if (spinnerRegion == null) {
        break missingId;
      }

      id = R.id.spinner_shop;
      Spinner spinnerShop = rootView.findViewById(id);
      if (spinnerShop == null) {
        break missingId;
      }

      id = R.id.spinner_shop_format;
      Spinner spinnerShopFormat = rootView.findViewById(id);
      if (spinnerShopFormat == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_department_title;
      TextView tvDepartmentTitle = rootView.findViewById(id);
      if (tvDepartmentTitle == null) {
        break missingId;
      }

      id = R.id.tv_device_name_to_creation;
      TextView tvDeviceNameToCreation = rootView.findViewById(id);
      if (tvDeviceNameToCreation == null) {
        break missingId;
      }

      id = R.id.tv_move_in;
      TextView tvMoveIn = rootView.findViewById(id);
      if (tvMoveIn == null) {
        break missingId;
      }

      id = R.id.tv_region_title;
      TextView tvRegionTitle = rootView.findViewById(id);
      if (tvRegionTitle == null) {
        break missingId;
      }

      id = R.id.tv_selected_device;
      TextView tvSelectedDevice = rootView.findViewById(id);
      if (tvSelectedDevice == null) {
        break missingId;
      }

      id = R.id.tv_selected_relations;
      TextView tvSelectedRelations = rootView.findViewById(id);
      if (tvSelectedRelations == null) {
        break missingId;
      }

      id = R.id.tv_shop_format_title;
      TextView tvShopFormatTitle = rootView.findViewById(id);
      if (tvShopFormatTitle == null) {
        break missingId;
      }

      id = R.id.tv_shop_title;
      TextView tvShopTitle = rootView.findViewById(id);
      if (tvShopTitle == null) {
        break missingId;
      }

      id = R.id.tv_suffix;
      TextView tvSuffix = rootView.findViewById(id);
      if (tvSuffix == null) {
        break missingId;
      }

      id = R.id.tv_username_title;
      TextView tvUsernameTitle = rootView.findViewById(id);
      if (tvUsernameTitle == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so each constructor argument
      // satisfies its @NonNull contract.
      return new FragmentThingsboardBinding((ConstraintLayout) rootView, buttonAttachDevice,
          buttonCreateAs, buttonDetachDevice, buttonMoveDevice, clGroupRelations, constraintLayout,
          container, etDeviceSuffixToCreation, foundDeviceButton, foundDeviceInformation,
          foundDeviceTitle, frame1, frame2, frame3, pbLoadingDevices, rvDeviceSelection,
          spinnerDepartment, spinnerRegion, spinnerShop, spinnerShopFormat, textView5,
          tvDepartmentTitle, tvDeviceNameToCreation, tvMoveIn, tvRegionTitle, tvSelectedDevice,
          tvSelectedRelations, tvShopFormatTitle, tvShopTitle, tvSuffix, tvUsernameTitle, username);
    }
    // Turns the numeric id left by the failed lookup into its resource name; for example, if
    // spinner_shop is absent, id equals R.id.spinner_shop and the name returned ends in
    // id/spinner_shop.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException whose message is the fixed prefix
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
