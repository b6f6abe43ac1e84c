/*
 * A review dialog that shows itself as soon as it is constructed and has two states, kept in
 * haveSubmit. In the first state, the submit button checks that name and comment are non-empty,
 * copies them and the rating into the result views, and cross-fades the edit form into the result
 * layout. In the second state, the same button dismisses the dialog. The view fields are filled by
 * ButterKnife.bind, so they stay null until the constructor reaches that call.
 */
package com.tallatix.superminecraftmod.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.button.MaterialButton;
import com.willy.ratingbar.BaseRatingBar;

import app.ui.helpers.CrossFadeListener;

public class WriteReviewDialog extends Dialog {
    @BindView(R.id.btn_submit)
    public MaterialButton btnSubmit;

    @BindView(R.id.review_edit_layout)
    public LinearLayout reviewEditLayout;

    @BindView(R.id.rating_bar)
    public BaseRatingBar ratingBar;

    @BindView(R.id.edt_name)
    public EditText edtName;

    @BindView(R.id.edt_comment)
    public EditText edtComment;

    @BindView(R.id.tv_count_comment)
    public TextView tvCountComment;

    //result layout

    @BindView(R.id.review_result_layout)
    public LinearLayout reviewResultLayout;

    @BindView(R.id.tv_review_name)
    public TextView tvReviewName;

    @BindView(R.id.tv_review_comment)
    public TextView tvReviewComment;

    @BindView(R.id.rating_bar_result)
    public BaseRatingBar ratingBarResult;

    /**
     * False until a valid submit; after that the button's only effect is dismiss().
     */
    public boolean haveSubmit = false;
    public WriteReviewDialog(final Context context) {
        super(context);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // requestWindowFeature has to come before setContentView, or Android rejects the call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_write_review);
        // Fills the @BindView fields, and every use of them below depends on this running first.
        ButterKnife.bind(this);
        setCancelable(true);
        // The 600 cap here and the 600 in the counter text must stay equal.
        edtComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(600)});
        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length after each edit, e.g. 42/600; until the first change the
                // counter keeps whatever text the layout gives it.
                tvCountComment.setText(s.length() + "/" + 600);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnSubmit.setOnClickListener(v -> {
            if(!haveSubmit) {
                // Name is checked before comment, so only one toast appears per press; isEmpty
                // lets whitespace-only text through.
                if (edtName.getText().toString().isEmpty()) {
                    Toast.makeText(context, context.getResources().getString(R.string.empty_name), Toast.LENGTH_LONG).show();
                } else if (edtComment.getText().toString().isEmpty()) {
                    Toast.makeText(context, context.getResources().getString(R.string.empty_review), Toast.LENGTH_LONG).show();
                } else {
                    tvReviewName.setText(edtName.getText().toString());
                    tvReviewComment.setText(edtComment.getText().toString());
                    ratingBarResult.setRating(ratingBar.getRating());
                    btnSubmit.setText("OK");
                    // fade the edit form out, then the result layout in
                    Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
                    Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
                    fadeOut.setAnimationListener(new CrossFadeListener(reviewEditLayout, fadeIn, reviewResultLayout));
                    reviewEditLayout.startAnimation(fadeOut);
                    haveSubmit = true;
                }
            } else {
                dismiss();
            }
        });

        // Callers get an already visible dialog straight from new.
        show();
    }
}
