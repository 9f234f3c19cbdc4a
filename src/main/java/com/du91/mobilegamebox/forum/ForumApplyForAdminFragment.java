/*
 * Lets the user write an application to become a forum administrator and send it.
 * onContentViewReady opens the keyboard on the content field and reads the forum id from the
 * arguments, defaulting to 0. The send click checks the content, shows a loading dialog and sends
 * an ApplyForAdminRequest with this fragment as its listener. onResponse closes the dialog. When
 * ResponseChecker reports no error, it shows a success toast and finishes the activity.
 */
package com.du91.mobilegamebox.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragment;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.util.KeyboardUtils;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.forum.request.ApplyForAdminRequest;
import com.du91.mobilegamebox.view.LoadingDialog;

public class ForumApplyForAdminFragment extends AbsTitleFragment implements ResponseListener {
    private EditText contentEdit;
    private int forumId;
    private LoadingDialog loadingDialog;

    @Override
    protected final String getTitle() {
        return getString(R.string.forum_apply_for_admin);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_apply_for_admin_layout;
    }

    @Override
    protected final void goBack() {
        getActivity().finish();
    }

    @Override
    protected final void onContentViewReady(View container) {
        setBackButtonVisible(true);
        contentEdit = (EditText) container.findViewById(R.id.et_content);
        KeyboardUtils.showSoftInput(getActivity(), contentEdit);
        setOnClickListeners(container, new int[]{R.id.action_dosend});

        Bundle bundle = getArguments();
        if (bundle != null) {
            forumId = bundle.getInt("fid", 0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.action_dosend:
                // The check uses the trimmed text that is sent, so content made only of spaces is
                // refused.
                if (StringUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), R.string.forum_send_need_content);
                    return;
                }
                // Built lazily on the first send and reused for later sends.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity());
                }
                loadingDialog.show();
                onNewRequestHandle(ApplyForAdminRequest.create(
                        getActivity(),
                        contentEdit.getText().toString().trim(),
                        forumId).setResponseListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResponse(int requestCode, ResponseData resp) {
        // Dismissed first, so the dialog closes on both the success and the error path.
        loadingDialog.dismiss();
        // A false result means no error was handled, so this is the success path. On true the
        // screen stays open and the typed text is kept.
        if (!ResponseChecker.handleError(getActivity(), requestCode,
                resp, R.string.forum_send_fail)) {
            ToastUtils.show(getActivity(), R.string.forum_send_success);
            getActivity().finish();
        }
    }

}
