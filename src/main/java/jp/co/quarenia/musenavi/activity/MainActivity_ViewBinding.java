/*
 * Connects MainActivity's view fields and click handlers to the views of its layout, and later
 * disconnects them. The constructor looks up each view by id under a source view and writes it
 * into the matching field of the activity. For each clickable view it also installs a listener
 * that forwards to a no-argument handler method on the activity, and keeps that view in one of its
 * own fields. unbind reverses this exactly once: it clears the activity's fields, removes each
 * stored listener and drops its own references. The binding must be built after the layout is
 * inflated, because every lookup is required and fails if the view is absent.
 */
package jp.co.quarenia.musenavi.activity;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.view.AdjustableImageView;

/**
 * Implements Unbinder, so whoever created the binding can release it later through unbind().
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private MainActivity target;

  /**
   * Holds the header menu button view only so that unbind can remove the listener set on it. The
   * other View fields below play the same role, each for one clickable view.
   */
  private View view2131230858;

  /**
   * Holds the questionnaire container view for listener removal.
   */
  private View view2131230950;

  /**
   * Holds the reset-played-history container view for listener removal.
   */
  private View view2131230967;

  /**
   * Holds the QR-code container view for listener removal.
   */
  private View view2131230955;

  private View view2131230995;

  private View view2131230959;

  private View view2131231003;

  private View view2131231078;

  private View view2131230999;

  /**
   * This field and the three after it hold click-only views (close, collective download, terms,
   * license). The activity has no field for them, so these are their only references.
   */
  private View view2131230800;

  private View view2131230806;

  private View view2131231030;

  private View view2131230893;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window.
   * The activity's content view must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. Butter Knife's Utils throws IllegalStateException when an id is not
   * found under source or the view is not of the expected class, and its message includes the
   * quoted description.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // The quoted strings only describe the target in error messages. They do not affect which view
    // is found.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    // The tab host is found by the platform id android.R.id.tabhost, not by an app id.
    target.mTabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabhost'", FragmentTabHost.class);
    target.mToolBarImage = Utils.findRequiredViewAsType(source, R.id.tool_bar_image, "field 'mToolBarImage'", AdjustableImageView.class);
    target.mMuseumImage = Utils.findRequiredViewAsType(source, R.id.museum_image, "field 'mMuseumImage'", AdjustableImageView.class);
    // view is reused for each clickable lookup: the view is found once, cast into the activity
    // field, stored for unbind and given its listener.
    View view;
    // Described as both field and method because this view goes into headerMenuButton and also
    // forwards its clicks to onClick().
    view = Utils.findRequiredView(source, R.id.header_menu_button, "field 'headerMenuButton' and method 'onClick'");
    target.headerMenuButton = Utils.castView(view, R.id.header_menu_button, "field 'headerMenuButton'", ImageButton.class);
    view2131230858 = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // handled, then calls doClick. The clicked view p0 is not used, because the handler takes no
    // parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.headerImageFrame = Utils.findRequiredViewAsType(source, R.id.tool_bar_image_frame, "field 'headerImageFrame'", FrameLayout.class);
    // Same find, cast, store and listen steps as the header button, forwarding to
    // onClickQuestionnaire.
    view = Utils.findRequiredView(source, R.id.questionnaire, "field 'questionnaireContainer' and method 'onClickQuestionnaire'");
    target.questionnaireContainer = Utils.castView(view, R.id.questionnaire, "field 'questionnaireContainer'", RelativeLayout.class);
    view2131230950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuestionnaire();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_played_hist, "field 'reset_played_histContainer' and method 'onClickResetPlayedHist'");
    target.reset_played_histContainer = Utils.castView(view, R.id.reset_played_hist, "field 'reset_played_histContainer'", RelativeLayout.class);
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResetPlayedHist();
      }
    });
    view = Utils.findRequiredView(source, R.id.read_qr_code, "field 'read_qr_codeContainer' and method 'onClickQrCode'");
    target.read_qr_codeContainer = Utils.castView(view, R.id.read_qr_code, "field 'read_qr_codeContainer'", RelativeLayout.class);
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQrCode();
      }
    });
    // From here to the group spinner, views are only assigned to fields. No listener is attached
    // to any of them.
    target.closeIcon = Utils.findRequiredViewAsType(source, R.id.close_icon, "field 'closeIcon'", FontAwesomeText.class);
    target.questionnaireIcon = Utils.findRequiredViewAsType(source, R.id.questionnaire_icon, "field 'questionnaireIcon'", FontAwesomeText.class);
    target.selectLanguageIcon = Utils.findRequiredViewAsType(source, R.id.select_language_icon, "field 'selectLanguageIcon'", FontAwesomeText.class);
    target.collectiveDownloadIcon = Utils.findRequiredViewAsType(source, R.id.collective_download_icon, "field 'collectiveDownloadIcon'", FontAwesomeText.class);
    target.termsIcon = Utils.findRequiredViewAsType(source, R.id.terms_icon, "field 'termsIcon'", FontAwesomeText.class);
    target.licenseIcon = Utils.findRequiredViewAsType(source, R.id.license_icon, "field 'licenseIcon'", FontAwesomeText.class);
    target.closeIconImage = Utils.findRequiredViewAsType(source, R.id.close_icon_image, "field 'closeIconImage'", ImageView.class);
    target.questionnaireIconImage = Utils.findRequiredViewAsType(source, R.id.questionnaire_icon_image, "field 'questionnaireIconImage'", ImageView.class);
    target.selectLanguageIconImage = Utils.findRequiredViewAsType(source, R.id.select_language_icon_image, "field 'selectLanguageIconImage'", ImageView.class);
    target.collectiveDownloadIconImage = Utils.findRequiredViewAsType(source, R.id.collective_download_icon_image, "field 'collectiveDownloadIconImage'", ImageView.class);
    target.termsIconImage = Utils.findRequiredViewAsType(source, R.id.terms_icon_image, "field 'termsIconImage'", ImageView.class);
    target.licenseIconImage = Utils.findRequiredViewAsType(source, R.id.license_icon_image, "field 'licenseIconImage'", ImageView.class);
    target.groupSpinner = Utils.findRequiredViewAsType(source, R.id.group_spinner, "field 'groupSpinner'", Spinner.class);
    target.selectGroupIconImage = Utils.findRequiredViewAsType(source, R.id.select_group_icon_image, "field 'selectGroupIconImage'", ImageView.class);
    target.selectGroupIcon = Utils.findRequiredViewAsType(source, R.id.select_group_icon, "field 'selectGroupIcon'", FontAwesomeText.class);
    target.selectGroupText = Utils.findRequiredViewAsType(source, R.id.select_group_text, "field 'selectGroupText'", TextView.class);
    // The group area is the clickable target, while the spinner, icon and text above are plain
    // fields.
    view = Utils.findRequiredView(source, R.id.select_group_area, "field 'selectGroupArea' and method 'onClickSelectGroup'");
    target.selectGroupArea = Utils.castView(view, R.id.select_group_area, "field 'selectGroupArea'", RelativeLayout.class);
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectGroup();
      }
    });
    // The recognition area is clickable only as a whole and forwards to onClickRecognition.
    view = Utils.findRequiredView(source, R.id.recognition_area, "field 'recognitionArea' and method 'onClickRecognition'");
    target.recognitionArea = Utils.castView(view, R.id.recognition_area, "field 'recognitionArea'", RelativeLayout.class);
    view2131230959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecognition();
      }
    });
    target.routeSpinner = Utils.findRequiredViewAsType(source, R.id.route_spinner, "field 'routeSpinner'", Spinner.class);
    target.selectRouteIconImage = Utils.findRequiredViewAsType(source, R.id.select_route_icon_image, "field 'selectRouteIconImage'", ImageView.class);
    target.selectRouteIcon = Utils.findRequiredViewAsType(source, R.id.select_route_icon, "field 'selectRouteIcon'", FontAwesomeText.class);
    target.selectRouteText = Utils.findRequiredViewAsType(source, R.id.select_route_text, "field 'selectRouteText'", TextView.class);
    // Mirrors the group area: the route spinner, icon and text are plain fields, and only the
    // surrounding area takes clicks.
    view = Utils.findRequiredView(source, R.id.select_route_area, "field 'selectRouteArea' and method 'onClickSelectRoute'");
    target.selectRouteArea = Utils.castView(view, R.id.select_route_area, "field 'selectRouteArea'", RelativeLayout.class);
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectRoute();
      }
    });
    target.reset_played_hist_icon_image = Utils.findRequiredViewAsType(source, R.id.reset_played_hist_icon_image, "field 'reset_played_hist_icon_image'", ImageView.class);
    target.reset_played_hist_icon = Utils.findRequiredViewAsType(source, R.id.reset_played_hist_icon, "field 'reset_played_hist_icon'", FontAwesomeText.class);
    target.read_qr_code_icon_image = Utils.findRequiredViewAsType(source, R.id.read_qr_code_icon_image, "field 'read_qr_code_icon_image'", ImageView.class);
    target.read_qr_code_icon = Utils.findRequiredViewAsType(source, R.id.read_qr_code_icon, "field 'read_qr_code_icon'", FontAwesomeText.class);
    // The drawer layout is bound like any other field and has no click handler here.
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    // The version text view is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.version, "field 'mVersion' and method 'onClickVersion'");
    target.mVersion = Utils.castView(view, R.id.version, "field 'mVersion'", TextView.class);
    view2131231078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_language, "field 'mSelectLanguage' and method 'onClickSelectLanguage'");
    target.mSelectLanguage = Utils.castView(view, R.id.select_language, "field 'mSelectLanguage'", RelativeLayout.class);
    view2131230999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectLanguage();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // From here on, views are bound only for clicks, with no activity field, so the binding's own
    // field is the only place they are kept.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClickClose'");
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.collective_download, "method 'onClickCollectiveDownload'");
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollectiveDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms, "method 'onClickTerms'");
    view2131231030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.license, "method 'onClickLicense'");
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLicense();
      }
    });
  }

  /**
   * Can succeed only once per binding. The target is copied to a local and the field is cleared
   * before anything else, so a second call sees null and throws.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor filled, so the activity no longer references its
    // views. The four click-only views never had activity fields, so they need no clearing here.
    target.mToolBar = null;
    target.mTabhost = null;
    target.mToolBarImage = null;
    target.mMuseumImage = null;
    target.headerMenuButton = null;
    target.headerImageFrame = null;
    target.questionnaireContainer = null;
    target.reset_played_histContainer = null;
    target.read_qr_codeContainer = null;
    target.closeIcon = null;
    target.questionnaireIcon = null;
    target.selectLanguageIcon = null;
    target.collectiveDownloadIcon = null;
    target.termsIcon = null;
    target.licenseIcon = null;
    target.closeIconImage = null;
    target.questionnaireIconImage = null;
    target.selectLanguageIconImage = null;
    target.collectiveDownloadIconImage = null;
    target.termsIconImage = null;
    target.licenseIconImage = null;
    target.groupSpinner = null;
    target.selectGroupIconImage = null;
    target.selectGroupIcon = null;
    target.selectGroupText = null;
    target.selectGroupArea = null;
    target.recognitionArea = null;
    target.routeSpinner = null;
    target.selectRouteIconImage = null;
    target.selectRouteIcon = null;
    target.selectRouteText = null;
    target.selectRouteArea = null;
    target.reset_played_hist_icon_image = null;
    target.reset_played_hist_icon = null;
    target.read_qr_code_icon_image = null;
    target.read_qr_code_icon = null;
    target.mDrawer = null;
    target.mVersion = null;
    target.mSelectLanguage = null;
    target.mProgressBar = null;

    // Listeners are removed because each anonymous listener captures the activity through the
    // final target parameter. Left in place, they would keep the activity reachable from its
    // views. Each stored view reference is then dropped.
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
    view2131230950.setOnClickListener(null);
    view2131230950 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131231078.setOnClickListener(null);
    view2131231078 = null;
    view2131230999.setOnClickListener(null);
    view2131230999 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131231030.setOnClickListener(null);
    view2131231030 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
  }
}
