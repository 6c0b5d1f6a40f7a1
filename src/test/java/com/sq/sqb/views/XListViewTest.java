package com.sq.sqb.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.sq.sqb.ShopTestRunner;
import com.sq.sqb.searchtags.KeywordsFlow;

/** The pull and tap rules of the own list views that the paged screens rest on. */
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
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses at y, moves by dy in steps and lifts the finger. */
	private void drag(View v, float y, float dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	private View footer() {
		return list.getChildAt(list.getChildCount() - 1);
	}

	@Test
	public void pullingTheHeaderPastItsHeightRefreshes() {
		drag(list, 20, 60); // opens the header by a third of its height
		assertEquals(0, refreshes);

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
		drag(list, 100, -300);
		footer().performClick();
		assertEquals(0, loads);

		list.setPullLoadEnable(true);
		shadowOf(Looper.getMainLooper()).idle();
		footer().performClick();
		assertEquals(1, loads);
		footer().performClick(); // already loading
		assertEquals(1, loads);

		list.stopLoadMore();
		drag(list, 100, -300);
		assertEquals(2, loads);

		list.stopLoadMore();
		list.setPullLoadEnable(false);
		footer().performClick();
		drag(list, 100, -300);
		assertEquals(2, loads);
	}

	@Test
	public void theBladeGivesTheLetterUnderTheFinger() {
		BladeView blade = new BladeView(activity);
		final List<String> letters = new ArrayList<String>();
		blade.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {
				letters.add(s);
			}
		});
		activity.setContentView(blade, new FrameLayout.LayoutParams(30, 260)); // 10 px a letter
		shadowOf(Looper.getMainLooper()).idle();

		long t = SystemClock.uptimeMillis();
		blade.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 15, 5, 0));
		blade.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 15, 8, 0));
		blade.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 15, 185, 0));
		blade.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 15, 400, 0));
		blade.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 15, 400, 0));
		assertEquals(java.util.Arrays.asList("A", "S", "Z"), letters);
	}

	@Test
	public void aSodukuListInsideAScrollViewLaysOutEveryRow() {
		String[] rows = new String[40];
		java.util.Arrays.fill(rows, "row");
		SodukuListView inner = new SodukuListView(activity);
		inner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(inner);
		activity.setContentView(scroll);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(40, inner.getChildCount());
	}

	@Test
	public void theKeywordsFlowShowsTenFedWordsAndPassesTaps() {
		KeywordsFlow flow = new KeywordsFlow(activity);
		final List<String> tapped = new ArrayList<String>();
		flow.setOnItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tapped.add(((TextView) v).getText().toString());
			}
		});
		for (int i = 0; i < 15; i++) {
			flow.feedKeyword("w" + i);
		}
		flow.go2Show(1); // before the view has a size: shown once laid out
		activity.setContentView(flow);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(KeywordsFlow.MAX, flow.getChildCount());
		flow.getChildAt(3).performClick();
		assertEquals(java.util.Arrays.asList("w3"), tapped);

		flow.rubKeywords();
		flow.feedKeyword("new");
		flow.go2Show(2);
		assertEquals(1, flow.getChildCount());
	}

	/** Rows A,A,A,B,B,B,C... as CityListAdapter groups them; records the list's header calls. */
	static class LetterAdapter extends ArrayAdapter<String> implements PinnedHeaderListView.PinnedHeaderAdapter,
			SectionIndexer {
		final List<String> calls = new ArrayList<String>();

		LetterAdapter(Activity activity, String[] rows) {
			super(activity, android.R.layout.simple_list_item_1, rows);
		}

		public int getPinnedHeaderState(int position) {
			if (position < 0 || position >= getCount()) {
				return 0;
			}
			return getPositionForSection(getSectionForPosition(position) + 1) - 1 == position ? 2 : 1;
		}

		public void configurePinnedHeader(View header, int position, int alpha) {
			calls.add(((TextView) header).getText() + "@" + position + (alpha == 255 ? "" : " faded"));
		}

		public Object[] getSections() {
			return null;
		}

		public int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				if (getItem(i).charAt(0) == section) {
					return i;
				}
			}
			return -1;
		}

		public int getSectionForPosition(int position) {
			return getItem(position).charAt(0);
		}
	}

	@Test
	public void thePinnedLetterIsTheFirstRowsGroupAndIsPushedByTheNext() {
		PinnedHeaderListView cities = new PinnedHeaderListView(activity);
		TextView hot = new TextView(activity);
		hot.setText("hot");
		cities.addHeaderView(hot);
		LetterAdapter adapter = new LetterAdapter(activity, new String[] { "A1", "A2", "A3", "B1", "B2", "B3",
				"C1", "C2", "C3", "C4", "C5", "C6", "C7", "C8", "C9", "C10", "C11", "C12", "C13", "C14" });
		cities.setAdapter(adapter);
		activity.setContentView(cities);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, adapter.calls.size()); // the list's own header row on top: no letter

		cities.setSelection(2); // second A row on top
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("A@1", adapter.calls.get(adapter.calls.size() - 1));

		int row = cities.getChildAt(0).getHeight();
		cities.setSelectionFromTop(3, 3 - row); // last A row all but gone: B pushes the A up
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("A@2 faded", adapter.calls.get(adapter.calls.size() - 1));
	}
}
