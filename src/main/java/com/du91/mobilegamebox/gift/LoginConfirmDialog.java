/*
 * Asks the user to log in. bindView sets the title and the given message and wires the login and
 * cancel buttons. onClick calls the listener's onLogin only for the login button, and every click
 * it handles then dismisses the dialog, whichever button it came from.
 */
package com.du91.mobilegamebox.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.view.BaseDialog;

public final class LoginConfirmDialog extends BaseDialog {
    private Context context;
    private CharSequence message;
    private OnLoginConfirmListener listener;

    public LoginConfirmDialog(Context context, CharSequence message, OnLoginConfirmListener listener) {
        super(context);
        this.context = context;
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_confirm_login, null);
    }

    @Override
    protected final void bindView(View decorView) {
        super.bindView(decorView);
        ((TextView) decorView.findViewById(R.id.item_title)).setText(AppContext.getResString(getContext(), R.string.gift_dialog_title));
        ((TextView) decorView.findViewById(R.id.dialog_content)).setText(this.message);
        bindClickListener(decorView, R.id.dialog_login);
        bindClickListener(decorView, R.id.dialog_cancel);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dialog_login:
                // A null listener turns the login button into a plain close.
                if (this.listener != null) {
                    this.listener.onLogin();
                }
                break;
            case R.id.dialog_cancel:
                break;
            default:
                break;
        }
        // Dismissal comes after the listener call, so onLogin runs while the dialog is still
        // showing.
        dismiss();
    }
}
