/*
 * Checks, requests and recovers storage permissions. hasStoragePermissions tests each entry of
 * storagePermissions and stops at the first one not granted. requestStoragePermissions asks
 * through Dexter for whatever array it is given. When the report says any permission is
 * permanently denied, it falls back to showSettingsDialog, which sends the user to the system
 * settings page for this app.
 */
package app.ui.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionUtil {
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * A null activity makes this do nothing, so no dialog is built from a missing context.
     */
    public static void showSettingsDialog(Activity activity) {
        if (activity != null) {
            new MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme)
                    .setMessage(activity.getResources().getString(R.string.permission_alert))
                    .setPositiveButton(activity.getString(android.R.string.yes), (dialogInterface, which) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI opens the details screen for this app's own package,
                        // where the user can grant permissions by hand.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton(activity.getString(android.R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                    .show();
        }
    }

    public static void requestStoragePermissions(Activity activity, String[] permissions) {
        Dexter.withActivity(activity)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    // Only permanent denials are acted on here. Permissions that are simply
                    // refused again leave no dialog.
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog(activity);
                        }
                    }

                    // The request goes on without showing any rationale first.
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    public static boolean hasStoragePermissions(Context context) {
        if (context != null) {
            for (String permission : storagePermissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
