/*
 * Clicks each row of ActivityFragment in turn and checks which screen it starts; no server is
 * used, so only navigation is tested. getNextStartedActivity removes each started intent, so every
 * check sees only the latest click. The gift row opens SearchForumActivity with type "2", and the
 * shop and recommend rows open their screens. The task row opens TaskListActivity and also shows a
 * toast with the all-tasks title, and the sort row starts nothing.
 */
package com.du91.mobilegamebox.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.activity.ActivityFragment;
import com.du91.mobilegamebox.apprecommend.AppRecommendActiviy;
import com.du91.mobilegamebox.search.SearchForumActivity;
import com.du91.mobilegamebox.shop.ShopIndexActivity;
import com.du91.mobilegamebox.task.TaskListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscoverRowsTest {

	/** Each row of the activity tab opens its screen; the sort row does nothing. */
	@Test
	public void eachRowOpensItsScreen() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ActivityFragment()).commit();
		// Runs the queued fragment commit so the rows exist before they are clicked.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();

		root.findViewById(R.id.item_gift_layout).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchForumActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("type"));

		root.findViewById(R.id.item_shop_layout).performClick();
		assertEquals(ShopIndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		root.findViewById(R.id.item_task_layout).performClick();
		assertEquals(TaskListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(activity.getString(R.string.title_task_all), ShadowToast.getTextOfLatestToast());

		root.findViewById(R.id.item_recommend_layout).performClick();
		assertEquals(AppRecommendActiviy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		root.findViewById(R.id.item_sort_layout).performClick();
		// null shows the sort click started nothing, since the recommend click's intent was
		// already taken.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
