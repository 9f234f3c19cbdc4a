/*
 * Displays a content text and a card code taken from the arguments, and lets the user copy the
 * code or leave. onCreateView reads bundle_content and bundle_cardcode, fills the two text views
 * and registers the back, copy and return buttons. onClick then handles their taps.
 */
package com.du91.mobilegamebox.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.util.ClipboardUtil;
import com.du91.mobilegamebox.util.ToastUtils;

public class GiftObtainResultFragment extends AbsFragment {
    /**
     * Starts empty, which the copy button treats as nothing to copy.
     */
    private String cardCode = "";
    private String content;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Back and return both finish the hosting activity.
            case R.id.item_back:
                getActivity().finish();
                return;
            case R.id.gift_obtain_copy:
                // Only a code other than the empty string is copied; the empty string shows the
                // failure toast instead.
                if (!"".equals(this.cardCode)) {
                    ClipboardUtil.copy(getActivity(), this.cardCode);
                    ToastUtils.show(getActivity(), R.string.gift_obtain_result_success);
                    return;
                }
                ToastUtils.show(getActivity(), R.string.gift_obtain_result_fail);
                return;
            case R.id.gift_obtain_return:
                getActivity().finish();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_giftobtain_result, container, false);
        ((TextView) rootView.findViewById(R.id.item_title)).setText(getString(R.string.gift_obtain_result_title));
        TextView gift_obtaion_content = (TextView) rootView.findViewById(R.id.gift_obtaion_content);
        TextView gift_cardcode = (TextView) rootView.findViewById(R.id.gift_cardcode);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments, when present, replace both defaults, including with null for a missing
            // key.
            this.content = bundle.getString("bundle_content");
            this.cardCode = bundle.getString("bundle_cardcode");
        }
        gift_obtaion_content.setText(this.content);
        gift_cardcode.setText(this.cardCode);
        setOnClickListeners(rootView, R.id.item_back);
        setOnClickListeners(rootView, R.id.gift_obtain_copy);
        setOnClickListeners(rootView, R.id.gift_obtain_return);
        return rootView;
    }
}
