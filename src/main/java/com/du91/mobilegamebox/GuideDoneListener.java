/*
 * Handles the guide's finish button: it calls GuideFragment.markShownAndNavigate with the
 * main-screen bundle, then finishes the hosting activity.
 */
package com.du91.mobilegamebox;

import android.view.View;

/**
 * Guide 完成导航事件
 *
 */
final class GuideDoneListener implements View.OnClickListener {
    final GuideFragment fragment;

    GuideDoneListener(GuideFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * 点击完成后，进到应用主界面
     */
    @Override
    public final void onClick(View view) {
        GuideFragment.markShownAndNavigate(fragment, ActivityRouter.mainBundle());
        // getActivity() returns null once the fragment is detached, so this relies on the fragment
        // still being attached when clicked.
        fragment.getActivity().finish();
    }
}
