package com.tallatix.superminecraftmod.ui.shop;

import androidx.fragment.app.Fragment;

/**
 * Fragment with no members. Its views are bound by ShopsFragment_ViewBinding.
 */
public class ShopsFragment extends Fragment {
}
