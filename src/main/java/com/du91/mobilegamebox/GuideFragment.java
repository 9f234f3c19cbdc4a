/*
 * onCreateView builds one page view per PAGE_TEXTS entry into pageViews, then hands the fragment
 * to GuidePagerAdapter. Only the last page keeps its done button, which is wired to
 * GuideDoneListener; the other pages hide it. markShownAndNavigate stores the flag under
 * LoadingFragment's key before routing, so the next start skips the guide.
 */
package com.du91.mobilegamebox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide: a few pages to swipe through; the last one's button opens the main screen.
 * It is shown once: leaving it stores the first-run flag.
 */
public class GuideFragment extends Fragment {
    private static final int[] PAGE_TEXTS = {R.string.guide_page1, R.string.guide_page2, R.string.guide_page3};

    /**
     * Package-visible and filled in page order before the adapter is built from this fragment.
     */
    List<View> pageViews = new ArrayList<View>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_guide_layout, container, false);
        for (int i = 0; i < PAGE_TEXTS.length; i++) {
            // The pager is passed only for layout params; false keeps the page unattached here.
            View page = inflater.inflate(R.layout.item_guide_page, pager, false);
            ((TextView) page.findViewById(R.id.guide_text)).setText(PAGE_TEXTS[i]);
            View done = page.findViewById(R.id.guide_done);
            if (i == PAGE_TEXTS.length - 1) {
                done.setOnClickListener(new GuideDoneListener(this));
            } else {
                done.setVisibility(View.GONE);
            }
            pageViews.add(page);
        }
        pager.setAdapter(new GuidePagerAdapter(this));
        return pager;
    }

    static void markShownAndNavigate(GuideFragment fragment, Bundle bundle) {
        // Written first so that LoadingFragment.proceed reads true on the next start and opens the
        // main screen directly.
        ConfigStore.put(LoadingFragment.KEY_GUIDE_SHOWN, Boolean.TRUE);
        ActivityRouter.navigate(fragment.getActivity(), bundle);
    }
}
