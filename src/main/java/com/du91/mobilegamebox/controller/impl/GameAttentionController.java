/*
 * Draws a followed-game store row in the shared game item layout, reading its columns by name, and
 * opens the game's detail on click. Unlike the ranked row, it adds no download button.
 */
package com.du91.mobilegamebox.controller.impl;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.bean.listener.ItemOpenListener;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.notify.DownloadCountFormatter;
import com.du91.mobilegamebox.notify.FileSizeFormatter;

/**
 * A followed game row of My games (a stored archive row); it opens the game's detail.
 */
public final class GameAttentionController implements Controller {

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.adapter_game_item_layout, null);
    }

    @Override
    public void bindView(Context context, Object item, View view) {
        // Columns used: litpic for the icon, title, version, size, click for the download count,
        // and pagename.
        ContentValues row = (ContentValues) item;
        ((SmartImageView) view.findViewById(R.id.item_layout_imageview)).setImageUrl(row.getAsString("litpic"));
        ((TextView) view.findViewById(R.id.item_layout_title)).setText(row.getAsString("title"));
        ((TextView) view.findViewById(R.id.item_layout_content)).setText(row.getAsString("version") + "  "
                + FileSizeFormatter.format(row.getAsLong("size")));
        ((TextView) view.findViewById(R.id.item_layout_download)).setText(DownloadCountFormatter.format(row.getAsLong("click")));
        // Open type 0 always routes to GameDetailActivity with the pagename column.
        view.setOnClickListener(new ItemOpenListener(context, 0, null, row.getAsString("pagename")));
    }

    @Override
    public void unbindView(View view) {
        // Clearing the listener stops a recycled view from opening the previous row's game.
        view.setOnClickListener(null);
    }
}
