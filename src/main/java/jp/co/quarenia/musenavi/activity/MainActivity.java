/*
 * Entry screen that first makes sure the client is initialized and a user is registered. It then
 * routes to the questionnaire or the bulk download until each is done, and only after both builds
 * the news and map tabs and the drawer menu. The group and route spinners save the chosen code in
 * preferences and post ObservationRestartEvent on EventBus, and resetting played history posts the
 * same event. Results from download, code scanning and camera capture come back through
 * onActivityResult. A static instance is set after routing and cleared in onDestroy, so other
 * screens can tell whether this one exists.
 */
package jp.co.quarenia.musenavi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.co.quarenia.android.baasatrakuza.client.RKZClient;
import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;
import jp.co.quarenia.android.baasatrakuza.listener.OnInitializeListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnRegistUserListener;
import jp.co.quarenia.android.baasatrakuza.model.User;
import jp.co.quarenia.musenavi.BuildConfig;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.CategoryDAO;
import jp.co.quarenia.musenavi.dao.ExhibitDAO;
import jp.co.quarenia.musenavi.dao.RouteDAO;
import jp.co.quarenia.musenavi.entity.CategoryTable;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.entity.RouteTable;
import jp.co.quarenia.musenavi.fragment.LocalMapFragment;
import jp.co.quarenia.musenavi.fragment.NewsFragment;
import jp.co.quarenia.musenavi.fragment.ObservationRestartEvent;
import jp.co.quarenia.musenavi.recognition.RecognitionClient;
import jp.co.quarenia.musenavi.util.Const;
import jp.co.quarenia.musenavi.util.PreferenceUtil;
import jp.co.quarenia.musenavi.view.AdjustableImageView;

/**
 * メイン画面（お知らせタブとマップタブ、ドロワーメニュー）。
 * アンケートやダウンロードが済んでいなければ、その画面へ進んで閉じる。
 */
public class MainActivity extends BaseActivity {
    /**
     * Request codes tell onActivityResult which of the three activities started for a result has
     * returned.
     */
    private static final int REQUEST_DOWNLOAD = 1;
    private static final int REQUEST_QR_CODE = 2;
    private static final int REQUEST_RECOGNITION = 3;
    /**
     * Set only after the routing checks pass, so an instance that finishes early to show the
     * questionnaire or download never registers itself.
     */
    private static MainActivity instance;
    /** お知らせタブの未読数 */
    private TextView mNewsBadge;

    Toolbar mToolBar;
    FragmentTabHost mTabhost;
    AdjustableImageView mToolBarImage;
    AdjustableImageView mMuseumImage;
    ImageButton headerMenuButton;
    FrameLayout headerImageFrame;
    RelativeLayout questionnaireContainer;
    RelativeLayout reset_played_histContainer;
    RelativeLayout read_qr_codeContainer;
    FontAwesomeText closeIcon;
    FontAwesomeText questionnaireIcon;
    FontAwesomeText selectLanguageIcon;
    FontAwesomeText collectiveDownloadIcon;
    FontAwesomeText termsIcon;
    FontAwesomeText licenseIcon;
    ImageView closeIconImage;
    ImageView questionnaireIconImage;
    ImageView selectLanguageIconImage;
    ImageView collectiveDownloadIconImage;
    ImageView termsIconImage;
    ImageView licenseIconImage;
    Spinner groupSpinner;
    ImageView selectGroupIconImage;
    FontAwesomeText selectGroupIcon;
    TextView selectGroupText;
    RelativeLayout selectGroupArea;
    RelativeLayout recognitionArea;
    Spinner routeSpinner;
    ImageView selectRouteIconImage;
    FontAwesomeText selectRouteIcon;
    TextView selectRouteText;
    RelativeLayout selectRouteArea;
    ImageView reset_played_hist_icon_image;
    FontAwesomeText reset_played_hist_icon;
    ImageView read_qr_code_icon_image;
    FontAwesomeText read_qr_code_icon;
    DrawerLayout mDrawer;
    TextView mVersion;
    RelativeLayout mSelectLanguage;
    ProgressBar mProgressBar;

    /** 表示中の MainActivity（なければ null） */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialization starts only when it has not run yet. The callback does nothing with its
        // result.
        if (!RKZClient.isInitialized()) {
            RKZClient.getInstance().initialize(getApplicationContext(), Const.TENANT_KEY, new OnInitializeListener() {
                @Override
                public void onInitialize(boolean isSuccess, RKZResponseStatus statusCode) {
                }
            });
        }
        // ユーザー未登録なら登録してアクセストークンを保存する
        if (PreferenceUtil.getRegistUserAccessToken(getApplicationContext()) == null) {
            // Registers an empty User. The token is saved only on success, so after a failure the
            // token stays null and registration is tried again on the next onCreate.
            RKZClient.getInstance().registUser(new User(), new OnRegistUserListener() {
                @Override
                public void onRegistUser(User user, RKZResponseStatus statusCode) {
                    if (statusCode.isSuccess()) {
                        PreferenceUtil.setRegistUserAccessToken(getApplicationContext(), user.getUserAccessToken());
                    }
                }
            });
        }

