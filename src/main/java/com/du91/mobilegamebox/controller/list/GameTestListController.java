/*
 * Extends the ranked row with test-calendar fields from a GameRecord: a day header shown only when
 * showDateHeader is set, the open time and test type, and a reminder button. The row keeps the
 * last bound record and context for its click handler. A click writes or deletes the reminder and
 * flips record.remindState, so the label and any later bind agree.
 */
package com.du91.mobilegamebox.controller.list;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.RemindService;
import com.du91.mobilegamebox.common.provider.data.RemindDataManager;
import com.du91.mobilegamebox.controller.model.GameRecord;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.notify.TimeFormatter;

/**
 * A test-server calendar row: the game row with its day header (the first row of each day group),
 * open time and test type, and the reminder button, which sets or clears the game's reminder.
 */
public final class GameTestListController extends GameSortListController implements View.OnClickListener {
    private final String[] dateTypes;
    private Context context;
    private GameRecord record;
    private Button remindButton;

    public GameTestListController(Context context, String[] dateTypes, DownloadGameListenerSheet sheet) {
        super(context, sheet);
        this.dateTypes = dateTypes;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_game_test_item_layout;
    }

    @Override
    public void bindView(Context context, Object item, View view) {
        // The base bind runs first and casts the item to GameDownloadInfo, which GameRecord
        // extends.
        super.bindView(context, item, view);
        this.context = context;
        record = (GameRecord) item;
        TextView header = (TextView) view.findViewById(R.id.item_date_header);
        header.setVisibility(record.showDateHeader ? View.VISIBLE : View.GONE);
        // dateType is 1-based: 1 picks dateTypes[0].
        header.setText(dateTypes[record.dateType - 1]);
        ((TextView) view.findViewById(R.id.item_open_time)).setText(record.openTime + "  " + record.testType);
        remindButton = (Button) view.findViewById(R.id.item_remind);
        remindButton.setOnClickListener(this);
        showRemindState();
    }

    private void showRemindState() {
        remindButton.setText(record.remindState == 1 ? R.string.game_remind_cancel : R.string.game_remind_set);
    }

    @Override
    public void onClick(View v) {
        // the test calendar's reminders are of type "180"
        if (record.remindState == 1) {
            // Deletes every reminder row with this id, whatever its type.
            RemindDataManager.removeRemind(context, record.id);
            record.remindState = 0;
        } else {
            // The reminder time is openTime as parsed by TimeFormatter. The service is started
            // only when a reminder is added.
            RemindDataManager.addRemind(context, "180", record.id, record.name, TimeFormatter.parse(record.openTime));
            RemindService.start(context);
            record.remindState = 1;
        }
        showRemindState();
    }
}
