/*
 * Connects a FavFragment to its inflated layout. The constructor looks up the three rows by id and
 * stores them in the fragment's fields, and unbind clears them again. Each lookup is required and
 * type-checked, so a layout that lacks an id, or holds another view type there, fails at bind time
 * rather than on first use.
 */
package com.elmeza.camera.v2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.elmeza.camera.R;

public class FavFragment_ViewBinding implements Unbinder {
  private FavFragment target;

  public FavFragment_ViewBinding(FavFragment target, View source) {
    this.target = target;

    target.takePhotoSkills = Utils.findRequiredViewAsType(source, R.id.fav_take_photo_skills, "field 'takePhotoSkills'", QMUIRoundLinearLayout.class);
    target.visaPhotoReference = Utils.findRequiredViewAsType(source, R.id.fav_visa_photos_reference, "field 'visaPhotoReference'", QMUIRoundLinearLayout.class);
    target.idPhotoReference = Utils.findRequiredViewAsType(source, R.id.fav_id_photos_reference, "field 'idPhotoReference'", QMUIRoundLinearLayout.class);
  }

  @Override
  public void unbind() {
    FavFragment target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takePhotoSkills = null;
    target.visaPhotoReference = null;
    target.idPhotoReference = null;
  }
}
