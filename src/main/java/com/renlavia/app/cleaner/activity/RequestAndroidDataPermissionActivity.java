/*
 * Asks the user, through a document-tree request that PermissionUtils builds from the package name
 * in the launching intent, for access to a folder, and keeps that access as a persistable read and
 * write grant. The activity runs only this one request. It finishes at once when no package name
 * is given, and it finishes after any result carrying its request code.
 */
package com.renlavia.app.cleaner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.cleaner.util.PermissionUtils;

public class RequestAndroidDataPermissionActivity extends AppCompatActivity {
        public String packageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("packageName")) {
            packageName = getIntent().getStringExtra("packageName");
        }


        // Covers both a missing extra and an empty string.
        if (TextUtils.isEmpty(packageName)) {
            finish();
            return;
        }
        PermissionUtils.requestDocumentTree(this, 8980,packageName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 8980) {
            if (data != null) {
                Uri treeUri = data.getData();
                if (treeUri != null) {
                    System.out.println("========= android data 授权成功 =============");
                    // Persisting the grant lets the app keep using the tree URI after this
                    // activity ends and across restarts.
                    getContentResolver().takePersistableUriPermission(treeUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    );
                } else {
                    System.out.println("========= android data 授权失败 =============");
                }
            } else {
                System.out.println("========= android data 授权失败 =============");
            }

            // Finishes whether the grant succeeded or failed, as long as the result belongs to
            // this request code.
            finish();
        }
    }
}
