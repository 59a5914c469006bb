/*
 * Tests the launch flow. A first start without a stored token registers a user and opens the
 * questionnaire, which loads the form for the stored user, drives its progress bar from the
 * WebView client and moves on to download. An unknown token opens the error screen. After
 * Museum.setUp, MainActivity stays open with its version and tabs, and a saved language overrides
 * the device locale.
 */
package jp.co.quarenia.musenavi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.quarenia.android.baasatrakuza.SampleData;
import jp.co.quarenia.android.baasatrakuza.client.RKZClient;
import jp.co.quarenia.musenavi.Museum;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    @After
    public void tearDown() {
        // Destroys activities started through Museum.start, so MainActivity.getInstance does not
        // carry a screen into the next test.
        Museum.tearDown();
    }

    @Test
    public void firstStartRegistersUserAndOpensQuestionnaire() {
        // Initialization fails first; baas.data then points at the sample file, so MainActivity's
        // own initialization succeeds.
        SampleData.load("/nonexistent.json");
        System.setProperty("baas.data", SampleData.SAMPLE);
        MainActivity main = Museum.start(MainActivity.class);

        assertTrue(RKZClient.isInitialized());
        assertNotNull(PreferenceUtil.getRegistUserAccessToken(Museum.app()));
        // On a first start MainActivity finishes itself, and getInstance no longer returns it.
        assertTrue(main.isFinishing());
        assertNotSame(main, MainActivity.getInstance());
        Intent next = shadowOf(Museum.app()).getNextStartedActivity();
        assertEquals(QuestionnaireActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void questionnaireShowsStoredUsersFormAndGoesToDownload() {
        SampleData.load(SampleData.SAMPLE);
        PreferenceUtil.setRegistUserAccessToken(Museum.app(), Museum.SAMPLE_USER_TOKEN);
        QuestionnaireActivity questionnaire = Robolectric.setupActivity(QuestionnaireActivity.class);

        WebView webView = questionnaire.mWebView;
        // The form HTML is passed to loadDataWithBaseURL as a string; it must contain the sex
        // field and the stored user's name.
        String form = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(form, form.contains("name=\"sex\"") && form.contains("value=\"見本 花子\""));
        // Calls the client's callbacks directly to check that they show and then hide the progress
        // bar.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "about:blank", null);
        assertEquals(View.VISIBLE, questionnaire.mProgressBar.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        assertEquals(View.GONE, questionnaire.mProgressBar.getVisibility());

        // The button sets the questionnaire flag, starts DownloadActivity and finishes the
        // questionnaire.
        Museum.click(questionnaire.mButton);
        assertTrue(PreferenceUtil.getQuestionnaireFlg(Museum.app()));
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(Museum.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(questionnaire.isFinishing());
    }

    @Test
    public void unknownUserOpensErrorScreen() {
        SampleData.load(SampleData.SAMPLE);
        // A token absent from the sample data makes the user lookup fail, which opens the MSG_004
        // alert and finishes the questionnaire.
        PreferenceUtil.setRegistUserAccessToken(Museum.app(), "unknown-token");
        QuestionnaireActivity questionnaire = Robolectric.setupActivity(QuestionnaireActivity.class);

        Intent alert = shadowOf(Museum.app()).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals(questionnaire.getString(R.string.MSG_004), alert.getStringExtra("message"));
        assertTrue(questionnaire.isFinishing());
    }

    @Test
    public void laterStartShowsNewsAndMapTabsAndVersion() throws Exception {
        Museum.setUp();
        MainActivity main = Museum.start(MainActivity.class);

        // Once setup is complete, MainActivity stays open and is the instance that getInstance
        // returns.
        assertSame(main, MainActivity.getInstance());
        assertFalse(main.isFinishing());
        assertEquals("1.0.1", main.mVersion.getText().toString());
        assertEquals("news", main.mTabhost.getCurrentTabTag());
        // Idling after switching tabs lets the map tab's content appear before local_map_image is
        // looked up.
        main.mTabhost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("map", main.mTabhost.getCurrentTabTag());
        assertNotNull(main.findViewById(R.id.local_map_image));
    }

    @Test
    @Config(qualifiers = "ja")
    public void savedLanguageIsAppliedToEveryScreen() {
        SampleData.load(SampleData.SAMPLE);
        DownloadActivity download = Robolectric.setupActivity(DownloadActivity.class);
        assertEquals("データダウンロード", download.mToolBar.getTitle().toString());

        PreferenceUtil.setLanguageId(Museum.app(), "en");
        download = Robolectric.setupActivity(DownloadActivity.class);
        assertEquals("Data download", download.mToolBar.getTitle().toString());
        assertEquals("Download", download.mDownloadButton.getText().toString());
    }
}
