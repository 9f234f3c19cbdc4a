/*
 * Hosts a GiftDetailFragment for one gift id. start puts the id into the launching intent as
 * extra_fid, and onCreate copies it into the fragment's arguments as bundle_fid. The fragment is
 * added under its simple class name as its tag. onBackPressed looks the fragment up by that same
 * tag, so the tag used in both places must stay equal.
 */
package com.du91.mobilegamebox.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.abs.AbsFragmentActivity;

public class GiftDetailActivity extends AbsFragmentActivity {
    /**
     * Starts empty, but a launch intent without the extra replaces it with null, and null is
     * passed on as the fragment's id.
     */
    private String fid = "";

    public static void start(Context context, String fid) {
        Intent starter = new Intent(context, GiftDetailActivity.class);
        starter.putExtra("extra_fid", fid);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        AbsFragment fragment = (AbsFragment) getSupportFragmentManager().findFragmentByTag(GiftDetailFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.onBackPressed();
        }
        // Whatever the fragment does with the back event, the default activity back handling
        // always runs afterwards.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            this.fid = intent.getStringExtra("extra_fid");
        }
        setContentView(R.layout.activity_giftdetail);
        // A fresh fragment and bundle are built on every create, but on a recreate they are
        // discarded in favour of the restored one.
        GiftDetailFragment contentFragment = new GiftDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_fid", this.fid);
        contentFragment.setArguments(bundle);
        // On a recreate the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_giftdetail, contentFragment, GiftDetailFragment.class.getSimpleName()).commit();
        }
    }
}
