/*
 * Looks up the views of the works-detail screen under a root view, stores each one in a field of
 * WorksDetailActivity, and hooks eight clickable views to activity handlers. The constructor does
 * all the binding in one pass, and unbind later reverses it. For each clickable view, the
 * constructor keeps the raw view in a field of this class and attaches a DebouncingOnClickListener
 * that forwards to the activity. unbind clears the activity's view fields and removes those
 * listeners. It is meant to be called once, and a second call throws because target is already
 * null.
 */
package jp.co.quarenia.musenavi.activity;

import android.support.v7.widget.Toolbar;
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidpagecontrol.PageControl;
import com.beardedhen.androidbootstrap.FontAwesomeText;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.view.FixedAspectFrameLayout;
import jp.co.quarenia.musenavi.view.PhotoViewPager;
import jp.co.quarenia.musenavi.view.ScrollTextView;

public class WorksDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the bindings. It is set to null by unbind, and that null marks
     * the bindings as cleared.
     */
    private WorksDetailActivity target;

    /**
     * Clickable views kept so that unbind can remove the listeners from the same views they were
     * set on. buttonMapView is the only one of these that has no matching field on the activity.
     */
    private View explanationButtonView;
    private View playButtonView;
    private View leftButtonView;
    private View rightButtonView;
    private View minusButtonView;
    private View plusButtonView;
    private View movieButtonView;
    private View buttonMapView;

    /**
     * Uses the window's decor view as the search root, so the activity's content layout must
     * already be in place before this runs, or the required-view lookups below fail.
     */
    public WorksDetailActivity_ViewBinding(WorksDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: an id missing under source, or a view of the wrong class, makes
     * binding fail. The quoted string names the field and method only for the error message.
     */
    public WorksDetailActivity_ViewBinding(final WorksDetailActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mExhibitNameText = Utils.findRequiredViewAsType(source, R.id.exhibit_name_text, "field 'mExhibitNameText'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        // A single local reused for each clickable view, carrying it from lookup through the cast,
        // the saved field and the listener.
        View view;
        // Clickable views use findRequiredView followed by castView instead of
        // findRequiredViewAsType, so the uncast View can be kept in explanationButtonView and
        // given the listener.
        view = Utils.findRequiredView(source, R.id.explanation_button, "field 'mExplanationButton' and method 'onClickExplanationButton'");
        target.mExplanationButton = Utils.castView(view, R.id.explanation_button, "field 'mExplanationButton'", Button.class);
        explanationButtonView = view;
        // The library's debouncing listener filters rapid repeat clicks and calls doClick only for
        // an accepted one, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through to the handler. onClickPlay,
                // onClickMovieButton and onClick take no argument, so for those bindings p0 is
                // dropped.
                target.onClickExplanationButton(p0);
            }
        });
        target.mAuthorNameText = Utils.findRequiredViewAsType(source, R.id.author_name_text, "field 'mAuthorNameText'", TextView.class);
        target.mYearText = Utils.findRequiredViewAsType(source, R.id.year_text, "field 'mYearText'", TextView.class);
        // Separators are fetched as plain View with no cast, since only visibility or layout needs
        // them and no particular class is required.
        target.mAuthorSeparator = Utils.findRequiredView(source, R.id.author_separator, "field 'mAuthorSeparator'");
        target.mAuthorTitle = Utils.findRequiredViewAsType(source, R.id.author_title, "field 'mAuthorTitle'", TextView.class);
        target.mAuthorLayout = Utils.findRequiredViewAsType(source, R.id.authorLayout, "field 'mAuthorLayout'", LinearLayout.class);
        target.mProductionSeparator = Utils.findRequiredView(source, R.id.production_separator, "field 'mProductionSeparator'");
        target.mProductionTitle = Utils.findRequiredViewAsType(source, R.id.production_title, "field 'mProductionTitle'", TextView.class);
        target.mProductionText = Utils.findRequiredViewAsType(source, R.id.production_text, "field 'mProductionText'", TextView.class);
        target.mMateTechSeparator = Utils.findRequiredView(source, R.id.mate_tech_separator, "field 'mMateTechSeparator'");
        target.mMateTechTitle = Utils.findRequiredViewAsType(source, R.id.mate_tech_title, "field 'mMateTechTitle'", TextView.class);
        target.mMateTechText = Utils.findRequiredViewAsType(source, R.id.mate_tech_text, "field 'mMateTechText'", TextView.class);
        target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'mDescriptionText'", TextView.class);
        target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", FontAwesomeText.class);
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mPlayRelative = Utils.findRequiredViewAsType(source, R.id.playRelative, "field 'mPlayRelative'", RelativeLayout.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mCurrentPlayTime = Utils.findRequiredViewAsType(source, R.id.currentPlayTime, "field 'mCurrentPlayTime'", TextView.class);
        target.mPlayEndTime = Utils.findRequiredViewAsType(source, R.id.playEndTime, "field 'mPlayEndTime'", TextView.class);
        target.mTheaterMsg = Utils.findRequiredViewAsType(source, R.id.theaterMsg, "field 'mTheaterMsg'", TextView.class);
        // play_button is cast to RelativeLayout, not Button, so any layout change must keep it a
        // RelativeLayout or the cast fails at bind time.
        view = Utils.findRequiredView(source, R.id.play_button, "field 'mPlayButton' and method 'onClickPlay'");
        target.mPlayButton = Utils.castView(view, R.id.play_button, "field 'mPlayButton'", RelativeLayout.class);
        playButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlay();
            }
        });
        target.mTextScrollView = Utils.findRequiredViewAsType(source, R.id.textScrollView, "field 'mTextScrollView'", ScrollTextView.class);
        target.mAudioTextScrollView = Utils.findRequiredViewAsType(source, R.id.audioTextScrollView, "field 'mAudioTextScrollView'", HorizontalScrollView.class);
        target.mAudioTextLayout = Utils.findRequiredViewAsType(source, R.id.audioTextLayout, "field 'mAudioTextLayout'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", PhotoViewPager.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.fallbackWebView = Utils.findRequiredViewAsType(source, R.id.fallback_web_view, "field 'fallbackWebView'", TextView.class);
        // The left, right, minus and plus controls follow the same pattern. Each is a
        // RelativeLayout whose handler receives the clicked view.
        view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClickLeftButton'");
        target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", RelativeLayout.class);
        leftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeftButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_button, "field 'rightButton' and method 'onClickRightButton'");
        target.rightButton = Utils.castView(view, R.id.right_button, "field 'rightButton'", RelativeLayout.class);
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRightButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.minus_button, "field 'minusButton' and method 'onClickMinusButton'");
        target.minusButton = Utils.castView(view, R.id.minus_button, "field 'minusButton'", RelativeLayout.class);
        minusButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMinusButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.plus_button, "field 'plusButton' and method 'onClickPlusButton'");
        target.plusButton = Utils.castView(view, R.id.plus_button, "field 'plusButton'", RelativeLayout.class);
        plusButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlusButton(p0);
            }
        });
        target.imageToolbarRightLayout = Utils.findRequiredViewAsType(source, R.id.image_toolbar_right_layout, "field 'imageToolbarRightLayout'", LinearLayout.class);
        target.imageToolbarLayout = Utils.findRequiredViewAsType(source, R.id.image_toolbar_layout, "field 'imageToolbarLayout'", LinearLayout.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", PageControl.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.imageFrame = Utils.findRequiredViewAsType(source, R.id.image_frame, "field 'imageFrame'", FixedAspectFrameLayout.class);
        target.imageSeparator = Utils.findRequiredView(source, R.id.image_separator, "field 'imageSeparator'");
        target.titleSeparator = Utils.findRequiredView(source, R.id.title_separator, "field 'titleSeparator'");
        // layout_button_map is a different id from button_map, which is bound further down. This
        // one only fills mlayoutButtonMap and gets no listener.
        target.mlayoutButtonMap = Utils.findRequiredViewAsType(source, R.id.layout_button_map, "field 'mlayoutButtonMap'", RelativeLayout.class);
        target.imageToolbarSeparator = Utils.findRequiredView(source, R.id.image_toolbar_separator, "field 'imageToolbarSeparator'");
        view = Utils.findRequiredView(source, R.id.movie_button, "field 'mMovieButton' and method 'onClickMovieButton'");
        target.mMovieButton = Utils.castView(view, R.id.movie_button, "field 'mMovieButton'", Button.class);
        movieButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMovieButton();
            }
        });
        // button_map is bound only for its click. No activity field receives it, so unbind clears
        // just its listener and the saved buttonMapView.
        view = Utils.findRequiredView(source, R.id.button_map, "method 'onClick'");
        buttonMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before anything else. A second unbind
        // therefore sees null and throws IllegalStateException instead of running the clearing
        // steps again.
        WorksDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each activity field set by the constructor is nulled here, the pure click target
        // button_map aside. After unbind, any activity code that touches these fields gets null,
        // so it must not run after unbinding.
        target.mToolBar = null;
        target.mExhibitNameText = null;
        target.mImageView = null;
        target.mExplanationButton = null;
        target.mAuthorNameText = null;
        target.mYearText = null;
        target.mAuthorSeparator = null;
        target.mAuthorTitle = null;
        target.mAuthorLayout = null;
        target.mProductionSeparator = null;
        target.mProductionTitle = null;
        target.mProductionText = null;
        target.mMateTechSeparator = null;
        target.mMateTechTitle = null;
        target.mMateTechText = null;
        target.mDescriptionText = null;
        target.mPlayIcon = null;
        target.mLine = null;
        target.mPlayRelative = null;
        target.mSeekBar = null;
        target.mCurrentPlayTime = null;
        target.mPlayEndTime = null;
        target.mTheaterMsg = null;
        target.mPlayButton = null;
        target.mTextScrollView = null;
        target.mAudioTextScrollView = null;
        target.mAudioTextLayout = null;
        target.viewPager = null;
        target.mWebView = null;
        target.fallbackWebView = null;
        target.leftButton = null;
        target.rightButton = null;
        target.minusButton = null;
        target.plusButton = null;
        target.imageToolbarRightLayout = null;
        target.imageToolbarLayout = null;
        target.indicatorView = null;
        target.scrollView = null;
        target.imageFrame = null;
        target.imageSeparator = null;
        target.titleSeparator = null;
        target.mlayoutButtonMap = null;
        target.imageToolbarSeparator = null;
        target.mMovieButton = null;

        // Listeners are removed because each anonymous listener captures the activity, and a view
        // still holding one keeps the activity reachable. The saved view reference is then
        // dropped. The eight views cleared here match, one for one, the eight listeners set in the
        // constructor.
        explanationButtonView.setOnClickListener(null);
        explanationButtonView = null;
        playButtonView.setOnClickListener(null);
        playButtonView = null;
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
        minusButtonView.setOnClickListener(null);
        minusButtonView = null;
        plusButtonView.setOnClickListener(null);
        plusButtonView = null;
        movieButtonView.setOnClickListener(null);
        movieButtonView = null;
        buttonMapView.setOnClickListener(null);
        buttonMapView = null;
    }
}
