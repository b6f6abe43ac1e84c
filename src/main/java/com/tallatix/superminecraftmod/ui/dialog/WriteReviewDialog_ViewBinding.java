/*
 * Wires the WriteReviewDialog view fields to the views inside a given root view, and clears them
 * again on unbind. The one-argument constructor uses the dialog window's decor view as that root.
 * The two-argument constructor looks up each id and sets the matching field. unbind() can succeed
 * once: it drops the target first, so a second call finds null and throws.
 */
package com.tallatix.superminecraftmod.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.button.MaterialButton;
import com.willy.ratingbar.BaseRatingBar;

public class WriteReviewDialog_ViewBinding implements Unbinder {
  public WriteReviewDialog target;

  public WriteReviewDialog_ViewBinding(WriteReviewDialog target) {
    // The decor view holds the dialog's whole content, so every id below is searched under it.
    this(target, target.getWindow().getDecorView());
  }

  public WriteReviewDialog_ViewBinding(WriteReviewDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout mismatch fails here at construction.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", MaterialButton.class);
    target.reviewEditLayout = Utils.findRequiredViewAsType(source, R.id.review_edit_layout, "field 'reviewEditLayout'", LinearLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", BaseRatingBar.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
    target.tvCountComment = Utils.findRequiredViewAsType(source, R.id.tv_count_comment, "field 'tvCountComment'", TextView.class);
    target.reviewResultLayout = Utils.findRequiredViewAsType(source, R.id.review_result_layout, "field 'reviewResultLayout'", LinearLayout.class);
    target.tvReviewName = Utils.findRequiredViewAsType(source, R.id.tv_review_name, "field 'tvReviewName'", TextView.class);
    target.tvReviewComment = Utils.findRequiredViewAsType(source, R.id.tv_review_comment, "field 'tvReviewComment'", TextView.class);
    target.ratingBarResult = Utils.findRequiredViewAsType(source, R.id.rating_bar_result, "field 'ratingBarResult'", BaseRatingBar.class);
  }

  @Override
  public void unbind() {
    WriteReviewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the null check above catches any repeat call.
    this.target = null;

    // Once these are nulled, reading any of the dialog's view fields gives null.
    target.btnSubmit = null;
    target.reviewEditLayout = null;
    target.ratingBar = null;
    target.edtName = null;
    target.edtComment = null;
    target.tvCountComment = null;
    target.reviewResultLayout = null;
    target.tvReviewName = null;
    target.tvReviewComment = null;
    target.ratingBarResult = null;
  }
}
