/*
 * Drives the personal-center tab. It holds a header with avatar, nickname, signature, flower count
 * and background, a set of shortcuts to other screens, and an action-icon popup menu. Each resume
 * reloads the header through PersonalInfoRequest when someone is logged in, and becoming visible
 * without a login asks MainActivity to show the login screen. Changing the avatar chains activity
 * results that share cameraImageUri. A camera shot or a gallery pick is cropped to a 300×300
 * square JPEG in a temp file, and that file is uploaded with AvatarUploader. A cancelled step
 * clears cameraImageUri.
 */
package com.du91.mobilegamebox.personalcenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.du91.mobilegamebox.MainActivity;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragment;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.util.FileUtils;
import com.du91.mobilegamebox.notify.Logger;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.data.AvatarUploader;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.mydynamic.MyDynamicActivity;
import com.du91.mobilegamebox.myfavorite.MyFavoriteActivity;
import com.du91.mobilegamebox.myfriend.MyFriendsActivity;
import com.du91.mobilegamebox.mygift.MyGiftIndexActivity;
import com.du91.mobilegamebox.mymessage.MyMessageActivity;
import com.du91.mobilegamebox.personalcenter.dialog.AvatarPickDialog;
import com.du91.mobilegamebox.personalcenter.model.UserInfo;
import com.du91.mobilegamebox.personalcenter.request.PersonalInfoRequest;
import com.du91.mobilegamebox.privilege.PrivilegeActivity;
import com.du91.mobilegamebox.shopbackground.BackgroundShopActivity;
import com.du91.mobilegamebox.view.CircleImageView;
import com.du91.mobilegamebox.view.dialog.ExchangeGiftDialog;
import com.du91.mobilegamebox.view.LoadingDialog;

import java.io.File;
import java.io.IOException;

public class PersonalcenterFragment extends AbsTitleFragment {

    /**
     * Request codes for the three results handled in onActivityResult. Camera and gallery results
     * each start a crop under its own code.
     */
    private static final int REQUEST_CODE_CAMERA = 1,
            REQUEST_CODE_CROP_PHOTO = 0,
            REQUEST_CODE_PHOTO_FROM_GALLERY = 2;

    /**
     * Minimum gap, in milliseconds, since lastClickTime before onActionClick opens the menu.
     */
    final static long CLICK_INTERVAL_THRESHOLD = 200;

    /**
     * Starts at 0, so the first tap is always far past the threshold.
     */
    long lastClickTime;

    PopupWindow menuPopup;
    SmartImageView backgroundImage;
    CircleImageView avatarView;
    TextView nicknameView, signatureView, flowerCountView;

    LoadingDialog uploadDialog;
    LoadingDialog loadingDialog;

    /**
     * Shared by the camera, gallery and crop results. It names the file the camera writes to, the
     * crop target and the file that gets uploaded.
     */
    Uri cameraImageUri;

    /**
     * 将用户资料显示到界面上
     */
    static void bindUserInfo(PersonalcenterFragment fragment, UserInfo info) {
        // Each view is null-checked, so binding skips views that have not been found. An exception
        // thrown while binding is caught, and the remaining fields are left as they were.
        try {
            if (fragment.avatarView != null) {
                fragment.avatarView.loadAvatarUrl(info.avatarUrl);
            }
            if (fragment.avatarView != null) {
                fragment.avatarView.setLevelText(info.title);
            }
            if (fragment.nicknameView != null) {
                fragment.nicknameView.setText(info.nickname);
            }
            if (fragment.flowerCountView != null) {
                fragment.flowerCountView.setText(String.valueOf(info.flowerCount));
            }
            if (fragment.signatureView != null) {
                fragment.signatureView.setText(info.signature);
            }
            // The background changes only when a URL is present, so an empty value keeps the image
            // already shown.
            if (!StringUtils.isEmpty(info.backgroundUrl) && fragment.backgroundImage != null) {
                fragment.backgroundImage.setImageUrl(info.backgroundUrl);
            }
        } catch (Exception e) {
        }
    }

