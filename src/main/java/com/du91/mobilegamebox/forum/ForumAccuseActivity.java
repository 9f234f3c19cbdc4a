/*
 * Starts a report screen for one reply. start() packs the reply id and type as string extras.
 * onCreate parses them back and gives them to a new ForumAccuseFragment as typed Bundle arguments
 * under the same keys. The fragment goes into fragment_container and is tagged with its simple
 * class name.
 */
package com.du91.mobilegamebox.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragmentActivity;
import com.du91.mobilegamebox.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;

public class ForumAccuseActivity extends AbsFragmentActivity {
    private int replyId;
    private String replyType;

    public static void start(Context context, int replyId, String replyType) {
        // The id travels as a string, so onCreate must turn it back into an int with
        // Integer.parseInt.
        ActivityLauncher.start(context, ForumAccuseActivity.class,
                new BasicNameValuePair("rid", String.valueOf(replyId)),
                new BasicNameValuePair("rtype", replyType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // If rid is missing or not a number, parseInt throws and the trace is printed. replyId
            // then stays 0 and replyType is never read, since that read comes after the throw.
            try {
                replyId = Integer.parseInt(intent.getStringExtra("rid"));
                replyType = intent.getStringExtra("rtype");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.setContentView(R.layout.activity_container_layout);
        // Recreated, the activity keeps the fragment the manager restores under the same tag.
        if (savedInstanceState != null) {
            return;
        }
        ForumAccuseFragment fragment = new ForumAccuseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rid", replyId);
        bundle.putString("rtype", replyType);
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment, ForumAccuseFragment.class.getSimpleName())
                .commit();

    }

}
