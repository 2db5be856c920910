package molo.mpoint;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import molo.molo.R;

import static org.junit.Assert.assertEquals;
import static molo.molo.StandInSession.open;

/** The local reward catalogue and coupons the data manager builds, as the M-point screens show them. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** Job 39: nine rewards in the store, one 100-point coupon and three code batches in my points. */
	@Test
	public void rewardCatalogueAndCoupons() throws Exception {
		MPointCenterActivity centre = Robolectric.buildActivity(MPointCenterActivity.class).setup().get();
		ListView rewards = (ListView) centre.findViewById(R.id.lv_MPoint);
		assertEquals(9, rewards.getAdapter().getCount());
		assertEquals("150 game card points", text(rewards, 0, R.id.tv_title));
		assertEquals("1500", text(rewards, 0, R.id.tv_point));

		MyMPointActivity coupons = Robolectric.buildActivity(MyMPointActivity.class,
				new Intent().putExtra("selectType", 1)).setup().get();
		ListView list = (ListView) coupons.findViewById(R.id.lv_MyMPoint);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("100", text(list, 0, R.id.tv_mpoint));
		MyMPointActivity batches = Robolectric.buildActivity(MyMPointActivity.class,
				new Intent().putExtra("selectType", 2)).setup().get();
		list = (ListView) batches.findViewById(R.id.lv_MyMPoint);
		assertEquals(3, list.getAdapter().getCount());
		// Batch 2 (level 3) of reward 2 (50 game card points, 500 each).
		assertEquals("1500", text(list, 2, R.id.tv_mpoint));
	}

	/** Job 39: the records button lists my exchanges; a tap on one opens it with its codes. */
	@Test
	public void recordRowOpensTheRecord() throws Exception {
		MPointCenterActivity centre = Robolectric.buildActivity(MPointCenterActivity.class).setup().get();
		centre.findViewById(R.id.btn_store).performClick();
		Activity records = open(centre);
		ListView list = (ListView) records.findViewById(R.id.lv_MyMPoint);
		list.getAdapter().getView(2, null, list).performClick();
		Activity record = open(records);
		assertEquals("50 game card points", ((TextView) record.findViewById(R.id.tv_Title)).getText().toString());
		assertEquals(10, ((TextView) record.findViewById(R.id.tv_pointData)).getText().toString().split("\n").length);
	}
}
