/*
 * Activity that only runs the base onCreate and sets no layout or behaviour of its own.
 */
package com.renlavia.app.cleaner.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class NotifiActionActivity extends AppCompatActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
