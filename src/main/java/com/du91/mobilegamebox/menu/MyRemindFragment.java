/*
 * Base for a reminder list filtered by one type string. onCreateView starts an asynchronous query
 * for the stored kfid values of that type. A server response either starts the subclass's update
 * thread with the returned items, or, on error, falls back to refreshData. refreshData asks
 * RemindDataManager for the stored rows, which come back through onGiftsReceived and fill a plain
 * string adapter. Subclasses only supply the type and the handler, query handler and thread
 * objects wired to themselves.
 */
package com.du91.mobilegamebox.menu;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.common.provider.GameRemindContract;
import com.du91.mobilegamebox.common.provider.data.RemindDataManager;
import com.du91.mobilegamebox.common.provider.manager.OnProviderUpdateListener;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.notify.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminders of one type: the stored ids are queried (token 0), their states fetched from the
 * server (GameRemindLoader) and written back by the update thread, whose refreshHandler has
 * RemindDataManager hand the rows to onGiftsReceived.
 */
abstract class MyRemindFragment extends Fragment implements ResponseListener, OnProviderUpdateListener {
    /**
     * Package-private so the subclasses' handler and thread classes in this package can reach it;
     * set in onCreateView before the query starts.
     */
    Handler refreshHandler;
    /**
     * Shown when onGiftsReceived gets no rows and hidden otherwise; the ListView itself is never
     * given it as its empty view.
     */
    View emptyView;
    private ArrayAdapter<String> adapter;

    /** "180" test or "199" service. */
    protected abstract String getType();

    protected abstract Handler createRefreshHandler();

    protected abstract AsyncQueryHandler createQueryHandler(ContentResolver resolver);

    protected abstract Thread createUpdateThread(ArrayList items);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_list, container, false);
        emptyView = view.findViewById(R.id.menu_empty);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.menu_list)).setAdapter(adapter);
        // Created before startQuery so the handler exists by the time any query result or update
        // can use it.
        refreshHandler = createRefreshHandler();
        // Token 0, no cookie, only the kfid column, and no sort order; getType() fills the single
        // "type=?" placeholder, for example "180" on the test page.
        createQueryHandler(getActivity().getContentResolver()).startQuery(0, null, GameRemindContract.CONTENT_URI,
                new String[]{"kfid"}, "type=?", new String[]{getType()}, null);
        return view;
    }

    @Override
    public final void onResponse(int code, ResponseData response) {
        // A response can arrive after the fragment has been detached, when there is no context for
        // error toasts or resources, so it is dropped.
        if (getActivity() == null) {
            return;
        }
        // on failure the stored rows are shown as they are
        if (ResponseChecker.handleError(getActivity(), code, response, R.string.load_failed)) {
            refreshData();
        } else {
            // response.data is assumed to be an ArrayList of the server's reminder items; the
            // thread is started at once and nothing keeps a reference to it.
            createUpdateThread((ArrayList) response.data).start();
        }
    }

    @Override
    public final void onGiftsReceived(List rows) {
        // Clearing first makes each delivery replace the list, so calling refreshData twice
        // doesn't duplicate rows.
        adapter.clear();
        for (Object item : rows) {
            // Each row is a ContentValues read for name, pubdate (formatted by TimeFormatter) and
            // status; status 1 gives the opened text, and any other value, such as 0, gives the
            // unopened text.
            ContentValues row = (ContentValues) item;
            adapter.add(getString(R.string.myremind_row, row.getAsString("name"),
                    TimeFormatter.format(row.getAsLong("pubdate")),
                    getString(row.getAsInteger("status") == 1 ? R.string.myremind_opened : R.string.myremind_unopen)));
        }
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void refreshData() {
        // Passes this fragment as the listener, so the rows come back through onGiftsReceived.
        RemindDataManager.getInstance().query(getActivity(), getType(), this);
    }

    /**
     * Query text changes are ignored; the list depends only on getType().
     */
    @Override
    public final void onQueryChanged(String query) {
    }
}
