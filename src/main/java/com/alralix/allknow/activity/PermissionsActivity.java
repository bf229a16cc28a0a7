/*
 * Lets another activity ask for runtime permissions and learn the outcome through onActivityResult
 * under its own request code. onCreate filters the passed names down to those not yet held. If
 * none remain, including when no names were passed at all, it answers at once. Otherwise the
 * system dialog runs, and onRequestPermissionsResult sets the result and closes the activity.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请：asks for the permissions it is given and answers 0 when all are granted, 1 when any is
 * refused. It shows no layout of its own.
 */
public class PermissionsActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝
    /**
     * Used only for this activity's own system request, apart from the caller's requestCode.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The request is already on screen.
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        List<String> lacking = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    lacking.add(permission);
                }
            }
        }
        // Answering here without a dialog means callers get PERMISSIONS_GRANTED immediately when
        // everything is already held.
        if (lacking.isEmpty()) {
            setResult(PERMISSIONS_GRANTED);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, lacking.toArray(new String[lacking.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is cancelled, counts as denied; otherwise
            // a single refusal is enough. Example: two permissions answered GRANTED and DENIED
            // give PERMISSIONS_DENIED.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            setResult(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
            finish();
        }
    }
}
