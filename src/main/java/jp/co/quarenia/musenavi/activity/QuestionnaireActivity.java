/*
 * Shows a web form for editing the registered user's details, fetched through RKZClient. On
 * confirmation it records that the questionnaire was answered and moves on. onCreate inflates the
 * layout, binds the views and runs init, which sets up the toolbar, requests the web view and adds
 * it to the frame when the request succeeds. When opened from MainActivity, the select button is
 * hidden and an up arrow is shown. Otherwise the button leads on to the download screen or the
 * main screen.
 */
package jp.co.quarenia.musenavi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import jp.co.quarenia.android.baasatrakuza.client.RKZClient;
import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;
import jp.co.quarenia.android.baasatrakuza.listener.OnGetRKZWebViewListener;
import jp.co.quarenia.android.baasatrakuza.listener.OnRKZWebViewSchemeListener;
import jp.co.quarenia.android.baasatrakuza.model.User;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.util.Const;
import jp.co.quarenia.musenavi.util.PreferenceUtil;
import jp.co.quarenia.musenavi.view.MyWebViewClient;

public class QuestionnaireActivity extends BaseActivity {

    Toolbar mToolBar;

    FrameLayout mWebViewLayout;

    Button mButton;

    ProgressBar mProgressBar;

    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        // Binding must follow setContentView so the views exist, and must come before init, which
        // reads mToolBar, mButton and mProgressBar.
        ButterKnife.bind(this);

        init();
    }
    private void init() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle(getString(R.string.title_questionnaire));

        // Defaults to false, so a launch without this extra keeps the button and shows no up
        // arrow.
        if (getIntent().getBooleanExtra(Const.EXTRA_KEY_FROM_MAIN_ACTIVITY_KEY, false)) {
            setSupportActionBarDisplayHomeAsUpEnabled();
            mButton.setVisibility(View.GONE);
        }

        // The scheme listener's completion callback does nothing here.
        OnRKZWebViewSchemeListener listener = new OnRKZWebViewSchemeListener() {
            @Override
            public void onComplete() {
            }
        };

        MyWebViewClient client = new MyWebViewClient(listener, mProgressBar);

        //ユーザー情報編集用WebView取得
        User user = new User();
        // The edit request is identified only by the access token saved at registration.
        user.setUserAccessToken(PreferenceUtil.getRegistUserAccessToken(getApplicationContext()));
        RKZClient.getInstance().editUserRKZWebView(this, user, client, new OnGetRKZWebViewListener() {
                    @Override
                    public void onGetRKZWebViewListener(WebView webView, RKZResponseStatus status) {
                        // On failure no view is added, and connectError deals with the error.
                        if (status.isSuccess()) {
                            mWebView = webView;
                            mWebViewLayout.addView(webView);
                        } else {
                            connectError();
                        }
                    }
                });
    }

    /**
     * The flag is written first, so it is already set when startNextActivity decides where to go.
     */
    void onClickSelectButton() {
        PreferenceUtil.setQuestionnaireFlg(getApplicationContext(), true);
        startNextActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Chooses the next screen. If the download is not done, it starts DownloadActivity. If the
     * download is done and there is no MainActivity instance, it starts MainActivity. If
     * MainActivity already exists, it starts nothing and only finishes.
     */
    private void startNextActivity() {
        if (!PreferenceUtil.getDownloadedFlg(getApplicationContext())) {
            // ダウンロードが済んでいない場合はDLアクティビティへ
            startActivity(new Intent(getApplicationContext(), DownloadActivity.class));
        } else if (MainActivity.getInstance() == null) {
            // MainActivityが起動していなければ新規起動
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }

        // Runs on every branch, so this screen never stays open behind the next one.
        finish();
    }

}
