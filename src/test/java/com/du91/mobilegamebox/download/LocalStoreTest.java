package com.du91.mobilegamebox.download;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;

import com.du91.mobilegamebox.common.provider.data.RemindDataManager;
import com.du91.mobilegamebox.common.provider.manager.OnProviderUpdateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
	private List rows;

	private final OnProviderUpdateListener listener = new OnProviderUpdateListener() {
		public void onGiftsReceived(List gifts) {
			rows = gifts;
		}

		public void refreshData() {
		}

		public void onQueryChanged(String query) {
		}
	};

	@Test
	public void reminderIsStoredReadAndRemoved() {
		Context context = RuntimeEnvironment.getApplication();
		RemindDataManager.addRemind(context, "180", 201, "海岛求生", 1717207200L);

		assertEquals(1, RemindDataManager.queryRemindState(context, "海岛求生", 201));
		RemindDataManager.getInstance().query(context, "180", listener);
		assertEquals(1, rows.size());
		assertEquals(Long.valueOf(1717207200L), ((ContentValues) rows.get(0)).getAsLong("pubdate"));
		RemindDataManager.getInstance().query(context, "199", listener);
		assertEquals(0, rows.size());

		RemindDataManager.removeRemind(context, 201);
		assertEquals(0, RemindDataManager.queryRemindState(context, "海岛求生", 201));
	}
}
