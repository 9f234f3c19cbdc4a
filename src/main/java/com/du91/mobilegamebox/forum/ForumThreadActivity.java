/*
 * Hosts the thread list for a single forum. The static launchers pass the forum id and a title as
 * string extras, and onCreate parses them back. On a fresh start it adds a ForumThreadFragment
 * whose arguments carry the id as an int along with the title.
 */
package com.du91.mobilegamebox.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragmentActivity;
import com.du91.mobilegamebox.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;

public class ForumThreadActivity extends AbsFragmentActivity {
    private int forumId;
    private String forumName;

    /**
     * Launches with an empty title. The fragment can replace it with the forum name once the list
     * has loaded.
     */
    public static void start(Context context, int fid) {
        launch(context, fid, "");
    }

    public static void startWithTitle(Context context, int fid, String title) {
        launch(context, fid, title);
    }

    /**
     * The id is turned into a string here, which is why onCreate reads it back with
     * Integer.parseInt.
     */
    public static void launch(Context context, int fid, String title) {
        ActivityLauncher.start(context, ForumThreadActivity.class,
                new BasicNameValuePair("fid", String.valueOf(fid)), new BasicNameValuePair("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A missing or non-numeric fid throws here. forumId then stays 0, and because the
                // title is read after it, forumName stays null too.
                forumId = Integer.parseInt(intent.getStringExtra("fid"));
                forumName = intent.getStringExtra("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.activity_container_layout);
        // Recreated, the activity keeps the fragment the manager restores under the same tag.
        if (savedInstanceState != null) {
            return;
        }
        ForumThreadFragment fragment = new ForumThreadFragment();
        Bundle bundle = new Bundle();
        // forumId is 0 here when the fid extra could not be parsed.
        bundle.putInt("fid", forumId);
        bundle.putString("title", forumName);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment,
                        ForumThreadFragment.class.getSimpleName())
                .commit();
    }
}
