/*
 * Gives typed access to the views of the activity_main layout, so callers use fields instead of
 * repeated id lookups. Both inflate overloads inflate the layout and then hand the root to bind.
 * Callers can also pass an already inflated root to bind directly. bind looks up twelve views by
 * id in a fixed order and throws a NullPointerException naming the first one it cannot find. As a
 * result, an instance exists only when every field is non-null. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package ru.obmenia.scales.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.obmenia.scales.launcher.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final ConstraintLayout clAutorun;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivLauncherImage;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView pb;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final ScrollView svLog;

  @NonNull
  public final TextView tvLastLauncher;

  @NonNull
  public final TextView tvLauncherName;

  @NonNull
  public final TextView tvLog;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnStart, @NonNull ConstraintLayout clAutorun,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivLauncherImage,
      @NonNull ImageView ivLogo, @NonNull TextView pb, @NonNull RecyclerView rvItems,
      @NonNull ScrollView svLog, @NonNull TextView tvLastLauncher,
      @NonNull TextView tvLauncherName, @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnStart = btnStart;
    this.clAutorun = clAutorun;
    this.constraintLayout = constraintLayout;
    this.ivLauncherImage = ivLauncherImage;
    this.ivLogo = ivLogo;
    this.pb = pb;
    this.rvItems = rvItems;
    this.svLog = svLog;
    this.tvLastLauncher = tvLastLauncher;
    this.tvLauncherName = tvLauncherName;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the root is neither
    // attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. With true, inflate would return the parent
    // rather than the layout's own root, and bind would search and cast the wrong view. The parent
    // is still passed so the root gets layout params that fit it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with that view's id
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // findViewById searches rootView and all of its descendants, so a null here means the id is
      // nowhere in this hierarchy.
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_start;
      MaterialButton btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cl_autorun;
      ConstraintLayout clAutorun = rootView.findViewById(id);
      if (clAutorun == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.iv_launcher_image;
      ImageView ivLauncherImage = rootView.findViewById(id);
      if (ivLauncherImage == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.pb;
      TextView pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rv_items;
      RecyclerView rvItems = rootView.findViewById(id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.sv_log;
      ScrollView svLog = rootView.findViewById(id);
      if (svLog == null) {
        break missingId;
      }

      id = R.id.tv_lastLauncher;
      TextView tvLastLauncher = rootView.findViewById(id);
      if (tvLastLauncher == null) {
        break missingId;
      }

      id = R.id.tv_launcher_name;
      TextView tvLauncherName = rootView.findViewById(id);
      if (tvLauncherName == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView tvLog = rootView.findViewById(id);
      if (tvLog == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout,
      // even when all twelve ids were found.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnCancel, btnStart, clAutorun,
          constraintLayout, ivLauncherImage, ivLogo, pb, rvItems, svLog, tvLastLauncher,
          tvLauncherName, tvLog);
    }
    // Converts the int id into its full name, e.g. "ru.obmenia.scales.launcher:id/btn_cancel", so
    // the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