    static void dismissMenu(PersonalcenterFragment fragment) {
        if (fragment.menuPopup != null) {
            fragment.menuPopup.dismiss();
        }
    }

    @Override
    protected final void onContentViewReady(View contentView) {
        showDefaultAction();
        setBackButtonVisible(false);


        setOnClickListeners(
                contentView,
                R.id.personal_center_collect,
                R.id.personal_center_dynamic,
                R.id.personal_center_exchange_gift,
                R.id.personal_center_friend,
                R.id.personal_center_message,
                R.id.personal_center_mygift,
                R.id.personal_center_rank_right,
                R.id.user_avatar,
                R.id.user_background);

        avatarView = (CircleImageView) contentView
                .findViewById(R.id.user_avatar);
        nicknameView = (TextView) contentView
                .findViewById(R.id.user_info_nickname);
        signatureView = (TextView) contentView
                .findViewById(R.id.user_info_signature);
        flowerCountView = (TextView) contentView
                .findViewById(R.id.flower_received_count);
        backgroundImage = (SmartImageView) contentView.findViewById(R.id.user_background);


        // A default avatar shows until bindUserInfo loads the user's own.
        avatarView.loadDefaultAvatar();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_personalcenter_layout;
    }

    @Override
    protected final String getTitle() {
        return getString(R.string.title_personalcenter);
    }

