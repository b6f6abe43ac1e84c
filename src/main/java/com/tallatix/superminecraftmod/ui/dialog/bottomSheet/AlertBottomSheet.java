package com.tallatix.superminecraftmod.ui.dialog.bottomSheet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

/**
 * Bottom sheet that asks to confirm one action. Positive runs the confirm listener, negative closes
 * the sheet; showResult then replaces the question with the outcome.
 */
public class AlertBottomSheet extends BottomSheetDialog {

  @BindView(R.id.tv_alert) public TextView tvAlert;
  @BindView(R.id.tv_mess) public TextView tvMess;
  @BindView(R.id.iv_alert) public ImageView ivAlert;
  @BindView(R.id.btn_negative) public MaterialButton btnNegative;
  @BindView(R.id.btn_positive) public MaterialButton btnPositive;

  public AlertBottomSheet(@NonNull Context context, Builder builder) {
    super(context, R.style.SheetDialogTransParent);

    setContentView(R.layout.bottom_sheet_alert);
    // Must follow setContentView so the bound views already exist.
    ButterKnife.bind(this);

    tvMess.setText(builder.message);
    ivAlert.setImageDrawable(builder.icon);
    btnPositive.setOnClickListener(view -> builder.onConfirmListener.onConfirm(this));
    btnNegative.setOnClickListener(view -> dismiss());
  }

  /**
   * Shows the outcome in place of the question and hides both buttons; cancelable decides whether
   * the user can then close the sheet.
   */
  public void showResult(String message, Drawable icon, boolean cancelable) {
    tvMess.setText(message);
    ivAlert.setImageDrawable(icon);
    btnNegative.setVisibility(View.GONE);
    btnPositive.setVisibility(View.GONE);
    setCancelable(cancelable);
  }

  /**
   * Settings for the sheet: the question, its icon, whether it can be cancelled, and what confirm
   * does.
   */
  public static class Builder {
    public String message;
    public Drawable icon;
    public boolean cancelable;
    public OnConfirmListener onConfirmListener;
  }

  public interface OnConfirmListener {
    void onConfirm(AlertBottomSheet sheet);
  }
}
