/*
 * Robolectric tests of the news tab of MainActivity: the card list, the unread marks, the tab
 * badge count and pull-to-refresh. Cards are read by index from the cardList container. text
 * reports a view's text only while it is visible, and badge reads the tab badge the same way.
 * Refresh is driven by calling the SwipeRefreshLayout's private listener through reflection, and a
 * failing data source is made by loading sample data from a path with no file.
 */
package jp.co.quarenia.musenavi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import jp.co.quarenia.android.baasatrakuza.SampleData;
import jp.co.quarenia.musenavi.Museum;
import jp.co.quarenia.musenavi.R;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Museum.setUp();
        main = Museum.start(MainActivity.class);
        // Idling lets the list built after start finish before each test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Museum.tearDown();
    }

    private ViewGroup cards() {
        return (ViewGroup) main.findViewById(R.id.cardList);
    }

    /**
     * null means the view is not VISIBLE, so a GONE or INVISIBLE unread label or badge both read
     * as null.
     */
    private String text(View card, int id) {
        View view = card.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    private String badge() {
        // getRootView climbs to the window root, so the badge is found wherever the tab widget
        // sits.
        return text(main.findViewById(R.id.tab_badge).getRootView(), R.id.tab_badge);
    }

    @Test
    public void listsReleasedNewsNewestFirstWithUnreadMarksAndBadge() {
        // Two released items, newest first: only the second has an image, both are unread, and the
        // badge shows 2.
        assertEquals(2, cards().getChildCount());
        View first = cards().getChildAt(0);
        assertEquals("休館日のお知らせ", text(first, R.id.title_text));
        assertEquals("May 01, 2026", text(first, R.id.date_text));
        assertEquals(View.GONE, first.findViewById(R.id.image_layout).getVisibility());
        // 既読履歴が readFlg false のお知らせも未読
        assertEquals("Unread", text(first, R.id.unread_text));
        View second = cards().getChildAt(1);
        assertEquals("企画展のお知らせ", text(second, R.id.title_text));
        assertEquals(View.VISIBLE, second.findViewById(R.id.image_layout).getVisibility());
        assertEquals("Unread", text(second, R.id.unread_text));
        assertEquals("2", badge());
    }

    @Test
    public void openingUnreadNewsMarksItReadOnce() {
        // Clicks go to the inner cardView of card 1.
        View card = cards().getChildAt(1).findViewById(R.id.cardView);
        card.performClick();
        Intent detail = shadowOf(Museum.app()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        assertEquals("企画展のお知らせ", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        // 500 ms of clock lets the read mark be stored and the list updated, dropping the badge
        // from 2 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("1", badge());
        assertEquals(null, text(card, R.id.unread_text));
        // Opening the same news again must not lower the count a second time.
        card.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("1", badge());

        // The read state still shows after leaving the tab and coming back.
        main.mTabhost.setCurrentTab(1);
        main.mTabhost.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", badge());
        assertEquals(null, text(cards().getChildAt(1), R.id.unread_text));
    }

    @Test
    public void refreshRebuildsListAndServerFailureLeavesItEmpty() throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_layout);
        // mListener is private in SwipeRefreshLayout, so reflection fetches it to trigger a
        // refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set first, as a swipe would, so the test can check that the refresh turns it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, cards().getChildCount());
        assertFalse(swipe.isRefreshing());

        // 一覧の表示前にタブを離れても落ちない
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        main.mTabhost.setCurrentTab(1);
        // Applies the tab's fragment switch at once, before the refresh result is delivered.
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        main.mTabhost.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again because returning to the tab may create a new view.
        swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_layout);
        assertEquals(2, cards().getChildCount());

        // Loading a missing file makes the next refresh fail; the list ends empty with both
        // spinners hidden and the swipe layout still shown.
        SampleData.load("/nonexistent.json");
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, cards().getChildCount());
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        assertTrue(swipe.getVisibility() == View.VISIBLE);
    }
}
