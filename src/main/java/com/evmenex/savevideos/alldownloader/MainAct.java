/*
 * Activity that only inflates the activity_mann layout when created and keeps no state.
 */
package com.evmenex.savevideos.alldownloader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainAct extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mann);
    }
}
