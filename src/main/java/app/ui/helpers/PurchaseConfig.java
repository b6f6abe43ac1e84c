/*
 * Holds fixed UI tables for the purchase screen. filterLabels and filterKeys each hold three
 * strings in the same order. gradientIds holds four drawable ids and buttonLabels holds two
 * labels. Loading this class also runs the static block, which reads six entries of
 * BillingManager.coinSkus.
 */
package app.ui.helpers;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import app.billing.BillingManager;

public class PurchaseConfig {
    public static final String[] filterLabels = {
            "All",
            "McWorld",
            "McPack"
    };
    public static final String[] filterKeys = {
            "all",
            "mcworld",
            "mcpack"
    };
    public static int[] gradientIds;
    public static String[] buttonLabels;

    static {
        // The SKU labels are read here but not kept.
        String[] skuLabels = {
                BillingManager.coinSkus.get(0), BillingManager.coinSkus.get(1),
                BillingManager.coinSkus.get(2), BillingManager.coinSkus.get(3),
                BillingManager.coinSkus.get(4), BillingManager.coinSkus.get(5)
        };
        gradientIds = new int[]{
                R.drawable.purchase_gradient_1, R.drawable.purchase_gradient_2,
                R.drawable.purchase_gradient_3, R.drawable.purchase_gradient_4
        };
        buttonLabels = new String[]{"PURCHASE", "TRY FOR FREE"};
    }
}
