/*
 * Robolectric tests of the main screen's side menu. Each test starts MainActivity through Museum,
 * clicks a menu entry and reads the screen that click launched from the application's
 * started-activity queue. Where the launched screen must be checked, the test builds it from the
 * captured Intent. The drawer test redraws the window in settle until the drawer's slide
 * completes. The download and language tests read MainActivity.getInstance() because those flows
 * end with a different main activity.
 */
package jp.co.quarenia.musenavi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import jp.co.quarenia.musenavi.Museum;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Started fresh before each test; tests that expect the screen to be recreated read
     * MainActivity.getInstance() instead of this field.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before Museum.start, so the activity is created after the per-test setup.
        Museum.setUp();
        main = Museum.start(MainActivity.class);
    }

    @After
    public void tearDown() {
        Museum.tearDown();
    }

    /**
     * Pops the next Intent recorded as started from the application, so each call consumes one;
     * null means nothing was started since the last read.
     */
    private static Intent next() {
        return shadowOf(Museum.app()).getNextStartedActivity();
    }

    /** ドロワーのアニメーションは親の描画ごとに進むので、時間を進めながら画面を描画する */
    private void settle() {
        // The bitmap takes the drawer's laid-out size, so the drawer must already be measured; a
        // zero width or height would make createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(main.mDrawer.getWidth(), main.mDrawer.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 rounds of 50 ms give the animation about 2 seconds of clock and 40 draws.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void headerButtonOpensDrawerAndCloseClosesIt() {
        Museum.click(main.headerMenuButton);
        settle();
        // isDrawerOpen is only true once the slide has finished, which is why settle runs first.
        assertTrue(main.mDrawer.isDrawerOpen(GravityCompat.END));
        Museum.click(main.findViewById(R.id.close));
        settle();
        // isDrawerVisible also fails on a drawer that is still partly visible, so this checks that
        // closing finished completely.
        assertFalse(main.mDrawer.isDrawerVisible(GravityCompat.END));
    }

    @Test
    public void questionnaireFromMenuHasUpAndNoProceedButton() {
        Museum.click(main.questionnaireContainer);
        Intent intent = next();
        // Building the activity from the captured Intent reproduces how the menu launched it, so
        // whatever the menu put in the Intent decides the button and the up arrow.
        QuestionnaireActivity questionnaire = Robolectric.buildActivity(QuestionnaireActivity.class, intent).setup().get();
        assertEquals(View.GONE, questionnaire.mButton.getVisibility());
        // DISPLAY_HOME_AS_UP is one bit among the display options, so it is tested with a mask
        // rather than equality.
        assertTrue((questionnaire.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // A RoboMenuItem with android.R.id.home simulates tapping the up arrow.
        questionnaire.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(questionnaire.isFinishing());
        // Up closes only the questionnaire; the main screen beneath stays.
        assertFalse(main.isFinishing());
    }

    @Test
    public void collectiveDownloadRebuildsMainScreen() throws Exception {
        Museum.click(main.findViewById(R.id.collective_download));
        Intent intent = next();
        final DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, download.mDownloadSkipButton.getVisibility());
        Museum.click(download.mDownloadButton);
        // The test waits for the download screen to finish instead of checking right after the
        // click.
        Museum.waitUntil(download::isFinishing);
        // Finishing the download must not start another screen.
        assertEquals(null, next());

        // Robolectric does not deliver the result by itself: it is handed to main with the
        // download's result code and the same Intent as the request.
        shadowOf(main).receiveResult(intent, shadowOf(download).getResultCode(), null);
        // Idling runs anything the result handler posted before the instance is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(main, MainActivity.getInstance());
    }

    @Test
    public void termsAndVersionOpenTheirPages() {
        Museum.click(main.findViewById(R.id.terms));
        assertEquals("https://example.com/terms/", next().getDataString());
        Museum.click(main.mVersion);
        assertEquals("market://details?id=jp.co.quarenia.musenavi.hokuchin", next().getDataString());
    }

    @Test
    public void licensesListOneCardPerLibrary() {
        Museum.click(main.findViewById(R.id.license));
        LicenseActivity license = Robolectric.buildActivity(LicenseActivity.class, next()).setup().get();
        ViewGroup cards = license.mCardLinear;
        // Children 1 and 3 are checked by index, so the order of the cards matters as well as
        // their count.
        assertEquals(4, cards.getChildCount());
        assertEquals("Butter Knife", ((TextView) cards.getChildAt(1).findViewById(R.id.title_text)).getText().toString());
        assertEquals("MIT License", ((TextView) cards.getChildAt(3).findViewById(R.id.description_text)).getText().toString());
    }

    /**
     * Reads the language button from the current instance because an earlier choice may have
     * replaced main; position serves as the row index, the view and the item id.
     */
    private void chooseLanguage(int position) {
        Museum.click(MainActivity.getInstance().mSelectLanguage);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // getChildAt needs the dialog rows already laid out; performItemClick then fires the
        // dialog's listener as a tap would.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The ja qualifier starts with Japanese resources, so choosing row 1 and then row 0 proves the
     * switch works in both directions.
     */
    @Test
    @Config(qualifiers = "ja")
    public void languageChoiceRestartsInThatLanguage() {
        chooseLanguage(1);
        assertEquals("en", PreferenceUtil.getLanguageId(Museum.app()));
        // The title is read from the new instance, so it reflects the resources that instance
        // loaded.
        assertEquals("News", ((TextView) MainActivity.getInstance().findViewById(R.id.tab_title)).getText().toString());
        chooseLanguage(0);
        assertEquals("お知らせ", ((TextView) MainActivity.getInstance().findViewById(R.id.tab_title)).getText().toString());
    }
}
