package jp.co.quarenia.musenavi.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidpagecontrol.PageControl;
import com.beardedhen.androidbootstrap.FontAwesomeText;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.view.FixedAspectFrameLayout;
import jp.co.quarenia.musenavi.view.PhotoViewPager;
import jp.co.quarenia.musenavi.view.ScrollTextView;

/**
 * 展示品の詳細。表示する展示品は起動前に setExhibitTable でセットする。
 */
public class WorksDetailActivity extends BaseActivity {
    private static ExhibitTable exhibitTable;

    Toolbar mToolBar;
    TextView mExhibitNameText;
    ImageView mImageView;
    Button mExplanationButton;
    TextView mAuthorNameText;
    TextView mYearText;
    View mAuthorSeparator;
    TextView mAuthorTitle;
    LinearLayout mAuthorLayout;
    View mProductionSeparator;
    TextView mProductionTitle;
    TextView mProductionText;
    View mMateTechSeparator;
    TextView mMateTechTitle;
    TextView mMateTechText;
    TextView mDescriptionText;
    FontAwesomeText mPlayIcon;
    View mLine;
    RelativeLayout mPlayRelative;
    SeekBar mSeekBar;
    TextView mCurrentPlayTime;
    TextView mPlayEndTime;
    TextView mTheaterMsg;
    RelativeLayout mPlayButton;
    ScrollTextView mTextScrollView;
    HorizontalScrollView mAudioTextScrollView;
    LinearLayout mAudioTextLayout;
    PhotoViewPager viewPager;
    WebView mWebView;
    TextView fallbackWebView;
    RelativeLayout leftButton;
    RelativeLayout rightButton;
    RelativeLayout minusButton;
    RelativeLayout plusButton;
    LinearLayout imageToolbarRightLayout;
    LinearLayout imageToolbarLayout;
    PageControl indicatorView;
    ScrollView scrollView;
    FixedAspectFrameLayout imageFrame;
    View imageSeparator;
    View titleSeparator;
    RelativeLayout mlayoutButtonMap;
    View imageToolbarSeparator;
    Button mMovieButton;

    public static void setExhibitTable(final ExhibitTable table) {
        exhibitTable = table;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_detail);
        ButterKnife.bind(this);

        setSupportActionBar(mToolBar);
        setSupportActionBarDisplayHomeAsUpEnabled();
        getSupportActionBar().setTitle(getString(R.string.title_exhibit));

        //予めセットされていなければActivityを閉じる
        if (exhibitTable == null) {
            finish();
            return;
        }
        mExhibitNameText.setText(exhibitTable.getName());
    }

    void onClickExplanationButton(View view) {
    }

    void onClickPlay() {
    }

    void onClickLeftButton(View view) {
    }

    void onClickRightButton(View view) {
    }

    void onClickMinusButton(View view) {
    }

    void onClickPlusButton(View view) {
    }

    void onClickMovieButton() {
    }

    void onClick() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
