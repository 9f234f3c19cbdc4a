/*
 * Shows the result of obtaining a gift. start puts a content text and a card code into the intent
 * as extra_content and extra_cardcode. onCreate copies them into a GiftObtainResultFragment's
 * arguments as bundle_content and bundle_cardcode and adds the fragment under its simple class
 * name. onBackPressed lets that fragment see the back event before the default handling.
 */
package com.du91.mobilegamebox.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.abs.AbsFragmentActivity;

public class GiftObtainResultActivity extends AbsFragmentActivity {
    public static void start(Context context, String cardNum, String cardPwd) {
        Intent intent = new Intent();
        intent.setClass(context, GiftObtainResultActivity.class);
        intent.putExtra("extra_content", cardNum);
        intent.putExtra("extra_cardcode", cardPwd);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        AbsFragment fragment = (AbsFragment) getSupportFragmentManager().findFragmentByTag(GiftObtainResultFragment.class.getSimpleName());
        // A missing fragment skips the callback, but the default back handling still runs.
        if (fragment != null) {
            fragment.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftobtain_result);
        GiftObtainResultFragment content = new GiftObtainResultFragment();
        Intent intent = getIntent();
        // Without an intent the fragment gets no arguments and keeps its own field defaults.
        if (intent != null) {
            String cardNum = intent.getStringExtra("extra_content");
            String cardPwd = intent.getStringExtra("extra_cardcode");
            Bundle bundle = new Bundle();
            bundle.putString("bundle_content", cardNum);
            bundle.putString("bundle_cardcode", cardPwd);
            content.setArguments(bundle);
        }
        // The tag is the simple class name, which onBackPressed uses to find the fragment.
        // On a recreate the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_giftobtain_result, content, GiftObtainResultFragment.class.getSimpleName()).commit();
        }
    }
}
