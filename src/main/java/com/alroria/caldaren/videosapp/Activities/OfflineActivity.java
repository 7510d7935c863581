/*
 * Shows the offline layout and has no logic of its own.
 */
package com.alroria.caldaren.videosapp.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alroria.caldaren.videosapp.R;

/**
 * Shown by Splash when no network is connected.
 */
public class OfflineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
    }
}
