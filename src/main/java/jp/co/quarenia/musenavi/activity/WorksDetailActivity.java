/*
 * Exhibit detail screen filled from a static ExhibitTable that callers set with setExhibitTable
 * before launch. It shows the name, images, author, text sections and explanation, and hides each
 * part whose data is empty. The audio guide uses one MediaPlayer, created on the first play and
 * released in onDestroy. A Runnable on HANDLER moves the seek bar every 500 ms while audio plays,
 * and each start of playback records the exhibit code as played. Two or more images use a pager
 * with indicator, arrows and zoom buttons, and the map button stacks a LocalMapFragment limited to
 * this exhibit.
 */
package jp.co.quarenia.musenavi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.quarenia.android.baasatrakuza.util.StringUtil;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.AuthorDAO;
import jp.co.quarenia.musenavi.entity.AuthorTable;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.fragment.LocalMapFragment;
import jp.co.quarenia.musenavi.util.ImageUtil;
import jp.co.quarenia.musenavi.util.PreferenceUtil;
import jp.co.quarenia.musenavi.view.FixedAspectFrameLayout;
import jp.co.quarenia.musenavi.view.PhotoViewPager;
import jp.co.quarenia.musenavi.view.ScrollTextView;

/**
 * 展示品の詳細。表示する展示品は起動前に setExhibitTable でセットする。
 */
public class WorksDetailActivity extends BaseActivity {
    /**
     * Zoom moves in 0.5 steps between 1x and 3x, so four plus taps take an image from 1 to 3 and
     * further taps stay at 3.
     */
    private static final float ZOOM_STEP = 0.5f;
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 3f;
    /**
     * Static hand-off from the caller. It is not cleared here, so it remains after this activity
     * closes.
     */
    private static ExhibitTable exhibitTable;
    /**
     * Stays null until the first play. onClickPlay creates it lazily, and onDestroy releases it
     * and sets it back to null.
     */
    private MediaPlayer mediaPlayer;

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
        setImages();
        setAuthor();
        setSection(exhibitTable.getProduction(), mProductionText, mProductionTitle, mProductionSeparator);
        setSection(exhibitTable.getMate_tech(), mMateTechText, mMateTechTitle, mMateTechSeparator);
        mDescriptionText.setText(exhibitTable.getDescription());
        hideIfEmpty(exhibitTable.getDescription(), mDescriptionText);
        ((TextView) mTextScrollView.findViewById(R.id.explanation_text)).setText(exhibitTable.getExplanation());
        // The audio, movie and map controls are hidden when their source string is empty, so their
        // click handlers run only when there is a value.
        hideIfEmpty(exhibitTable.getAudio(), mPlayRelative);
        hideIfEmpty(exhibitTable.getMovie(), mMovieButton);
        hideIfEmpty(exhibitTable.getSpot_id(), mlayoutButtonMap);
        // Seeks only on user drags. setProgress from updatePlayTime also fires this callback with
        // fromUser false, and that must not seek.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Only hides a view and never shows it again, so any other visibility set by the layout stays.
     */
    private static void hideIfEmpty(String value, View view) {
        if (StringUtil.isEmpty(value)) {
            view.setVisibility(View.GONE);
        }
    }

    /** 項目を表示する。空なら見出しと区切り線ごと非表示 */
    private static void setSection(String value, TextView text, View title, View separator) {
        text.setText(value);
        hideIfEmpty(value, text);
        hideIfEmpty(value, title);
        hideIfEmpty(value, separator);
    }

    /** 画像が2枚以上ならギャラリー、1枚なら画像のみ表示する */
    private void setImages() {
        final List<Bitmap> images = new ArrayList<>();
        // Up to three image slots, skipping null ones, so images holds 0 to 3 bitmaps in slot
        // order. For example, filled slots 1 and 3 give a two-image gallery.
        for (byte[] image : new byte[][]{exhibitTable.getImage1(), exhibitTable.getImage2(), exhibitTable.getImage3()}) {
            if (image != null) {
                images.add(ImageUtil.byteArraytoBitmap(image));
            }
        }
        // With zero or one image the gallery frame is hidden. One image goes to the plain
        // ImageView; with none, the view and its line are hidden too.
        if (images.size() < 2) {
            imageFrame.setVisibility(View.GONE);
            if (images.isEmpty()) {
                mImageView.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            } else {
                mImageView.setImageBitmap(images.get(0));
            }
            return;
        }
        // In the gallery case the single-image view and its line are not used.
        mImageView.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the ImageView itself, so the key object returned by instantiateItem
                // is the view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setImageBitmap(images.get(position));
                // The position tag lets zoom find the page being shown with findViewWithTag.
                imageView.setTag(position);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicatorView.setViewPager(viewPager);
    }

