/*
 * Shows the game's category, version, formatted size and formatted download count as one string,
 * built from the "response" argument. It reuses the shared link layout and hides the open button.
 */
package com.du91.mobilegamebox.game.extend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.game.model.GameDetailInfo;
import com.du91.mobilegamebox.notify.DownloadCountFormatter;
import com.du91.mobilegamebox.notify.FileSizeFormatter;

/**
 * The information tab: the game's category, version, size and download count.
 */
public class GameDetailWebInformationFragment extends AbsFragment {

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_game_detail_link, container, false);
    }

    @Override
    protected void onContentViewReady(View view) {
        GameDetailInfo info = (GameDetailInfo) getArguments().getSerializable("response");
        ((TextView) view.findViewById(R.id.game_detail_text)).setText(getString(R.string.game_detail_information,
                info.category, info.version, FileSizeFormatter.format(info.size),
                DownloadCountFormatter.format(info.downloadCount)));
        // The shared link layout carries a button this tab does not use; GONE also frees its
        // space.
        view.findViewById(R.id.game_detail_open).setVisibility(View.GONE);
    }
}
