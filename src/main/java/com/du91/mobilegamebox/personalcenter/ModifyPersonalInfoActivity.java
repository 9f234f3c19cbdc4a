/*
 * Shows the signed-in user's own profile for editing. If nobody is logged in the screen closes at
 * once; otherwise it finds the views, shows a loading dialog and requests profile data for uid 0
 * with a PersonalInfoCallback. bindUserInfo fills the views from a UserInfo and stores the sex
 * index and the birthday millis as view tags, which onClick later reads to seed the sex and date
 * pickers. The phone button either unbinds a bound number straight away or opens a bind dialog. On
 * back, a changed signature or a set infoChanged flag builds a ConfirmDialog2 with save listeners
 * instead of leaving at once.
 */
package com.du91.mobilegamebox.personalcenter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.personalcenter.dialog.BindPhoneDialog;
import com.du91.mobilegamebox.personalcenter.model.UserInfo;
import com.du91.mobilegamebox.personalcenter.request.PersonalInfoRequest;
import com.du91.mobilegamebox.personalcenter.request.PhoneUnbindRequest;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.util.DateUtils;
import com.du91.mobilegamebox.view.LoadingDialog;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;
import com.du91.mobilegamebox.view.dialog.InputDialog;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ModifyPersonalInfoActivity extends AbsTitleActivity {
    /**
     * Its text switches between bind and unbind in bindUserInfo, depending on whether the loaded
     * profile has a phone number.
     */
    Button phoneFunctionButton;
    TextView birthdayView;
    LoadingDialog loadingDialog;
    EditText signatureEdit;
    /**
     * Null until a profile has been bound. onClick and onBackPressed test it so they skip work
     * that needs the loaded data.
     */
    UserInfo userInfo;
    /**
     * 资料是否已经改变
     */
    boolean infoChanged;
    TextView sexView, phoneView, goldView, moeView, idView, nameView,
            userTitleView;

    LinearLayout medalLayout;


    public static void start(Context c) {
        ActivityLauncher.start(c,
                ModifyPersonalInfoActivity.class);
    }

    /**
     * 将用户资料显示到界面上
     */
    static void bindUserInfo(ModifyPersonalInfoActivity activity, UserInfo info) {
        // Kept so that onBackPressed can compare the edited signature with the loaded one, and so
        // that the phone button knows whether a number is bound.
        activity.userInfo = info;
        activity.idView.setText(String.valueOf(info.uid));
        activity.nameView.setText(info.userName);
        activity.signatureEdit.setText(info.signature);
        activity.userTitleView.setText(info.title);
        activity.goldView.setText(String.valueOf(info.gold));
        activity.moeView.setText(String.valueOf(info.moe));
        int sex = info.sex;
        // The tag holds the index into sex_array that the sex picker starts on. info.sex must be a
        // valid index of that array, or the lookup on the next line throws.
        activity.sexView.setTag(Integer.valueOf(sex));
        activity.sexView.setText(activity.getResources().getStringArray(R.array.sex_array)[sex]);
        int year = info.birthYear;
        int month = info.birthMonth;
        int day = info.birthDay;
        // All three parts being zero means the birthday is hidden. Tag 0 tells the birthday click
        // to start the picker at 1 Jan 2000.
        if (year == 0 && month == 0 && day == 0) {
            activity.birthdayView.setTag(Long.valueOf(0L));
            activity.birthdayView.setText(R.string.confidential);
        } else {
            Calendar calendar = Calendar.getInstance();
            // Calendar 的月份从 0 开始
            calendar.set(year, month - 1, day);
            // Example: year 1990, month 5, day 12 becomes set(1990, 4, 12), which is 12 May 1990.
            // Hour and minute keep the values from getInstance, so the tag is that date at the
            // current time of day, not at midnight.
            activity.birthdayView.setTag(Long.valueOf(calendar.getTime().getTime()));
            activity.birthdayView.setText(DateUtils.format(calendar.getTime()));
        }
        activity.phoneView.setText(info.phone);
        if (!TextUtils.isEmpty(info.phone)) {
            activity.phoneFunctionButton.setText(R.string.user_info_unbind);
        } else {
            activity.phoneFunctionButton.setText(R.string.user_info_bind);
        }
        List medals = info.medals;
        // With an empty list the block is skipped and any medal views already in the layout stay.
        // Otherwise the layout is cleared and rebuilt with one inflated image per URL.
        if (medals.size() > 0) {
            activity.medalLayout.removeAllViews();
            for (String url : (List<String>) medals) {
                SmartImageView medalView = (SmartImageView) activity.getLayoutInflater()
                        .inflate(R.layout.view_medal_image, null);
                // Each medal URL goes through buildAvatarUrl, so only its last path segment is
                // URL-encoded.
                medalView.setImageUrl(buildAvatarUrl(url));
                activity.medalLayout.addView(medalView);
            }
        }
    }

    public static String buildAvatarUrl(String avatar) {
        // Only the text after the last '/' goes through URLEncoder. A value with no '/'
        // comes back unchanged.
        int i = avatar.lastIndexOf("/");
        if (i != -1) {
            // Example: "a/b/gold star.png" splits after the last '/', and "gold star.png" is
            // encoded to "gold+star.png", giving "a/b/gold+star.png".
            avatar = avatar.substring(0, i + 1)
                    + URLEncoder.encode(avatar
                    .substring(i + 1, avatar.length()));
        }
        return avatar;
    }

    /**
     * The loading dialog is created once and shared with the phone-unbind request in onClick. The
     * 0 fills the same uid slot that UserInfoActivity fills with the viewed user's id.
     */
    final void loadUserInfo() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.showLoading();

        PersonalInfoRequest.build(this, 0).execute(
                new PersonalInfoCallback(this));
    }

    @Override
    protected final void onContentViewReady(View contentView) {
        // Without a login there is nothing to edit, so the activity closes before any view is
        // looked up.
        if (!AccountManager.getInstance().isLoggedIn()) {
            finish();
            return;
        }
        idView = (TextView) contentView.findViewById(R.id.user_info_id);
        nameView = (TextView) contentView
                .findViewById(R.id.user_info_name);
        userTitleView = (TextView) contentView
                .findViewById(R.id.user_info_title);
        goldView = (TextView) contentView
                .findViewById(R.id.user_info_gold);
        moeView = (TextView) contentView.findViewById(R.id.user_info_moe);
        sexView = (TextView) contentView.findViewById(R.id.user_info_sex);
        birthdayView = (TextView) contentView
                .findViewById(R.id.user_info_birthday);
        phoneView = (TextView) contentView
                .findViewById(R.id.user_info_phone);
        phoneFunctionButton = (Button) contentView
                .findViewById(R.id.user_info_phone_function);
        signatureEdit = (EditText) contentView
                .findViewById(R.id.user_info_signature);
        medalLayout = (LinearLayout) contentView
                .findViewById(R.id.user_info_medal_layout);
        // The request starts only after every view field is assigned, because bindUserInfo writes
        // to all of them.
        loadUserInfo();


        setOnClickListeners(this, R.id.user_info_sex, R.id.user_info_birthday, R.id.user_info_signature, R.id.user_avatar, R.id.user_info_phone_function);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_modify_personal_info_layout;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.user_info_modify);
    }

    @Override
    protected final void goBack() {
        onBackPressed();
    }

    /**
     * Builds an input dialog that touches outside do not close. Its confirm and cancel handlers
     * each receive both this activity and the dialog.
     */
    protected final void showUnbindPhoneDialog() {
        InputDialog dialog = new InputDialog(
                this,
                getString(R.string.user_info_unbind_phone),
                getString(R.string.user_info_unbind_phone_hint));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmListener(new UnbindConfirmListener(this, dialog));

        dialog.setCancelListener(new UnbindCancelListener(this, dialog));
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        // Before the profile arrives there is nothing to compare against, so back leaves at once.
        if (userInfo == null) {
            super.onBackPressed();
        } else {
            // Only the signature is compared here. Other edits count only if infoChanged was set
            // elsewhere, and once it is true this method never resets it.
            if (!signatureEdit.getText().toString().equals(userInfo.signature)) {
                infoChanged = true;
            }

            if (infoChanged) {
                ConfirmDialog2 dialog = new ConfirmDialog2(
                        this, getString(R.string.user_save), getString(R.string.user_save_changes));
                dialog.setConfirmListener(new SaveConfirmListener(this, dialog));

                dialog.setCancelListener(new SaveCancelListener(this, dialog));
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_info_sex:
                // Does nothing until user info has loaded: bindUserInfo sets the tag.
                if (userInfo == null) {
                    break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        this);
                builder.setTitle(R.string.user_info_sex);
                // The checked row is the index that bindUserInfo stored as the tag.
                builder.setSingleChoiceItems(R.array.sex_array, (Integer) sexView.getTag(), new SexSelectListener(this));
                builder.setCancelable(true);
                builder.create().show();
                break;

            case R.id.user_info_birthday:
                // Does nothing until user info has loaded: bindUserInfo sets the tag.
                if (userInfo == null) {
                    break;
                }
                Calendar c = Calendar.getInstance();

                // Unboxes the Long tag. A value of 0 marks a hidden birthday, so the picker opens
                // on 1 Jan 2000 (GregorianCalendar month 0 is January).
                long birthday = (long) birthdayView.getTag();
                Date date = birthday > 0 ?
                        new Date(birthday) :
                        new GregorianCalendar(2000, 0, 1).getTime();

                c.setTime(date);
                // DatePickerDialog takes a 0-based month, the same as Calendar.MONTH, so unlike
                // bindUserInfo no minus one is needed.
                new DatePickerDialog(this, new BirthdaySetListener(this), c
                        .get(Calendar.YEAR), c.get(Calendar.MONTH), c
                        .get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.user_info_phone_function:
                if (userInfo != null) {
                    // A bound number is unbound at once, sending the stored number while the
                    // loading dialog shows. With no number, the bind dialog opens instead.
                    if (!TextUtils.isEmpty(userInfo.phone)) {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(this);
                        }
                        loadingDialog.showLoading();

                        PhoneUnbindRequest.build(this,
                                userInfo.phone).execute(
                                new PhoneUnbindCallback(this));
                    } else {
                        BindPhoneDialog dialog = new BindPhoneDialog(
                                this);

                        dialog.setListener(new BindPhoneResponseListener(this, dialog));

                        dialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 不再询问保存，直接执行默认的返回操作
     */
    void superOnBackPressed() {
        super.onBackPressed();
    }
}
