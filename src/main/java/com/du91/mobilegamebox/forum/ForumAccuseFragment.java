/*
 * Collects a report on one reply. The reply id and type come from the fragment arguments, a
 * spinner fed from forum_accuse_array picks the reason, and an edit text holds the message.
 * Sending requires a login. If the user is not logged in, login is requested and submit runs only
 * from its success callback. submit builds an AccuseRequest from the message, type, id and spinner
 * position, and hands it to onNewRequestHandle with an AccuseResponseListener bound to this
 * fragment.
 */
package com.du91.mobilegamebox.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.Spinner;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragment;
import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.account.utils.LoginCallback;
import com.du91.mobilegamebox.util.KeyboardUtils;
import com.du91.mobilegamebox.forum.request.AccuseRequest;

public class ForumAccuseFragment extends AbsTitleFragment {
    /**
     * Loaded from resources in onContentViewReady before the ReasonAdapter is built with this
     * fragment.
     */
    String[] reasons = null;
    private EditText messageEdit;
    private int replyId;
    private String replyType;
    private Spinner reasonSpinner;
    /**
     * Spinner position of the chosen reason; it starts at 0, so a send before any selection event
     * sends position 0.
     */
    int selectedReason;
    ReasonAdapter reasonAdapter = null;

    @Override
    protected final String getTitle() {
        return getString(R.string.forum_accuse);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_accuse_layout;
    }

    @Override
    protected final void goBack() {
        getActivity().finish();
    }

    @Override
    protected final void onContentViewReady(View container) {
        setBackButtonVisible(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            replyId = bundle.getInt("rid");
            replyType = bundle.getString("rtype");
        }
        messageEdit = (EditText) container.findViewById(R.id.et_message);
        KeyboardUtils.showSoftInput(getActivity(), messageEdit);
        reasonSpinner = (Spinner) container.findViewById(R.id.sp_reason);
        reasons = getResources().getStringArray(R.array.forum_accuse_array);
        reasonAdapter = new ReasonAdapter(this, getActivity());
        reasonSpinner.setAdapter(reasonAdapter);
        reasonSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The raw position is what gets sent, so the request's reason follows the order of
                // the resource array.
                selectedReason = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        setOnClickListeners(container, new int[]{R.id.action_dosend});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.action_dosend:
                if (!AccountManager.getInstance().isLoggedIn()) {
                    AccountManager.getInstance().getLoginHelper().login(getActivity(), new LoginCallback() {

                        @Override
                        public void onLoginSuccess(AccountToken token) {
                            submit();
                        }

                        @Override
                        public void onLoginFailed() {
                        }
                    });
                    // Returning here keeps submit from also running at once. If login fails,
                    // nothing is sent.
                    return;
                }
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The message is sent as typed, without trimming.
        String message = messageEdit.getText().toString();
        onNewRequestHandle(AccuseRequest.create(getActivity(), message, replyType, replyId,
                selectedReason).setResponseListener(new AccuseResponseListener(this)));
    }

}
