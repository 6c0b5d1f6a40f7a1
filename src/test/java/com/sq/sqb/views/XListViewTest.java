/*
 * Drives an XListView inside a Robolectric activity with synthetic touch drags and footer clicks,
 * counting the listener's onRefresh and onLoadMore calls. showList attaches a three-item adapter
 * and the counting listener, then idles the main looper so the list is laid out before any
 * gesture. Each test checks that a call comes once per gesture, not again until stopRefresh or
 * stopLoadMore, and not at all once that pull is disabled.
 */
package com.sq.sqb.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.sq.sqb.ShopTestRunner;

/** XListView's listener calls: pull to refresh, load more, that the paged screens rest on. */
@RunWith(ShopTestRunner.class)
public class XListViewTest {

	private Activity activity;
	private XListView list;
	private int refreshes, loads;

	@Before
	public void showList() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		activity.setContentView(list);
		// Runs the main looper's pending work so the list has its layout before the first drag.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses at y, moves by dy in steps and lifts the finger. */
	private void drag(View v, float y, float dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		// Ten moves of dy/10 each: from y 20 with dy 300, the finger goes through 50, 80 and so on
		// to 320.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y + dy, 0));
		// Lets posted and delayed work up to one second run, so the list settles before the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	private View footer() {
		// The test takes the last child on screen as the footer.
		return list.getChildAt(list.getChildCount() - 1);
	}

	@Test
	public void pullingTheHeaderPastItsHeightRefreshes() {
		drag(list, 20, 60); // opens the header by a third of its height
		assertEquals(0, refreshes);

		// A 300-pixel drag goes past the header's height, so it refreshes.
		drag(list, 20, 300);
		assertEquals(1, refreshes);
		drag(list, 20, 300); // still refreshing: no second call
		assertEquals(1, refreshes);

		list.stopRefresh();
		drag(list, 20, 300);
		assertEquals(2, refreshes);

		list.stopRefresh();
		list.setPullRefreshEnable(false);
		drag(list, 20, 300);
		assertEquals(2, refreshes);
	}

	@Test
	public void theFooterLoadsMoreOnlyWhileLoadingMoreIsOn() {
		// An upward drag and a footer click while load more is still off must not call onLoadMore.
		drag(list, 100, -300);
		footer().performClick();
		assertEquals(0, loads);

		list.setPullLoadEnable(true);
		// Runs the pending work from enabling load more before the footer is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		footer().performClick();
		assertEquals(1, loads);
		footer().performClick(); // already loading
		assertEquals(1, loads);

		list.stopLoadMore();
		// After stopLoadMore, an upward drag past the end loads again without a click.
		drag(list, 100, -300);
		assertEquals(2, loads);

		list.stopLoadMore();
		list.setPullLoadEnable(false);
		footer().performClick();
		drag(list, 100, -300);
		assertEquals(2, loads);
	}
}
