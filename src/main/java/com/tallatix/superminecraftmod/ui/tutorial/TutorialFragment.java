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

import d.d.a.c;

/**
 * One tutorial page. Its title, text and drawable resource id come from the arguments
 * TutorialActivity sets.
 */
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
        // Must run before the arguments are applied, because it sets the view fields used below.
        ButterKnife.bind(this, view);

        // Without arguments, the views keep their layout defaults.
        if (getArguments() != null) {
            c.a(this)
                    .a(getArguments().getInt("image"))
                    .a(d.d.a.p.n.k_2.a_4)
                    .a(imgTutorial);
            tvTitle.setText(getArguments().getString("title"));
            tvMess.setText(getArguments().getString("text"));
        }
        return view;
    }
}
