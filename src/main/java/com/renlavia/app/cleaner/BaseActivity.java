package com.renlavia.app.cleaner;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/** The screens' base: the page that opened the screen (its "from" extra) and a short toast. */
public class BaseActivity extends AppCompatActivity {
    public String from;

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