        // Routing order is questionnaire first, then download. finish plus return skip the rest of
        // onCreate, so no layout is set and instance stays unset.
        if (!PreferenceUtil.getQuestionnaireFlg(getApplicationContext())) {
            startActivity(new Intent(getApplicationContext(), QuestionnaireActivity.class));
            finish();
            return;
        }
        if (!PreferenceUtil.getDownloadedFlg(getApplicationContext())) {
            startActivity(new Intent(getApplicationContext(), DownloadActivity.class));
            finish();
            return;
        }

        instance = this;
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mVersion.setText(BuildConfig.VERSION_NAME);

        // realtabcontent is the container in which the tab host swaps the fragment of the selected
        // tab.
        mTabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // The news tab's indicator is kept so setNewsBadgeValue can later update its badge view.
        mNewsBadge = (TextView) addTab("news", R.string.tab_news, NewsFragment.class).findViewById(R.id.tab_badge);
        addTab("map", R.string.tab_map, LocalMapFragment.class);

        // Codes and names are filled in parallel, so index i of each list refers to the same
        // category. setupSelection relies on this pairing.
        List<String> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (CategoryTable category : CategoryDAO.selectAll(this)) {
            codes.add(category.getCode());
            names.add(category.getName());
        }
        setupSelection(groupSpinner, selectGroupText, codes, names, true);
        // New lists are needed because setupSelection keeps the lists it receives in its listener
        // and inserts into them.
        codes = new ArrayList<>();
        names = new ArrayList<>();
        for (RouteTable route : RouteDAO.selectAll(this)) {
            codes.add(route.getCode());
            names.add(route.getName());
        }
        setupSelection(routeSpinner, selectRouteText, codes, names, false);
    }

    /**
     * グループ（group が true）またはルートの選択肢（先頭は「全て」）を用意する。
     * 選ぶと保存してメニューに表示し、観測をやり直す。
     */
    private void setupSelection(Spinner spinner, final TextView text, final List<String> codes, final List<String> names,
                                final boolean group) {
        // Index 0 is the "all" choice with a null code, so choosing it saves null as the
        // selection.
        codes.add(0, null);
        names.add(0, getString(R.string.select_all));
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // indexOf returns -1 when the saved code is no longer in the list, and Math.max maps that
        // to 0, the "all" choice. For example, a saved route code removed from the table falls
        // back to "all". A saved null matches the null at index 0.
        final int saved = Math.max(0, codes.indexOf(group ? PreferenceUtil.getSelectedGroup(this) : PreferenceUtil.getSelectedRoute(this)));
        // The selection is set before the listener is attached, and the listener's selected field
        // starts at saved. Together these keep the initial selection from saving or posting a
        // restart.
        spinner.setSelection(saved, false);
        text.setText(names.get(saved));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private int selected = saved;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ignores repeats, including the callback the spinner sends for its current
                // selection, so observation restarts only on a real change.
                if (position == selected) return;
                selected = position;
                if (group) {
                    PreferenceUtil.setSelectedGroup(getApplicationContext(), codes.get(position));
                } else {
                    PreferenceUtil.setSelectedRoute(getApplicationContext(), codes.get(position));
                }
                text.setText(names.get(position));
                EventBus.getDefault().post(new ObservationRestartEvent());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private View addTab(String tag, int titleId, Class<?> fragment) {
        // Inflated without attaching; addTab then places it in the tab widget as the tab's
        // indicator.
        View indicator = getLayoutInflater().inflate(R.layout.tab_indicator, mTabhost.getTabWidget(), false);
        ((TextView) indicator.findViewById(R.id.tab_title)).setText(titleId);
        mTabhost.addTab(mTabhost.newTabSpec(tag).setIndicator(indicator), fragment, null);
        return indicator;
    }

    /** お知らせタブに未読数を表示する（0 なら非表示） */
    public void setNewsBadgeValue(int count) {
        // Valid only on an instance whose onCreate reached addTab. On an instance that finished
        // early during routing, mNewsBadge is null.
        mNewsBadge.setText(String.valueOf(count));
        mNewsBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static is cleared only if it still points here, so a newer instance that set it
        // meanwhile keeps its entry.
        if (instance == this) {
            instance = null;
        }
    }

    void onClick() {
        mDrawer.openDrawer(GravityCompat.END);
    }

    void onClickClose() {
        mDrawer.closeDrawer(GravityCompat.END);
    }

    void onClickQuestionnaire() {
        // Launched with EXTRA_KEY_FROM_MAIN_ACTIVITY_KEY set to true, unlike the first-run launch
        // in onCreate, which passes no extra.
        startActivity(new Intent(getApplicationContext(), QuestionnaireActivity.class)
                .putExtra(Const.EXTRA_KEY_FROM_MAIN_ACTIVITY_KEY, true));
    }

    void onClickCollectiveDownload() {
        // Started for a result so a completed download recreates this screen with the new data.
        startActivityForResult(new Intent(getApplicationContext(), DownloadActivity.class), REQUEST_DOWNLOAD);
    }

    void onClickTerms() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_url))));
    }

    void onClickLicense() {
        startActivity(new Intent(getApplicationContext(), LicenseActivity.class));
    }

    void onClickVersion() {
        // Opens the store listing for this app through a market: URI built from the application
        // id.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
    }

    /** 言語を選ぶと保存し、画面を作り直して適用する */
    void onClickSelectLanguage() {
        // The ids array and the language_names array are index-aligned. The checked item is the
        // saved id's index, or -1 (nothing checked) when no id matches.
        final String[] ids = getResources().getStringArray(R.array.language_ids);
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(R.array.language_names,
                        Arrays.asList(ids).indexOf(PreferenceUtil.getLanguageId(getApplicationContext())),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PreferenceUtil.setLanguageId(getApplicationContext(), ids[which]);
                                dialog.dismiss();
                                // recreate rebuilds this activity so its views are inflated again
                                // under the newly saved language.
                                recreate();
                            }
                        })
                .show();
    }

    void onClickSelectGroup() {
        // The drawer row only opens the spinner's dropdown. The choice itself is handled by the
        // listener from setupSelection.
        groupSpinner.performClick();
    }

    void onClickSelectRoute() {
        routeSpinner.performClick();
    }

    void onClickResetPlayedHist() {
        // The played set is cleared first, then observation restarts with the empty history.
        PreferenceUtil.resetPlayedExhibitCodes(getApplicationContext());
        EventBus.getDefault().post(new ObservationRestartEvent());
    }

    void onClickQrCode() {
        // Starts an external scanner by its intent action. The decoded text comes back in the
        // "SCAN_RESULT" extra.
        startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_QR_CODE);
    }

    void onClickRecognition() {
        // No output URI is given, so the camera returns a small Bitmap in the "data" extra, which
        // onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_RECOGNITION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for all three requests.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_DOWNLOAD) {
            // 一括ダウンロードしたデータで作り直す
            recreate();
        } else if (requestCode == REQUEST_QR_CODE) {
            showExhibit(data.getStringExtra("SCAN_RESULT"));
        } else if (requestCode == REQUEST_RECOGNITION) {
            recognize((Bitmap) data.getExtras().get("data"));
        }
    }

    /** QRコードの展示品コードの詳細を表示する */
    private void showExhibit(String code) {
        // Linear scan comparing each exhibit's code with equals. A null scan result matches
        // nothing and ends in the unknown-code toast.
        for (ExhibitTable exhibit : ExhibitDAO.select(this, false)) {
            if (exhibit.getCode().equals(code)) {
                // The detail screen takes its exhibit from a static set before starting, not from
                // the intent.
                WorksDetailActivity.setExhibitTable(exhibit);
                startActivity(new Intent(getApplicationContext(), WorksDetailActivity.class));
                return;
            }
        }
        Toast.makeText(getApplicationContext(), R.string.MSG_unknown_code, Toast.LENGTH_LONG).show();
    }

    /** 撮影した画像の認識結果を一覧で表示する */
    private void recognize(Bitmap picture) {
        List<Map<String, Object>> results;
        try {
            // Runs synchronously inside onActivityResult, so the screen waits until it returns. An
            // IOException ends in connectError.
            results = RecognitionClient.recognize(picture);
        } catch (IOException e) {
            connectError();
            return;
        }
        if (results.isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.MSG_no_recognition, Toast.LENGTH_LONG).show();
            return;
        }
        // Data reaches SelectExhibitActivity through its statics: any earlier exhibit list is
        // cleared and the recognition results are set before it starts.
        SelectExhibitActivity.setExhibitList(null);
        SelectExhibitActivity.setNecResultList(results);
        startActivity(new Intent(getApplicationContext(), SelectExhibitActivity.class));
    }
}