    /** 作家（なければ見出しと区切り線ごと非表示）。タップで作家の詳細へ */
    private void setAuthor() {
        // An empty author id gives null without a database lookup. A null author, for whatever
        // reason, hides the section.
        final AuthorTable author = StringUtil.isEmpty(exhibitTable.getAuthor_id()) ? null
                : AuthorDAO.select(getApplicationContext(), exhibitTable.getAuthor_id());
        if (author == null) {
            mAuthorLayout.setVisibility(View.GONE);
            mAuthorTitle.setVisibility(View.GONE);
            mAuthorSeparator.setVisibility(View.GONE);
            return;
        }
        mAuthorNameText.setText(author.getName());
        // Birth and death years form a range that leaves out whichever is null. For example, birth
        // 1850 with no death gives "（1850 - ）", and when both are null the year text is hidden.
        if (author.getYear_of_birth() != null || author.getYear_of_death() != null) {
            mYearText.setText("（" + (author.getYear_of_birth() != null ? author.getYear_of_birth() : "") + " - "
                    + (author.getYear_of_death() != null ? author.getYear_of_death() : "") + "）");
        } else {
            mYearText.setVisibility(View.GONE);
        }
        mAuthorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author is handed over through a static, the same way this screen receives
                // its exhibit.
                AuthorDetailActivity.setAuthorTable(author);
                startActivity(new Intent(getApplicationContext(), AuthorDetailActivity.class));
            }
        });
    }

    void onClickExplanationButton(View view) {
        // Toggles the explanation text between shown and gone.
        mTextScrollView.setVisibility(mTextScrollView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** 音声ガイドを再生・一時停止する。再生した展示品は再生済みにする */
    void onClickPlay() {
        // The first tap creates the player and prepares it synchronously with the audio string as
        // its data source. On IOException the player is dropped, so the next tap tries again.
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(exhibitTable.getAudio());
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
                connectError();
                return;
            }
            // The seek bar range is the duration in milliseconds, which matches getCurrentPosition
            // in updatePlayTime.
            mSeekBar.setMax(mediaPlayer.getDuration());
            mPlayEndTime.setText(formatTime(mediaPlayer.getDuration()));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Only the icon is reset on completion. The next tap calls start again, which
                    // plays from the beginning.
                    mPlayIcon.setText(R.string.icon_play);
                }
            });
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mPlayIcon.setText(R.string.icon_play);
        } else {
            mediaPlayer.start();
            mPlayIcon.setText(R.string.icon_pause);
            // Called on every start, including a resume after a pause.
            PreferenceUtil.addPlayedExhibitCode(getApplicationContext(), exhibitTable.getCode());
            // Starts the update loop. The loop reposts itself only while audio plays, so after a
            // pause this line must post it again.
            HANDLER.post(updatePlayTime);
        }
    }

    /** 再生中は再生位置をシークバーと時間に反映する */
    private final Runnable updatePlayTime = new Runnable() {
        @Override
        public void run() {
            // Stops the loop once onDestroy has released the player and set it to null.
            if (mediaPlayer == null) return;
            mSeekBar.setProgress(mediaPlayer.getCurrentPosition());
            mCurrentPlayTime.setText(formatTime(mediaPlayer.getCurrentPosition()));
            if (mediaPlayer.isPlaying()) {
                HANDLER.postDelayed(this, 500L);
            }
        }
    };

    private static String formatTime(int millis) {
        // Minutes are unpadded and seconds have two digits: 125000 ms gives "2:05". Locale.US
        // keeps ASCII digits in every language.
        return String.format(Locale.US, "%d:%02d", millis / 60000, millis / 1000 % 60);
    }

    void onClickLeftButton(View view) {
        // ViewPager clamps the index, so left on the first page and right on the last page do
        // nothing.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    void onClickRightButton(View view) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    void onClickMinusButton(View view) {
        zoom(-ZOOM_STEP);
    }

    void onClickPlusButton(View view) {
        zoom(ZOOM_STEP);
    }

    /** 表示中の画像を拡大・縮小する（MIN_ZOOM から MAX_ZOOM まで） */
    private void zoom(float step) {
        // Finds the shown page by the tag set in instantiateItem. Only that page is scaled, and
        // each page keeps its own scale.
        View image = viewPager.findViewWithTag(viewPager.getCurrentItem());
        // Clamped to the range 1 to 3. At 2.5 a plus gives 3 and another plus stays at 3; at 1 a
        // minus stays at 1.
        float scale = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, image.getScaleX() + step));
        image.setScaleX(scale);
        image.setScaleY(scale);
    }

    void onClickMovieButton() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(exhibitTable.getMovie())));
    }

    /** この展示品のマーカーだけのマップを詳細の上に表示する。戻るで閉じる */
    void onClick() {
        LocalMapFragment fragment = new LocalMapFragment();
        Bundle args = new Bundle();
        args.putString(LocalMapFragment.EXTRA_EXHIBIT_CODE, exhibitTable.getCode());
        fragment.setArguments(args);
        // Added over map_container and put on the back stack, so back removes the map and returns
        // to the details.
        getSupportFragmentManager().beginTransaction().add(R.id.map_container, fragment).addToBackStack(null).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing stops the audio and frees the player. Setting it to null makes any pending
        // updatePlayTime return early.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
