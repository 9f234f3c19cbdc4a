/*
 * Lists the followed games. The view first shows the stored rows, then collects their arcid values
 * and asks game/attention for fresh data. A successful reply starts the update thread, and its
 * message to refreshHandler re-reads the store into the adapter. The adapter must exist before
 * showRows runs, since showRows hands it the rows.
 */
package com.du91.mobilegamebox.menu;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.common.provider.ArchiveContract;
import com.du91.mobilegamebox.model.entity.ArchiveItem;
import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed games: shown from the store, then refreshed from the server (GameAttentionUpdateThread
 * writes the store and posts refreshHandler, which shows the rows again).
 */
public class MyGameAttentionFragment extends Fragment implements ResponseListener {
    /**
     * Created without a Looper argument, so it handles messages on the thread that built the
     * fragment, where the list can be touched. A detached fragment skips the refresh, because
     * getActivity then gives null and the query would fail.
     */
    final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() != null) {
                showRows();
            }
        }
    };
    private AttentionControllerFactory adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_list, container, false);
        ListView list = (ListView) view.findViewById(R.id.menu_list);
        list.setEmptyView(view.findViewById(R.id.menu_empty));
        // Created before the first showRows call, which passes it the rows.
        adapter = new AttentionControllerFactory(getActivity());
        list.setAdapter(adapter);
        List ids = new ArrayList();
        for (ContentValues row : showRows()) {
            ids.add(row.getAsLong("arcid"));
        }
        // With no stored rows there is nothing to refresh, so no request goes out.
        if (!ids.isEmpty()) {
            new ApiRequest("game/attention", ArchiveItem.class, null).addParam("arcids", TextUtils.join(",", ids))
                    .execute(this);
        }
        return view;
    }

    /**
     * Reads every stored row into its own ContentValues, closes the cursor, hands the rows to the
     * adapter and returns them for the id scan.
     */
    private List<ContentValues> showRows() {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        Cursor cursor = getActivity().getContentResolver().query(ArchiveContract.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            ContentValues row = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, row);
            rows.add(row);
        }
        cursor.close();
        adapter.setData(rows);
        return rows;
    }

    @Override
    public void onResponse(int code, ResponseData response) {
        // on failure the stored rows stay as shown
        if (code == ResponseData.OK && getActivity() != null) {
            // The store update runs on a separate thread, with the reply list passed as received;
            // the rows are shown again only when it posts to refreshHandler.
            new GameAttentionUpdateThread(this, (List) response.data).start();
        }
    }
}
