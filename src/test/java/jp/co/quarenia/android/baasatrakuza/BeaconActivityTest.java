/*
 * Before each test, loads the sample data into the client and starts BeaconActivity. Each test
 * presses one button and compares every TextView string under the contents view, in layout order.
 */
package jp.co.quarenia.android.baasatrakuza;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeaconActivityTest {
    private BeaconActivity activity;

    @Before
    public void setUp() {
        SampleData.load(SampleData.SAMPLE);
        activity = Robolectric.setupActivity(BeaconActivity.class);
    }

    /**
     * Collects texts depth first through SampleData.texts, so the expected lists must follow the
     * order in which rows are added to the view.
     */
    private List<String> click(int id) {
        activity.findViewById(id).performClick();
        return SampleData.texts(activity.findViewById(R.id.contents));
    }

    @Test
    public void listsBeaconsInCodeRangeSortedByNameDescending() {
        // Each beacon gives two lines, and the type line ends in a newline that separates entries;
        // ids run DB000003, DB000002, DB000001.
        assertEquals(asList("ビーコンの数:3個\n",
                "beaconId:DB000003", "beaconType:0001\n",
                "beaconId:DB000002", "beaconType:0002\n",
                "beaconId:DB000001", "beaconType:0001\n"), click(R.id.show_beacon));
    }

    @Test
    public void listsBeaconSpotsWithCommaJoinedCodes() {
        // Each spot gives its comma-joined beacon ids followed by an empty TextView, hence the ""
        // entries.
        assertEquals(asList("ビーコンスポットの数:2個\n", "beaconId:DB000001,DB000002", "",
                "beaconId:DB000005", ""), click(R.id.show_beacon_spot));
    }
}
