/*
 * Hosts a topic detail fragment and passes it the topic id plus the order type, post number,
 * author id and post id. start() sends these as string extras. onCreate parses each one, with
 * empty values becoming 0, and stores them as int arguments under the same keys. Activity results
 * and the back key are forwarded to the fragment found under its class-name tag, so that fragment
 * decides what each does.
 */
package com.du91.mobilegamebox.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragmentActivity;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.util.StringUtils;

import org.apache.http.message.BasicNameValuePair;

public class ForumDetailActivity extends AbsFragmentActivity {
    private int topicId;
    private int orderType;
    private int postNo;
    private int authorId;
    private int postId;

    public static void start(Context context, int topicId) {
        ActivityLauncher.start(context, ForumDetailActivity.class,
                new BasicNameValuePair("tid", String.valueOf(topicId)));
    }

    /**
     * Also sends ordertype and postno as 0 and adds the author and post ids. The one-argument form
     * sends only tid, and its other values also end as 0 once parsed.
     */
    public static void start(Context context, int topicId, int authorId, int postId) {
        ActivityLauncher.start(context, ForumDetailActivity.class,
                new BasicNameValuePair("tid", String.valueOf(topicId)),
                new BasicNameValuePair("ordertype", String.valueOf(0)),
                new BasicNameValuePair("postno", String.valueOf(0)),
                new BasicNameValuePair("authorid", String.valueOf(authorId)),
                new BasicNameValuePair("pid", String.valueOf(postId)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The lookup works because onCreate adds the fragment under this same simple class name,
        // and the manager keeps that tag after recreation.
        final String fragmentTag = ForumDetailFragment.class.getSimpleName();
        ForumDetailFragment f = (ForumDetailFragment) getSupportFragmentManager().findFragmentByTag(
                fragmentTag);
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        final String fragmentTag = ForumDetailFragment.class.getSimpleName();
        ForumDetailFragment f = (ForumDetailFragment) getSupportFragmentManager().findFragmentByTag(
                fragmentTag);
        if (f != null) {
            f.handleBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String tidString = intent.getStringExtra("tid");
            String orderString = intent.getStringExtra("ordertype");
            String postnoString = intent.getStringExtra("postno");
            String authoridString = intent.getStringExtra("authorid");
            String postIdString = intent.getStringExtra("pid");
            // Example: a tid of "42" becomes 42, and an empty string becomes 0.
            topicId = StringUtils.isEmpty(tidString) ? 0 : Integer.parseInt(tidString);
            orderType = StringUtils.isEmpty(orderString) ? 0 : Integer.parseInt(orderString);
            postNo = StringUtils.isEmpty(postnoString) ? 0 : Integer.parseInt(postnoString);
            authorId = StringUtils.isEmpty(authoridString) ? 0 : Integer.parseInt(authoridString);
            postId = StringUtils.isEmpty(postIdString) ? 0 : Integer.parseInt(postIdString);
        }

        this.setContentView(R.layout.activity_container_layout);
        // Recreated, the activity keeps the fragment the manager restores under the same tag.
        if (savedInstanceState != null) {
            return;
        }
        ForumDetailFragment fragment = new ForumDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tid", topicId);
        bundle.putInt("ordertype", orderType);
        bundle.putInt("postno", postNo);
        bundle.putInt("authorid", authorId);
        bundle.putInt("pid", postId);
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment, ForumDetailFragment.class.getSimpleName())
                .commit();

    }

}
