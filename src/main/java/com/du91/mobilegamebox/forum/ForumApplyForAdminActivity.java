/*
 * Opens the admin application screen for one forum. The forum id arrives as the string extra fid
 * and is parsed to an int. It is then passed to a new ForumApplyForAdminFragment as an int
 * argument under the same key, inside the container layout. If fid is missing or not a number, the
 * trace is printed and the id stays 0.
 */
package com.du91.mobilegamebox.forum;

import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragmentActivity;

public class ForumApplyForAdminActivity extends AbsFragmentActivity {
    private int forumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                forumId = Integer.parseInt(intent.getStringExtra("fid"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.setContentView(R.layout.activity_container_layout);
        // Recreated, the activity keeps the fragment the manager restores under the same tag.
        if (savedInstanceState != null) {
            return;
        }
        ForumApplyForAdminFragment fragment = new ForumApplyForAdminFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fid", forumId);
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment,
                        ForumApplyForAdminFragment.class.getSimpleName()).commit();

    }
}
