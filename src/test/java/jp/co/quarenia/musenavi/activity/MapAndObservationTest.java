/*
 * Robolectric tests of the map tab, the standalone LocalMapActivity and observation, the path by
 * which a heard beacon or a GPS fix opens an exhibit screen. Each test enables the shadow
 * Bluetooth adapter, opens the map tab through showMapTab, then feeds beacons with hear or a
 * location through the shadow LocationManager. After each event, nextScreen reports which screen
 * was started. Tests that change the map table write it before showMapTab, so the new rows are in
 * place when the tab is built. Played history and the group and route choices are kept through
 * PreferenceUtil and change what observation opens.
 */
package jp.co.quarenia.musenavi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import jp.co.quarenia.android.baasatrakuza.SampleData;
import jp.co.quarenia.android.baasatrakuza.client.BeaconReceiverClient;
import jp.co.quarenia.android.baasatrakuza.model.BeaconInfoUnknown;
import jp.co.quarenia.musenavi.Museum;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.DatabaseHelper;
import jp.co.quarenia.musenavi.entity.LocalMapTable;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class MapAndObservationTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Museum.setUp();
        // Enabled in setUp, so Bluetooth is already on when MainActivity starts in showMapTab.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        Museum.tearDown();
    }

    private void showMapTab() {
        // Starts a new MainActivity on every call, which lets a test rebuild the screen after
        // changing the database.
        main = Museum.start(MainActivity.class);
        // Tab index 1 is the map tab; idling lets the tab's pending work run before its views are
        // read.
        main.mTabhost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the guide text only while it is shown, so a hidden guide reads as null and can be
     * checked with assertNull.
     */
    private static String guide(View root) {
        TextView guide = (TextView) root.findViewById(R.id.guide_message);
        return guide.getVisibility() == View.VISIBLE ? guide.getText().toString() : null;
    }

    /** 次に起動された画面のクラス名（なければ null） */
    private static String nextScreen() {
        // Each call consumes one started Intent, so a test checks for a screen once per event.
        Intent next = shadowOf(Museum.app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Hands a reading directly to BeaconReceiverClient.receive; rssi is in dBm, so -50 is a
     * stronger signal than -70.
     */
    private static void hear(String beaconId, int rssi) {
        BeaconReceiverClient.receive(new BeaconInfoUnknown(beaconId, rssi));
    }

    @Test
    public void mapTabShowsMarkersAndArrowsCycleMaps() {
        showMapTab();
        ViewGroup markers = (ViewGroup) main.findViewById(R.id.layout_marker_view);
        View map = main.findViewById(R.id.local_map_image);
        assertEquals("1階", guide(main.getWindow().getDecorView()));
        assertEquals(3, markers.getChildCount());
        // 展示品1: マップ画像 200x150 の (50, 40)、カテゴリ C0001 の色
        View marker = markers.getChildAt(0);
        // The image is fitted inside the view keeping its aspect ratio and centred, so the scale
        // is the smaller ratio; e.g. a 400x400 view gives scale 2, a 400x300 image offset 50 down,
        // and a marker centre at (0+100, 50+80) = (100, 130).
        float scale = Math.min(map.getWidth() / 200f, map.getHeight() / 150f);
        // Translation places the marker's top-left corner, so half its size is added to compare
        // centres; the 1-pixel delta absorbs rounding.
        assertEquals((map.getWidth() - 200 * scale) / 2 + 50 * scale, marker.getTranslationX() + marker.getWidth() / 2f, 1f);
        assertEquals((map.getHeight() - 150 * scale) / 2 + 40 * scale, marker.getTranslationY() + marker.getHeight() / 2f, 1f);
        // The colour is read from the marker's GradientDrawable background; children 0 and 2 are
        // expected to differ.
        assertEquals(0xFF1E88E5, ((GradientDrawable) marker.getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFE53935, ((GradientDrawable) markers.getChildAt(2).getBackground()).getColor().getDefaultColor());

        // The second map has no guide and no markers. The arrows wrap around, so with three maps a
        // third right click returns to the first and left goes back to the last.
        Museum.click(main.findViewById(R.id.right_button));
        assertNull(guide(main.getWindow().getDecorView()));
        assertEquals(0, markers.getChildCount());
        Museum.click(main.findViewById(R.id.right_button));
        assertEquals("屋上庭園", guide(main.getWindow().getDecorView()));
        Museum.click(main.findViewById(R.id.right_button));
        assertEquals("1階", guide(main.getWindow().getDecorView()));
        Museum.click(main.findViewById(R.id.left_button));
        assertEquals("屋上庭園", guide(main.getWindow().getDecorView()));

        // Two more left clicks step back from the last map to the first, whose first marker opens
        // the exhibit detail.
        Museum.click(main.findViewById(R.id.left_button));
        Museum.click(main.findViewById(R.id.left_button));
        markers.getChildAt(0).performClick();
        assertEquals(WorksDetailActivity.class.getName(), nextScreen());
    }

    @Test
    public void arrowsHiddenWithOneMapOrNone() throws Exception {
        // Replaces the map table with a single row holding only a code, so there is nothing to
        // cycle through.
        DatabaseHelper.replaceAll(Museum.app(), LocalMapTable.class,
                Collections.<Map<String, Object>>singletonList(Collections.<String, Object>singletonMap("code", "M0001")));
        showMapTab();
        // INVISIBLE rather than GONE is expected, so the arrows keep their space in the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.left_button).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.right_button).getVisibility());

        // 未ダウンロード: マップなしでも画面は開き、矢印は出ない
        DatabaseHelper.replaceAll(Museum.app(), LocalMapTable.class, Collections.<Map<String, Object>>emptyList());
        showMapTab();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.right_button).getVisibility());
        // LocalMapActivity is also started with the empty table and must open without any map.
        LocalMapActivity activity = Museum.start(LocalMapActivity.class);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.right_button).getVisibility());
    }

    @Test
    public void localMapActivityShowsMapsWithTitlesAndCloses() {
        LocalMapActivity activity = Robolectric.setupActivity(LocalMapActivity.class);
        assertEquals("1階", activity.getSupportActionBar().getTitle().toString());
        assertEquals(3, activity.getMMarkerLayout().getChildCount());
        Museum.click(activity.findViewById(R.id.right_button));
        // The second map shows no guide on the tab but still gives this screen a title.
        assertEquals("Map", activity.getSupportActionBar().getTitle().toString());
        // The list button closes the map screen rather than opening another.
        Museum.click(activity.findViewById(R.id.list_button));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void observationOpensUnplayedExhibitsOfDetectedSpot() {
        showMapTab();
        // Clears earlier starts so only launches caused by observation are seen.
        shadowOf(Museum.app()).clearNextStartedActivities();
        // The same beacon heard here at -66 opens nothing, but heard later at -65 it opens the
        // selection screen.
        hear("DB000003", -66);
        assertNull(nextScreen());
        hear("DB000001", -70);
        assertEquals(WorksDetailActivity.class.getName(), nextScreen());
        hear("DB000002", -50);
        assertNull(nextScreen());

        hear("DB000003", -65);
        assertEquals(SelectExhibitActivity.class.getName(), nextScreen());
        // The selection screen lists two exhibits; the first card's author line is hidden, the
        // second shows exhibit 3 with its title and author.
        SelectExhibitActivity select = Robolectric.setupActivity(SelectExhibitActivity.class);
        ViewGroup cards = (ViewGroup) select.findViewById(R.id.cardLinear);
        assertEquals(2, cards.getChildCount());
        assertEquals(View.GONE, cards.getChildAt(0).findViewById(R.id.card_exhibit_author).getVisibility());
        View third = cards.getChildAt(1);
        assertEquals("3", ((TextView) third.findViewById(R.id.card_exhibit_no)).getText().toString());
        assertEquals("緑の彫刻", ((TextView) third.findViewById(R.id.card_exhibit_title)).getText().toString());
        assertEquals("山田 太郎", ((TextView) third.findViewById(R.id.card_exhibit_author)).getText().toString());
        third.findViewById(R.id.cardView).performClick();
        assertEquals(WorksDetailActivity.class.getName(), nextScreen());

        // GPS: 再生済みの展示品は開かない
        PreferenceUtil.addPlayedExhibitCode(Museum.app(), "E0001");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(35.68121);
        location.setLongitude(139.76711);
        // simulateLocation passes the fix to listeners registered on the shadow LocationManager;
        // idling runs the callbacks it posted.
        shadowOf((LocationManager) Museum.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        // E0001 is marked played, so this fix opens nothing.
        assertNull(nextScreen());
        // reset_played_hist clears that history, so the same fix opens the detail again.
        Museum.click(main.findViewById(R.id.reset_played_hist));
        shadowOf((LocationManager) Museum.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WorksDetailActivity.class.getName(), nextScreen());
    }

    @Test
    public void groupAndRouteChoicesFilterObservation() {
        showMapTab();
        // Tapping the group area gives a spinner with three entries, the first shown as All.
        Museum.click(main.findViewById(R.id.select_group_area));
        assertEquals(3, main.groupSpinner.getCount());
        assertEquals("All", main.selectGroupText.getText().toString());
        // Choosing index 2 stores C0002 and shows its name; afterwards DB000001 opens nothing
        // while DB000003 still opens a detail.
        main.groupSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("彫刻", main.selectGroupText.getText().toString());
        assertEquals("C0002", PreferenceUtil.getSelectedGroup(Museum.app()));
        shadowOf(Museum.app()).clearNextStartedActivities();
        hear("DB000001", -60);
        assertNull(nextScreen());
        hear("DB000003", -60);
        assertEquals(WorksDetailActivity.class.getName(), nextScreen());

        // With the group back at index 0 and route 1 chosen, both beacons open a detail screen.
        main.groupSpinner.setSelection(0);
        main.routeSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("おすすめルート", main.selectRouteText.getText().toString());
        hear("DB000001", -60);
        assertEquals(WorksDetailActivity.class.getName(), nextScreen());
        hear("DB000003", -60);
        assertEquals(WorksDetailActivity.class.getName(), nextScreen());
    }
}
