/*
 * Inflates the container layout and puts a LoadingFragment into fragment_container.
 */
package com.du91.mobilegamebox;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher screen: hosts the splash, which later hands over to the guide or the main screen.
 */
public class LoadingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_layout);
        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // LoadingFragment, and adding another would stack a second splash.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new LoadingFragment()).commit();
        }
    }
}
