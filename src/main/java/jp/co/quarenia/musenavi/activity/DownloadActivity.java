/*
 * Fetches every table listed in DatabaseHelper.ENTITIES from the server and replaces the local
 * data, one table at a time on a background thread, posting progress to the UI through HANDLER.
 * When every table succeeds it sets the downloaded flag, returns RESULT_OK to a caller that
 * started it for a result, and opens MainActivity if none exists. When any table fails the loop
 * stops and connectError is called.
 */
package jp.co.quarenia.musenavi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.quarenia.android.baasatrakuza.client.RKZClient;
import jp.co.quarenia.android.baasatrakuza.core.RKZResponseStatus;
import jp.co.quarenia.android.baasatrakuza.listener.OnGetRKZTableDataListListener;
import jp.co.quarenia.android.baasatrakuza.model.RKZTableData;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.DatabaseHelper;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

/**
 * サーバーの展示データを一括ダウンロードしてデータベースに保存する
 */
public class DownloadActivity extends BaseActivity {
    Button mDownloadButton;
    Button mDownloadSkipButton;
    Toolbar mToolBar;
    WebView mDownloadWebView;
    ScrollView mScrollView;
    ProgressBar mProgressBar;
    ProgressBar mDownloadProgressBar;
    ProgressBar mDownloadButtonProgress;
    TextView downloadText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);

        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle(getString(R.string.title_download));
        mDownloadWebView.loadDataWithBaseURL(null, getString(R.string.download_explanation), "text/html", "UTF-8", null);
        // 以前にダウンロード済みの場合のみスキップできる
        mDownloadSkipButton.setVisibility(PreferenceUtil.getDownloadedFlg(getApplicationContext()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Both buttons are disabled first so a second tap cannot start another download thread while
     * one runs. The bar's maximum equals the table count, so its progress counts finished tables.
     */
    void onClickDownloadButton() {
        mDownloadButton.setEnabled(false);
        mDownloadSkipButton.setEnabled(false);
        mDownloadProgressBar.setMax(DatabaseHelper.ENTITIES.length);
        mDownloadProgressBar.setVisibility(View.VISIBLE);
        mDownloadButtonProgress.setVisibility(View.VISIBLE);

        // Network and database work run off the UI thread, and every view update is posted back
        // through HANDLER.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < DatabaseHelper.ENTITIES.length; i++) {
                        download(DatabaseHelper.ENTITIES[i]);
                        // Copied into a final local so the posted Runnable shows this iteration's
                        // count. For example, after the 3rd of 5 tables the text reads "3 / 5".
                        final int done = i + 1;
                        HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                mDownloadProgressBar.setProgress(done);
                                downloadText.setText(done + " / " + DatabaseHelper.ENTITIES.length);
                            }
                        });
                    }
                } catch (IOException | RuntimeException e) {
                    connectError();
                    return;
                }
                // Reached only when every table succeeded.
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceUtil.setDownloadedFlg(getApplicationContext(), true);
                        // RESULT_OK lets MainActivity.onActivityResult recreate itself with the
                        // new data when it opened this screen for a result.
                        setResult(RESULT_OK);
                        startNextActivity();
                    }
                });
            }
        }).start();
    }

    void onClickDownloadSkipButton() {
        startNextActivity();
    }

    /** サーバーの同名のテーブルをデータベースに保存する */
    private void download(Class<?> entity) throws IOException {
        final List<Map<String, Object>> rows = new ArrayList<>();
        // A one-element array lets the anonymous listener store the status. It is read as soon as
        // getDataList returns, so a response delivered after that leaves it null and the table
        // fails with "no response".
        final RKZResponseStatus[] result = new RKZResponseStatus[1];
        RKZClient.getInstance().getDataList(DatabaseHelper.tableName(entity), null, null, new OnGetRKZTableDataListListener() {
            @Override
            public void onGetRKZTableDataList(List<RKZTableData> data, RKZResponseStatus statusCode) {
                result[0] = statusCode;
                for (RKZTableData row : data) {
                    rows.add(row.getAttributes());
                }
            }
        });
        // A missing or failed status becomes an IOException carrying the server message. The
        // thread's catch turns it into connectError.
        if (result[0] == null || !result[0].isSuccess()) {
            throw new IOException(result[0] == null ? "no response" : result[0].getMessage());
        }
        // Rows are collected as attribute maps in server order and written in one replaceAll call
        // for the table mapped from the entity class.
        DatabaseHelper.replaceAll(getApplicationContext(), entity, rows);
    }

    /** MainActivity が起動していなければ起動して閉じる */
    private void startNextActivity() {
        // When MainActivity already exists, for example because it opened this screen from its
        // menu, finishing returns to it instead of opening a second one.
        if (MainActivity.getInstance() == null) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        finish();
    }
}
