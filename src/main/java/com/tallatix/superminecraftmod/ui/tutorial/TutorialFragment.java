/*
 * Shows one tutorial page. It inflates the layout, binds the image, title and message views
 * through ButterKnife, and then fills them from the arguments bundle that TutorialActivity built
 * for this page.
 */
package com.tallatix.superminecraftmod.ui.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class TutorialFragment extends Fragment {
    @BindView(R.id.img_tutorial)
    public ImageView imgTutorial;
    @BindView(R.id.mess_tutorial)
    public TextView tvMess;
    @BindView(R.id.title_tutorial)
    public TextView tvTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ButterKnife.bind(this, view);

        // Without arguments the views keep their inflated contents.
        if (getArguments() != null) {
            // The "image" value is a drawable resource id. It is 0 when the key is missing.
            // DiskCacheStrategy.ALL caches both the decoded source and the resized result.
            Glide.with(this)
                    .load(getArguments().getInt("image"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgTutorial);
            // A missing "title" or "text" key gives null, which the TextView shows as empty text.
            tvTitle.setText(getArguments().getString("title"));
            tvMess.setText(getArguments().getString("text"));
        }
        return view;
    }
}
