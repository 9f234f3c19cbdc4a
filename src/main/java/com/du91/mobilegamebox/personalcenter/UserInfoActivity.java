/*
 * Shows another user's profile. The uid arrives as a string extra named "uid" and is parsed in
 * onContentViewReady. It is then handed both to three tabs, through shared fragment arguments, and
 * to a PersonalInfoRequest that runs behind a loading dialog. bindUserInfo chooses between the
 * add-friend and send-message buttons, and hides the whole action bar when the profile belongs to
 * the logged-in user. Sending a message, adding a friend and sending a flower each need a login;
 * without one, the login helper starts with a callback for that action.
 */
package com.du91.mobilegamebox.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragmentActivity;
import com.du91.mobilegamebox.abs.TabEntry;
import com.du91.mobilegamebox.abs.ViewPagerAdapter;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.lib.viewpagerindicator.TabPageIndicator;
import com.du91.mobilegamebox.myfriend.AddFriendActivity;
import com.du91.mobilegamebox.myfriend.ConversationActivity;
import com.du91.mobilegamebox.personalcenter.model.UserInfo;
import com.du91.mobilegamebox.personalcenter.request.PersonalInfoRequest;
import com.du91.mobilegamebox.personalcenter.request.SendFlowerRequest;
import com.du91.mobilegamebox.view.CircleImageView;
import com.du91.mobilegamebox.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 用户信息
 */
public class UserInfoActivity extends AbsTitleFragmentActivity {

    
    public static void start(Context c, int userId) {
        // The id travels as a string, which is why onContentViewReady parses it back.
        ActivityLauncher.start(c,
                UserInfoActivity.class, new BasicNameValuePair("uid", String.valueOf(userId)));
    }


    TextView nicknameView, signatureView, flowerCountView;
    private TextView plusOneView;
    CircleImageView avatarView;
    SmartImageView backgroundImage;

    View addFriendView, sendMsgView, functionView;

    LoadingDialog loadingDialog;

    UserInfo userInfo;

    private int userId;

    /**
     * 将用户资料显示到界面上
     */
    static void bindUserInfo(UserInfoActivity activity, UserInfo info) {
        activity.userInfo = info;
        // Exactly one of add-friend and send-message is visible, depending on isFriend.
        if (info.isFriend) {
            activity.addFriendView.setVisibility(View.GONE);
            activity.sendMsgView.setVisibility(View.VISIBLE);
        } else {
            activity.addFriendView.setVisibility(View.VISIBLE);
            activity.sendMsgView.setVisibility(View.GONE);
        }
        // 查看的是自己的资料时隐藏操作栏
        if (AccountManager.getInstance().isLoggedIn()
                && info.uid == (int) AccountManager.getInstance().getUid()) {
            activity.functionView.setVisibility(View.GONE);
        }
        activity.avatarView.loadAvatarUrl(info.avatarUrl);
        activity.avatarView.setLevelText(info.title);
        activity.nicknameView.setText(info.nickname);
        activity.flowerCountView.setText(String.valueOf(info.flowerCount));
        activity.signatureView.setText(info.signature);
        if (!TextUtils.isEmpty(info.backgroundUrl)) {
            activity.backgroundImage.setImageUrl(info.backgroundUrl);
        }
    }

    final void openConversation() {
        ConversationActivity.start(this, userId);
    }

    final void addFriend() {
        AddFriendActivity.start(this, userId);
    }

    final void sendFlower() {
        SendFlowerRequest.build(this, userId).execute(
                new SendFlowerCallback(this));
    }

    @Override
    protected final void onContentViewReady(View contentView) {
        try {
            // A missing or non-numeric extra makes parseInt throw, and the screen closes before
            // any view is set up.
            userId = Integer.parseInt(getIntent().getStringExtra("uid"));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        avatarView = (CircleImageView) contentView
                .findViewById(R.id.user_avatar);
        nicknameView = (TextView) contentView
                .findViewById(R.id.user_info_nickname);
        signatureView = (TextView) contentView
                .findViewById(R.id.user_info_signature);
        flowerCountView = (TextView) contentView
                .findViewById(R.id.flower_received_count);
        backgroundImage = (SmartImageView) contentView
                .findViewById(R.id.user_background);

        addFriendView = contentView.findViewById(R.id.friend_add);
        sendMsgView = contentView.findViewById(R.id.friend_send_msg);
        functionView = contentView.findViewById(R.id.user_info_function);

        // Looked up on the activity rather than on contentView, unlike the other views.
        plusOneView = (TextView) this
                .findViewById(R.id.plus_one);
        
        // Buttons missing from the layout are skipped instead of throwing.
        final int[] ids = new int[] { R.id.friend_add, R.id.send_flower,
                R.id.friend_send_msg, };
        View v;
        for (int i = 0; i < ids.length; i++) {
            v = contentView.findViewById(ids[i]);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        
        // Tab order is profile, threads, replies. tabs is already an empty list here because field
        // initializers run when the activity is constructed.
        tabs.add(new TabEntry(getString(R.string.user_info),
                UserInfoFragment.class));
        tabs.add(new TabEntry(getString(R.string.user_info_his_threads),
                UserThreadsFragment.class));
        tabs.add(new TabEntry(getString(R.string.user_info_his_posts),
                UserReplysFragment.class));

        pagerAdapter = new ViewPagerAdapter(
                getSupportFragmentManager());

        pagerAdapter.setTabs(tabs);

        TabPageIndicator pageIndicator = ((TabPageIndicator)findViewById(R.id.indicator));
        pageIndicator.setBackgroundResource(R.color.white);
        Bundle bundle = new Bundle();
        bundle.putInt("uid", userId);
        // The same bundle, holding the uid, is set as the fragment arguments for the adapter's
        // tabs.
        pagerAdapter.setFragmentArguments(bundle);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);


        pageIndicator.setViewPager(pager);
        
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }


        loadingDialog.showLoading();

        // The callback receives this activity; the loading dialog was shown just before the
        // request.
        PersonalInfoRequest.build(this, userId).execute(
                new UserInfoCallback(this));

    }
    
    private List tabs = new ArrayList();
    private ViewPagerAdapter pagerAdapter;

    @Override
    protected final String getTitleText() {
        return getString(R.string.personal_center_friend);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_user_info_layout;
    }
    
    
    /**
     * Only the displayed text changes. userInfo.flowerCount is not updated, so with a loaded count
     * of 7 every call shows 8. Before the profile loads, nothing happens.
     */
    public final void showFlowerAdded() {
        if (userInfo != null) {
            plusOneView.startAnimation(AnimationUtils.loadAnimation(
                    this, R.anim.plus_one));

            flowerCountView.setText(String
                    .valueOf(userInfo.flowerCount + 1));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.friend_send_msg:
            // Each action checks for a login first; otherwise it passes its own callback to the
            // login helper.
            if (!AccountManager.getInstance().isLoggedIn()) {
                AccountManager.getLoginHelper()
                        .login(this, new SendMessageLoginCallback(this));
            } else {
                openConversation();
            }
            break;
        case R.id.friend_add:
            if (!AccountManager.getInstance().isLoggedIn()) {
                AccountManager.getLoginHelper()
                        .login(this, new AddFriendLoginCallback(this));
            } else {
                addFriend();
            }
            break;
        case R.id.send_flower:
            if (!AccountManager.getInstance().isLoggedIn()) {
                AccountManager.getLoginHelper()
                        .login(this, new SendFlowerLoginCallback(this));
            } else {
                sendFlower();
            }
            break;
        }
    }
}
