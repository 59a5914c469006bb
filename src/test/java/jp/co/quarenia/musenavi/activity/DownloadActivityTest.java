/*
 * Tests DownloadActivity. A successful download from the sample data fills the local map, exhibit
 * and spot tables, sets the downloaded flag, returns RESULT_OK and starts MainActivity. A failed
 * client initialization leads to AlertActivity with MSG_004, whose positive button closes it. The
 * skip button appears only once a download has been recorded.
 */
package jp.co.quarenia.musenavi.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import jp.co.quarenia.android.baasatrakuza.SampleData;
import jp.co.quarenia.musenavi.Museum;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.ExhibitDAO;
import jp.co.quarenia.musenavi.dao.LocalMapDAO;
import jp.co.quarenia.musenavi.dao.SpotDAO;
import jp.co.quarenia.musenavi.entity.LocalMapTable;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Test
    public void downloadFillsDatabaseAndOpensMain() throws Exception {
        SampleData.load(SampleData.SAMPLE);
        final DownloadActivity download = Robolectric.setupActivity(DownloadActivity.class);
        // Skip is hidden because no earlier download has been recorded.
        assertEquals(View.GONE, download.mDownloadSkipButton.getVisibility());

        Museum.click(download.mDownloadButton);
        // Both buttons are disabled while the download runs, so it cannot be started twice.
        assertTrue(!download.mDownloadButton.isEnabled() && !download.mDownloadSkipButton.isEnabled());
        // The download completes asynchronously; the activity finishing marks its end.
        Museum.waitUntil(download::isFinishing);

        // The progress text shows completed steps over the total, so "9 / 9" means every step ran.
        assertEquals("9 / 9", download.downloadText.getText().toString());
        assertTrue(PreferenceUtil.getDownloadedFlg(Museum.app()));
        assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());
        assertEquals(MainActivity.class.getName(),
                shadowOf(Museum.app()).getNextStartedActivity().getComponent().getClassName());

        List<LocalMapTable> maps = LocalMapDAO.selectAllOrderBySortNum(Museum.app());
        assertEquals(3, maps.size());
        assertEquals("1階", maps.get(0).getName());
        // The map image is compared byte for byte with the stub file, so it must be stored
        // unchanged.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/images/map1.png")), maps.get(0).getImage());
        assertEquals(4, ExhibitDAO.select(Museum.app(), false).size());
        // The spot's beacon column keeps the comma-joined ids.
        assertEquals("DB000001,DB000002", SpotDAO.selectAll(Museum.app()).get(0).getBeacon());
    }

    @Test
    public void serverFailureOpensErrorScreen() throws Exception {
        // The missing file makes client initialization fail, so pressing download leads to the
        // error path.
        SampleData.load("/nonexistent.json");
        final DownloadActivity download = Robolectric.setupActivity(DownloadActivity.class);
        Museum.click(download.mDownloadButton);
        Museum.waitUntil(download::isFinishing);

        Intent alert = shadowOf(Museum.app()).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals(download.getString(R.string.MSG_004), alert.getStringExtra("message"));

        // Builds AlertActivity from the very intent that was started, so the message extra reaches
        // the dialog.
        AlertActivity screen = Robolectric.buildActivity(AlertActivity.class, alert).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(download.getString(R.string.MSG_004), message.getText().toString());
        // Pressing the positive button must finish AlertActivity.
        Museum.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void skipShowsOnlyAfterAnEarlierDownload() {
        // Only the flag is set and no data is loaded, because skipping goes straight to
        // MainActivity.
        PreferenceUtil.setDownloadedFlg(Museum.app(), true);
        DownloadActivity download = Robolectric.setupActivity(DownloadActivity.class);
        assertEquals(View.VISIBLE, download.mDownloadSkipButton.getVisibility());

        Museum.click(download.mDownloadSkipButton);
        assertEquals(MainActivity.class.getName(),
                shadowOf(Museum.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(download.isFinishing());
    }
}
