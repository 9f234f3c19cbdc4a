/*
 * Loads a paged list of test-phase games for one category and tag and marks where each date group
 * starts. createRequest clears the group flags on page 1, and parseList turns each GameTestItem
 * into a GameRecord, setting showDateHeader on the first record of each dateType seen since then
 * and looking up its remind state. Because the flags persist across later pages, a group that
 * spans a page break is not headed twice. The controller gets the date type labels and the shared
 * download sheet.
 */
package com.du91.mobilegamebox.game;

import android.content.Context;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.BaseListAdapter;
import com.du91.mobilegamebox.common.provider.data.RemindDataManager;
import com.du91.mobilegamebox.controller.list.GameTestListController;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.game.model.GameTestItem;
import com.du91.mobilegamebox.game.model.GameTestRequests;
import com.du91.mobilegamebox.game.model.GameTestResponse;
import com.du91.mobilegamebox.controller.model.GameRecord;
import com.du91.mobilegamebox.net.GiftListRequest;

import java.util.ArrayList;
import java.util.List;

public final class GameTestLoader extends BaseListAdapter {

    // 每种日期类型是否已出现过，用于标记分组的第一项
    protected boolean[]   flags     = new boolean[4];

    private String category;
    private String       tag;
    /**
     * Read from the datetype string array resource and handed to the controller as row labels.
     */
    protected String[]    dateTypes;

    private DownloadGameListenerSheet sheet;
    private Context context;

    public GameTestLoader(Context context, String category, String tag,
              DownloadGameListenerSheet sheet) {
        super(context);
        this.category = category;
        this.tag = tag;

        dateTypes = context.getResources().getStringArray(R.array.datetype);
        this.sheet = sheet;
        this.context = context;
    }

    @Override
    public final GiftListRequest createRequest(int page) {
        // Page 1 means a fresh list, so headers must appear again; later pages keep the flags.
        if (page == 1) {

            for (int i = 0; i < flags.length; i++) {
                flags[i] = false;
            }
        }
        return GameTestRequests.create(category, tag, page);
    }

    @Override
    public final Controller createController() {
        return new GameTestListController(context, dateTypes, sheet);
    }

    @Override
    public final List parseList(Object response) {
        GameTestResponse testPage = (GameTestResponse) response;
        List<GameRecord> result = new ArrayList<GameRecord>();
        // A null response gives an empty list instead of an exception.
        if (testPage != null) {
            GameRecord info;
            for (int i = 0; i < testPage.items.size(); i++) {
                GameTestItem item = (GameTestItem) testPage.items.get(i);
                info = new GameRecord();
                info.id = item.id;
                info.name = item.name;
                info.iconUrl = item.iconUrl;
                info.packageName = item.packageName;
                info.openTime = item.openTime;
                info.testType = item.testType;
                info.url = item.url;
                info.dateType = item.dateType;
                info.size = item.size;
                info.version = item.version;
                info.versionCode = item.versionCode;
                info.downloadCount = item.downloadCount;
                info.summary = item.summary;
                // dateType is used as a 1-based index into four flags, so only 1 to 4 fit; any
                // other value throws ArrayIndexOutOfBoundsException. Example: dateTypes 2, 2, 3
                // give headers true, false, true.
                if (!flags[info.dateType - 1]) {
                    flags[info.dateType - 1] = true;
                    info.showDateHeader = true;
                } else {
                    info.showDateHeader = false;
                }

                // Looked up per record by name and id when the page is parsed.
                info.remindState = RemindDataManager.queryRemindState(context,info.name,info.id);
                
                
                result.add(info);
            }
            return result;
        }
        return result;
    }

    @Override
    public final boolean isLastPage(Object response) {
        GameTestResponse testPage = (GameTestResponse) response;
        // A null response or fewer than 20 items ends the list.
        return (testPage == null) || (testPage.items.size() < 20);
    }

}
