/*
 * Lists the download tasks with their control buttons. A listener sheet is created in onCreate and
 * attached to the activity, then handed to the adapter in onCreateView. onResume reloads the task
 * list each time the page is shown. onDestroy detaches the sheet again.
 */
package com.du91.mobilegamebox.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.download.DownloadGameManager;

/**
 * The download tasks with their buttons; the list is read again each time the page resumes.
 */
public class MyGameDownloadFragment extends Fragment {
    private DownloadGameListenerSheet sheet;
    private DownloadControllerFactory adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sheet has to exist before onCreateView, which always runs after onCreate, because
        // the adapter is built with it.
        sheet = DownloadGameListenerSheet.createSheet();
        // Attached here and detached in onDestroy, so the sheet stays registered for the
        // fragment's whole life and not just while its view exists.
        DownloadGameListenerSheet.attachSheet(getActivity(), sheet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_list, container, false);
        ListView list = (ListView) view.findViewById(R.id.menu_list);
        list.setEmptyView(view.findViewById(R.id.menu_empty));
        // A new adapter is made on each view creation, so a recreated view never shares an adapter
        // with a destroyed one.
        adapter = new DownloadControllerFactory(getActivity(), sheet);
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so the adapter is already set; tasks started or finished
        // elsewhere show up when the user returns.
        adapter.setData(DownloadGameManager.getInstance().getTaskInfos());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadGameListenerSheet.detachSheet(sheet);
    }
}