    /**
     * 从系统相机获取图片
     */
    protected final void takePhoto() {
        try {
            // The URI is saved before launching the camera because the image is written to this
            // file through EXTRA_OUTPUT, and onActivityResult finds it through this field rather
            // than the result intent.
            cameraImageUri = Uri.fromFile(createTempImageFile());

            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    cameraImageUri);
            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            // Any failure here is logged and no camera is started, including a missing camera app
            // or a temp file that could not be made.
            Logger.error(PersonalcenterFragment.class.getSimpleName(),
                    e.getMessage());
        }
    }

    /**
     * Creates a .jpg named from the current time in the app's temp image directory. It returns
     * null if creation throws an IOException.
     */
    private File createTempImageFile() {
        File temp = null;
        try {
            temp = File.createTempFile(
                    String.valueOf(System.currentTimeMillis()), ".jpg",
                    FileUtils.getTempImageDir(getActivity()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return temp;
    }


    /**
     * 从本地图片中选择图片
     */
    protected final void pickImageFromGallery() {
        try {
            // ACTION_PICK is tried first. If no app handles it, the fallback offers
            // ACTION_GET_CONTENT through a chooser under the same request code, so both paths end
            // in the gallery branch of onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent,
                    REQUEST_CODE_PHOTO_FROM_GALLERY);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(Intent.createChooser(intent,
                    getString(R.string.image_choose)),
                    REQUEST_CODE_PHOTO_FROM_GALLERY);
        }
    }

    /**
     * 裁剪图片
     */
    private void cropImage(Uri source, Uri target) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(source, "image/*");
            intent.putExtra("crop", "true");
            // A 1:1 aspect and a 300×300 output give a square avatar. With return-data false, the
            // result is written to target instead of coming back as a bitmap in the intent.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO);
        } catch (ActivityNotFoundException e) {
            // If no app handles this crop action, the error is logged and the avatar flow ends
            // without an upload.
            Logger.error(PersonalcenterFragment.class.getSimpleName(),
                    e.getMessage());

        }
    }

    @Override
    protected final void onActionClick(View actionIcon) {
        // Example: with lastClickTime at 1000, a tap at 1150 is ignored and a tap at 1201 opens
        // the menu.
        if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_THRESHOLD) {
            // The popup and all its listeners are built once, on the first accepted tap, and
            // reused afterwards.
            if (menuPopup == null) {
                menuPopup = new PopupWindow(getActivity());
                menuPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                menuPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                menuPopup.setOutsideTouchable(true);
                menuPopup.setBackgroundDrawable(new BitmapDrawable(
                        getResources(), (Bitmap) null));
                View menuPopupView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.popup_personal_center, null);
                // The root layout, each menu entry and the dismiss event each get their own
                // listener object holding this fragment.
                menuPopupView.findViewById(R.id.rl_popup_main).setOnClickListener(new RootClickListener(this));
                menuPopupView.findViewById(R.id.modify_background).setOnClickListener(new ModifyBackgroundListener(this));
                menuPopupView.findViewById(R.id.modify_info).setOnClickListener(new ModifyInfoListener(this));
                menuPopupView.findViewById(R.id.modify_password).setOnClickListener(new ModifyPasswordListener(this));
                menuPopupView.findViewById(R.id.logout).setOnClickListener(new LogoutListener(this));
                menuPopup.setContentView(menuPopupView);
                menuPopup.setOnDismissListener(new PopupDismissListener(this));
            }
            // The offsets place the popup 1 pixel below the action icon.
            menuPopup.showAsDropDown(actionIcon, 0, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CROP_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // A crop result is usable only while cameraImageUri still names the crop's
                    // output file. If it is null, a failure toast is shown instead.
                    if (cameraImageUri == null) {
                        ToastUtils
                                .show(getActivity(), R.string.avatar_upload_failed);
                        return;
                    }

                    // cameraImageUri is only ever set from Uri.fromFile in this class, so its path
                    // is the local file to upload.
                    File avatarFile = new File(cameraImageUri.getPath());
                    /*
                     * now upload the file
					 */
                    AvatarUploader.getInstance().upload(getActivity(),
                            avatarFile, new AvatarUploadCallback(this));

                } else {
                    cameraImageUri = null;
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The photo is cropped in place: the same file is both source and target, so
                    // the upload reads the cropped version.
                    cropImage(cameraImageUri, cameraImageUri);
                } else {
                    cameraImageUri = null;
                }
                break;

            case REQUEST_CODE_PHOTO_FROM_GALLERY:

                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        // A fresh temp file becomes the crop target, so the picked image itself is
                        // never overwritten.
                        cameraImageUri = Uri.fromFile(createTempImageFile());
                        cropImage(data.getData(), cameraImageUri);
                    } catch (NullPointerException e) {
                        Logger.error(
                                PersonalcenterFragment.class.getSimpleName(),
                                e.getMessage());
                    }

                } else {
                    cameraImageUri = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_background:
                BackgroundShopActivity.start(getActivity());
                break;
            case R.id.user_avatar:
                AvatarPickDialog dialog = new AvatarPickDialog(
                        getActivity());
                dialog.setListener(new AvatarPickCallback(this));
                dialog.show();
                break;

            case R.id.personal_center_dynamic:
                MyDynamicActivity.start(getActivity());
                break;
            case R.id.personal_center_message:
                launchActivity(MyMessageActivity.class);
                break;
            case R.id.personal_center_collect:
                MyFavoriteActivity.start(getActivity());
                break;
            case R.id.personal_center_friend:
                MyFriendsActivity.start(getActivity());
                break;
            case R.id.personal_center_rank_right:
                launchActivity(PrivilegeActivity.class);
                break;
            case R.id.personal_center_mygift:
                MyGiftIndexActivity.start(getActivity());
                break;
            case R.id.personal_center_exchange_gift:
                ExchangeGiftDialog exchangeGiftDialog = new ExchangeGiftDialog(getActivity());
                exchangeGiftDialog.setListener(new ExchangeGiftCallback(this));
                exchangeGiftDialog.show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header is fetched again each time the tab returns to the
        // foreground.
        loadUserInfo();
    }

    /**
     * Reloads the header, but only for a logged-in user: on every resume and after a sign-in.
     */
    public void loadUserInfo() {
        if (AccountManager.getInstance().isLoggedIn()) {
            // Uid 0 is passed here, the same value ModifyPersonalInfoActivity uses to load the
            // user's own profile.
            PersonalInfoRequest.build(getActivity(), 0).execute(
                    new PersonalCenterInfoCallback(this));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The login screen is requested only when this tab becomes visible, nobody is logged in
        // and the host is MainActivity. Any other host gets no prompt.
        if (isVisibleToUser && !AccountManager.getInstance().isLoggedIn()
                && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showLogin();
        }
    }

}
