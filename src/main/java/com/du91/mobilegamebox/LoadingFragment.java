/*
 * onActivityCreated asks DownloadGameManager to load the saved tasks with a LoadingCallback and
 * starts a LatchWaitTask; both are given this fragment, which is why latch and sheet are
 * package-visible. scheduleProceed posts a LoadingRunnable on this fragment's handler, and proceed
 * then picks the next screen from the guide flag in ConfigStore.
 */
package com.du91.mobilegamebox;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.download.DownloadGameManager;

import java.util.concurrent.CountDownLatch;

/**
 * Splash: restores the saved download tasks, waits for them on {@link #latch}, then goes on to
 * the first-run guide or the main screen.
 */
public class LoadingFragment extends Fragment {
    static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final long SPLASH_DELAY = 1000L;

    /**
     * Count of one, so a single countDown releases whoever waits on it.
     */
    final CountDownLatch latch = new CountDownLatch(1);
    final DownloadGameListenerSheet sheet = DownloadGameListenerSheet.createSmallSheet();
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DownloadGameManager.getInstance().loadTasks(getActivity(), new LoadingCallback(this));
        new LatchWaitTask(this).execute();
    }

    static void scheduleProceed(LoadingFragment fragment) {
        // Waits SPLASH_DELAY (1000 ms) after this call, which keeps the splash on screen at least
        // that long.
        fragment.handler.postDelayed(new LoadingRunnable(fragment), SPLASH_DELAY);
    }

    /**
     * Shows the guide on the first run; otherwise opens the main screen and closes the splash.
     */
    void proceed() {
        // The delayed post can fire after the fragment has left its activity; then there is
        // nothing to navigate from.
        if (getActivity() == null) {
            return;
        }
        ((AppContext) getActivity().getApplication()).setStarted(true);
        if (!((Boolean) ConfigStore.get(KEY_GUIDE_SHOWN, Boolean.FALSE))) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new GuideFragment()).commitAllowingStateLoss();
            return;
        }
        ActivityRouter.navigate(getActivity(), ActivityRouter.mainBundle());
        // Finishing takes the splash out of the task, so back from the main screen does not return
        // to it.
        getActivity().finish();
    }
}
