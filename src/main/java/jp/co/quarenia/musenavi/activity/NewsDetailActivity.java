/*
 * Shows one News item held in a static field that callers fill with setNews before starting the
 * activity. It displays the title, the release date, the server photo when there is one, and the
 * description. The static is not cleared here, so reopening without a new setNews shows the
 * previous item again.
 */
package jp.co.quarenia.musenavi.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;

import jp.co.quarenia.android.baasatrakuza.model.News;
import jp.co.quarenia.android.baasatrakuza.util.StringUtil;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.util.ImageUtil;

/**
 * お知らせの詳細。表示するお知らせは起動前に setNews でセットする。
 */
public class NewsDetailActivity extends BaseActivity {
    /**
     * Static, so the caller hands over the object without putting it in the Intent. It outlives
     * this activity.
     */
    private static News news;

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.date_text)
    TextView mDateText;
    @BindView(R.id.image_layout)
    FrameLayout mImageLayout;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.description_text)
    TextView mDescriptionText;

    public static void setNews(final News news) {
        NewsDetailActivity.news = news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);

        setSupportActionBar(mToolBar);
        setSupportActionBarDisplayHomeAsUpEnabled();
        getSupportActionBar().setTitle(getString(R.string.title_news));

        //予めセットされていなければActivityを閉じる
        if (news == null) {
            finish();
            return;
        }
        mTitleText.setText(news.getTitle());
        // The date pattern comes from a string resource, so it follows the current language's
        // resources.
        mDateText.setText(new SimpleDateFormat(getString(R.string.format_date_yyyyMMdd)).format(news.getReleaseFromDate().getTime()));
        if (!StringUtil.isEmpty(news.getPhoto())) {
            ImageUtil.setServerImage(news.getPhoto(), mImageView, mProgressBar, -1);
        } else {
            // With no photo the whole image frame, including its progress bar, is hidden.
            mImageLayout.setVisibility(View.GONE);
        }
        mDescriptionText.setText(news.getDescription());
    }
}
