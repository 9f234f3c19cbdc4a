/*
 * Builds a game row from a layout that subclasses can swap through getLayoutId, inserting a
 * DownloadButtonController's button into the item_view_operation container. bindView fills the
 * text and image views from a GameDownloadInfo, attaches an ItemOpenListener and binds the button
 * to the game; unbindView undoes both. Each controller owns one button controller, whose button is
 * the one made by the last createView.
 */
package com.du91.mobilegamebox.controller.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.DownloadButtonController;
import com.du91.mobilegamebox.controller.bean.listener.ItemOpenListener;
import com.du91.mobilegamebox.controller.model.GameDownloadInfo;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.notify.DownloadCountFormatter;
import com.du91.mobilegamebox.notify.FileSizeFormatter;
import com.du91.mobilegamebox.notify.ItemSerializer;

/**
 * A ranked game row: icon, name, version and size, download count and the download button; the
 * row opens the game's detail.
 */
public class GameSortListController implements Controller {
    private final DownloadButtonController downloadController;

    public GameSortListController(Context context, DownloadGameListenerSheet sheet) {
        downloadController = new DownloadButtonController(context, sheet);
    }

    /**
     * Overrides must keep the ids used below, including a ViewGroup with the id
     * item_view_operation.
     */
    protected int getLayoutId() {
        return R.layout.adapter_game_item_layout;
    }

    @Override
    public final View createView(Context context) {
        // createView is final, so every layout gets the download button.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        ((ViewGroup) view.findViewById(R.id.item_view_operation)).addView(downloadController.createView(context));
        return view;
    }

    @Override
    public void bindView(Context context, Object item, View view) {
        GameDownloadInfo game = (GameDownloadInfo) item;
        ((SmartImageView) view.findViewById(R.id.item_layout_imageview)).setImageUrl(game.iconUrl);
        ((TextView) view.findViewById(R.id.item_layout_title)).setText(game.name);
        ((TextView) view.findViewById(R.id.item_layout_content)).setText(FileSizeFormatter.format(game.size));
        ((TextView) view.findViewById(R.id.item_layout_download)).setText(DownloadCountFormatter.format(game.downloadCount));
        view.setOnClickListener(new ItemOpenListener(context, game.openType, game.openParam, game.packageName));
        // The button controller registers on the listener sheet here, so unbindView must run
        // before the next bind to unregister the old key.
        downloadController.bind(ItemSerializer.serialize(game));
    }

    @Override
    public void unbindView(View view) {
        view.setOnClickListener(null);
        downloadController.unbind();
    }
}
