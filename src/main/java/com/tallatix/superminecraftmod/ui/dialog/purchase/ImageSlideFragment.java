/*
 * Shows one carousel page, made of an image loaded from a URL and a caption, both taken from the
 * fragment's arguments. onCreateView inflates the layout and binds both views. If arguments are
 * present, Glide loads the image centre-cropped and caches it on disk for every strategy, and the
 * caption text is set.
 */
package com.tallatix.superminecraftmod.ui.dialog.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageSlideFragment extends Fragment {
    /**
     * The argument keys are matched against the same literal strings that PurchaseDialogFragment
     * writes when it builds each slide, so changing a key here breaks that link.
     */
    private static final String IMAGE_URL = "com.tallatix.superminecraftmod.ui.dialog.purchase.image_url";
    private static final String TEXT = "com.tallatix.superminecraftmod.ui.dialog.purchase.text";

    @BindView(R.id.image_view) public ImageView imageView;
    @BindView(R.id.text_view) public TextView textView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_slide, container, false);
        ButterKnife.bind(this, view);
        // Without arguments, both views keep whatever the layout gives them.
        if (getArguments() != null) {
            Glide.with(this)
                    .load(getArguments().getString(IMAGE_URL))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            textView.setText(getArguments().getString(TEXT));
        }
        return view;
    }
}
