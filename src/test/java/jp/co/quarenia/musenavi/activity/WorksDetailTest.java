/*
 * Robolectric tests of the exhibit detail screen and of the two ways MainActivity finds an
 * exhibit, QR scan and image recognition. open finds an exhibit by code through ExhibitDAO, hands
 * it to WorksDetailActivity through the static setExhibitTable and then starts the activity, so
 * the exhibit must be set before each start. next consumes one started Intent per call to see what
 * a click launched. Audio progress is driven by ShadowMediaPlayer and the main looper's clock.
 * Recognition results come from a JSON file named by the baas.data system property, which the last
 * test changes and then sets back to SampleData.SAMPLE.
 */
package jp.co.quarenia.musenavi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import jp.co.quarenia.android.baasatrakuza.SampleData;
import jp.co.quarenia.musenavi.Museum;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.ExhibitDAO;
import jp.co.quarenia.musenavi.entity.AuthorTable;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class WorksDetailTest {

    @Before
    public void setUp() throws Exception {
        Museum.setUp();
    }

    @After
    public void tearDown() {
        Museum.tearDown();
    }

    /**
     * If no exhibit matches, nothing is set and the activity starts with the exhibit set before;
     * if several match, the last one wins.
     */
    private static WorksDetailActivity open(String code) {
        for (ExhibitTable exhibit : ExhibitDAO.select(Museum.app(), false)) {
            if (exhibit.getCode().equals(code)) WorksDetailActivity.setExhibitTable(exhibit);
        }
        return Museum.start(WorksDetailActivity.class);
    }

    private static Intent next() {
        return shadowOf(Museum.app()).getNextStartedActivity();
    }

    @Test
    public void showsSectionsAndPagesAndZoomsTheGallery() {
        WorksDetailActivity detail = open("E0001");
        assertEquals("青い花瓶", detail.mExhibitNameText.getText().toString());
        assertEquals("山田 太郎", detail.mAuthorNameText.getText().toString());
        assertEquals("（1850 - ）", detail.mYearText.getText().toString());
        assertEquals("1890年", detail.mProductionText.getText().toString());
        assertEquals("磁器", detail.mMateTechText.getText().toString());
        // E0001 has gallery pages, so the frame is shown and the single image hidden; E0002 below
        // is the reverse.
        assertEquals(View.VISIBLE, detail.imageFrame.getVisibility());
        assertEquals(View.GONE, detail.mImageView.getVisibility());

        assertTrue(detail.indicatorView.getChildAt(0).isSelected());
        // Two pages: a second right click stays on page 1, so paging stops at the last page
        // instead of wrapping.
        Museum.click(detail.rightButton);
        assertEquals(1, detail.viewPager.getCurrentItem());
        assertTrue(detail.indicatorView.getChildAt(1).isSelected());
        Museum.click(detail.rightButton);
        assertEquals(1, detail.viewPager.getCurrentItem());
        // Pages are tagged with their index, which finds the page view whose scale is checked.
        View image = detail.viewPager.findViewWithTag(1);
        // Zoom steps by 0.5 within 1 to 3: five plus clicks from 1 stop at 3, one minus gives 2.5,
        // and five more minus clicks stop at 1.
        for (int i = 0; i < 5; i++) Museum.click(detail.plusButton);
        assertEquals(3f, image.getScaleX(), 0f);
        Museum.click(detail.minusButton);
        assertEquals(2.5f, image.getScaleX(), 0f);
        for (int i = 0; i < 5; i++) Museum.click(detail.minusButton);
        assertEquals(1f, image.getScaleX(), 0f);
        Museum.click(detail.leftButton);
        assertTrue(detail.indicatorView.getChildAt(0).isSelected());

        detail = open("E0002");
        assertEquals(View.GONE, detail.imageFrame.getVisibility());
        assertEquals(View.VISIBLE, detail.mImageView.getVisibility());
        // For E0002 the author, production and material rows with their titles and separators, the
        // play area and the movie button are all hidden.
        for (View view : new View[]{detail.mAuthorLayout, detail.mAuthorTitle, detail.mAuthorSeparator,
                detail.mProductionText, detail.mProductionTitle, detail.mProductionSeparator,
                detail.mMateTechText, detail.mMateTechTitle, detail.mMateTechSeparator,
                detail.mPlayRelative, detail.mMovieButton}) {
            assertEquals(View.GONE, view.getVisibility());
        }
        // E0004 hides the map button.
        assertEquals(View.GONE, open("E0004").mlayoutButtonMap.getVisibility());
    }

    @Test
    public void playsAudioAndShowsExplanationAndMovie() {
        // Registers a 60000 ms duration for the audio file, which the screen shows as 1:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:stubs/audio/exhibit1.wav"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        WorksDetailActivity detail = open("E0001");
        // Starting playback switches the icon to pause, shows the total time and records E0001 as
        // played.
        Museum.click(detail.mPlayButton);
        assertEquals("❚❚", detail.mPlayIcon.getText().toString());
        assertEquals("1:00", detail.mPlayEndTime.getText().toString());
        assertTrue(PreferenceUtil.getPlayedExhibitCodes(Museum.app()).contains("E0001"));
        // After 5500 ms the time label shows whole seconds, 0:05, and the seek bar is within 500
        // of 5500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("0:05", detail.mCurrentPlayTime.getText().toString());
        assertEquals(5500, detail.mSeekBar.getProgress(), 500);
        // A second click pauses; five more seconds pass and the time stays at 0:05.
        Museum.click(detail.mPlayButton);
        assertEquals("▶", detail.mPlayIcon.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("0:05", detail.mCurrentPlayTime.getText().toString());

        // The explanation button toggles the text panel, first visible, then gone.
        Museum.click(detail.mExplanationButton);
        assertEquals(View.VISIBLE, detail.mTextScrollView.getVisibility());
        assertEquals("この花瓶は窯で二度焼かれています。",
                ((TextView) detail.findViewById(R.id.explanation_text)).getText().toString());
        Museum.click(detail.mExplanationButton);
        assertEquals(View.GONE, detail.mTextScrollView.getVisibility());

        // The movie opens as an ACTION_VIEW Intent on the exhibit's movie address.
        Museum.click(detail.mMovieButton);
        Intent movie = next();
        assertEquals(Intent.ACTION_VIEW, movie.getAction());
        assertEquals("http://localhost/movie/exhibit1.mp4", movie.getDataString());
    }

    @Test
    public void mapButtonShowsOnlyThisExhibitsMarkerUntilBack() {
        WorksDetailActivity detail = open("E0003");
        // The map view inside the detail screen holds only E0003's marker, labelled 3, and hides
        // the header.
        Museum.click(detail.findViewById(R.id.button_map));
        ViewGroup markers = (ViewGroup) detail.findViewById(R.id.layout_marker_view);
        assertEquals(1, markers.getChildCount());
        assertEquals("3", ((TextView) markers.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_header).getVisibility());

        // Back first removes the map view instead of finishing, so the marker layout is gone and
        // the activity stays open.
        detail.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, detail.findViewById(R.id.layout_marker_view));
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void authorOpensAuthorDetailWithEmptyPartsHidden() {
        WorksDetailActivity detail = open("E0001");
        detail.mAuthorLayout.performClick();
        assertEquals(AuthorDetailActivity.class.getName(), next().getComponent().getClassName());
        AuthorDetailActivity author = Robolectric.setupActivity(AuthorDetailActivity.class);
        assertEquals("山田 太郎", author.mAuthorNameText.getText().toString());
        assertEquals("（1850 - ）", author.mYearText.getText().toString());
        assertEquals(View.VISIBLE, author.mImageView.getVisibility());
        assertEquals("明治期の陶芸家・彫刻家。", author.mDescriptionText.getText().toString());

        // An author with only a name is set before setup; year, image, divider and description
        // then all collapse to GONE.
        AuthorTable unknown = new AuthorTable();
        unknown.setName("作者不詳");
        AuthorDetailActivity.setAuthorTable(unknown);
        author = Robolectric.setupActivity(AuthorDetailActivity.class);
        assertEquals(View.GONE, author.mYearText.getVisibility());
        assertEquals(View.GONE, author.mImageView.getVisibility());
        assertEquals(View.GONE, author.mLine.getVisibility());
        assertEquals(View.GONE, author.mDescriptionText.getVisibility());
    }

    @Test
    public void qrCodeOpensScannedExhibitOrToastsUnknownCode() {
        MainActivity main = Museum.start(MainActivity.class);
        // The QR entry starts the scan action; its answer comes back as SCAN_RESULT in a RESULT_OK
        // Intent.
        Museum.click(main.read_qr_codeContainer);
        Intent scan = next();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // A known code, E0002, opens its detail screen, whose name is read from a freshly set-up
        // WorksDetailActivity.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "E0002"));
        assertEquals(WorksDetailActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("赤い壺", Robolectric.setupActivity(WorksDetailActivity.class).mExhibitNameText.getText().toString());

        // An unknown code starts nothing and shows the MSG_unknown_code toast.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "X0000"));
        assertEquals(null, next());
        assertEquals(main.getString(R.string.MSG_unknown_code), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recognitionResultsOpenAsCardsOrToastWhenNone() throws Exception {
        MainActivity main = Museum.start(MainActivity.class);
        // The recognition entry starts the camera capture action; the reply carries a 4x4 bitmap
        // under the data extra.
        Museum.click(main.recognitionArea);
        Intent camera = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, picture);
        // With the sample data the result opens the selection screen; its first card is E0001 and
        // clicking it opens the result's url.
        assertEquals(SelectExhibitActivity.class.getName(), next().getComponent().getClassName());
        SelectExhibitActivity select = Robolectric.setupActivity(SelectExhibitActivity.class);
        View card = ((ViewGroup) select.findViewById(R.id.cardLinear)).getChildAt(0);
        assertEquals("青い花瓶", ((TextView) card.findViewById(R.id.card_exhibit_title)).getText().toString());
        card.findViewById(R.id.cardView).performClick();
        assertEquals("http://localhost/exhibits/E0001", next().getDataString());

        // url のない結果のカードは押しても何も開かない
        File empty = File.createTempFile("recognition", ".json");
        Files.write(empty.toPath(), "{\"recognition\": [{\"name\": \"無題\", \"actions\": [{}]}]}".getBytes("UTF-8"));
        // Points the data source at the temporary file, so the next result reads one recognition
        // with an empty action.
        System.setProperty("baas.data", empty.getPath());
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, picture);
        // Drops the selection screen's Intent, so the later null check sees only what the card
        // click started.
        next();
        select = Robolectric.setupActivity(SelectExhibitActivity.class);
        ((ViewGroup) select.findViewById(R.id.cardLinear)).getChildAt(0).findViewById(R.id.cardView).performClick();
        assertEquals(null, next());

        // An empty recognition list opens nothing and shows the MSG_no_recognition toast.
        Files.write(empty.toPath(), "{\"recognition\": []}".getBytes("UTF-8"));
        System.setProperty("baas.data", empty.getPath());
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, picture);
        assertEquals(null, next());
        assertEquals(main.getString(R.string.MSG_no_recognition), ShadowToast.getTextOfLatestToast());
        // Sets the property back to the sample data for the tests that follow.
        System.setProperty("baas.data", SampleData.SAMPLE);
    }
}
