package jp.co.quarenia.musenavi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.quarenia.android.baasatrakuza.util.StringUtil;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.CategoryDAO;
import jp.co.quarenia.musenavi.dao.CategoryExhibitDAO;
import jp.co.quarenia.musenavi.dao.ExhibitDAO;
import jp.co.quarenia.musenavi.dao.LocalMapDAO;
import jp.co.quarenia.musenavi.dao.PositionDAO;
import jp.co.quarenia.musenavi.dao.SpotDAO;
import jp.co.quarenia.musenavi.entity.CategoryExhibitTable;
import jp.co.quarenia.musenavi.entity.CategoryTable;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.entity.LocalMapTable;
import jp.co.quarenia.musenavi.entity.PositionTable;
import jp.co.quarenia.musenavi.entity.SpotTable;
import jp.co.quarenia.musenavi.util.ImageUtil;
import jp.co.quarenia.musenavi.view.LocalMapView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one local map image at a time, in sort order, with a marker for each placed exhibit. When
 * an exhibit code argument is given, only that exhibit gets a marker and the header is hidden.
 */
public class LocalMapFragment extends ObservationBaseFragment {

    public static final String EXTRA_EXHIBIT_CODE = "exhibit_code";

    private ViewGroup rootLayout;

    @BindView(R.id.local_map_image)
    LocalMapView mImage;
    @BindView(R.id.layout_marker_view)
    RelativeLayout mMarkerLayout;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.layout_header)
    LinearLayout header;
    @BindView(R.id.guide_message)
    TextView guideMessage;

    @BindView(R.id.left_button)
    RelativeLayout mLeftButton;
    @BindView(R.id.right_button)
    RelativeLayout mRightButton;

    /**
     * Index into tableList; the arrow handlers wrap it around at both ends.
     */
    private int mapIndex = 0;
    private String exhibitCode;
    private List<LocalMapTable> tableList;
    /**
     * Marker points keyed by local map code. Every map code gets a list during init, even when it
     * holds no markers.
     */
    private Map<String, List<LocalMapView.MarkerPoint>> markerPointMap = new HashMap<>();
    private Unbinder unbinder = null;

    public RelativeLayout getMMarkerLayout() {
        return mMarkerLayout;
    }

    public LocalMapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootLayout = (ViewGroup)inflater.inflate(R.layout.fragment_local_map, container, false);
        // バインド
        unbinder = ButterKnife.bind(this, rootLayout);

        init();
        initView();

        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events arrive only while resumed. EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        Bundle args = getArguments();
        if (args != null) {
            exhibitCode = args.getString(EXTRA_EXHIBIT_CODE);
        }

        if (exhibitCode != null) {
            header.setVisibility(View.GONE);
        }


        tableList = LocalMapDAO.selectAllOrderBySortNum(getContext());

        List<ExhibitTable> exhibitTableList = ExhibitDAO.select(getContext(), true);
        List<SpotTable> spotTableList = SpotDAO.selectAll(getContext());
        List<PositionTable> positionTableList = PositionDAO.selectAll(getContext());
        List<CategoryTable> categoryTableList = CategoryDAO.selectAll(getContext());
        List<CategoryExhibitTable> categoryExhibitTableList = CategoryExhibitDAO.selectAll(getContext());

        // Markers are built only when all six lists loaded; otherwise the maps show without
        // markers.
        if (tableList != null && exhibitTableList != null && spotTableList != null && positionTableList != null
            && categoryTableList != null && categoryExhibitTableList != null) {
            for (LocalMapTable localMapTable : tableList) {
                markerPointMap.put(localMapTable.getCode(), new ArrayList<LocalMapView.MarkerPoint>());
            }

            for (ExhibitTable exhibit : exhibitTableList) {
                if (exhibitCode != null) {
                    if (!exhibit.getCode().equals(exhibitCode)) {
                        continue;
                    }
                }

                // An exhibit with no spot never gets a marker.
                if (StringUtil.isEmpty(exhibit.getSpot_id())) {
                    continue;
                }

                for (SpotTable spot : spotTableList) {
                    if (!exhibit.getSpot_id().equals(spot.getCode())) {
                        continue;
                    }

                    // Only the first spot with a matching code counts. If it has no position, the
                    // exhibit is skipped.
                    if (StringUtil.isEmpty(spot.getPosition_id())) {
                        break;
                    }

                    for (PositionTable position : positionTableList) {
                        if (!spot.getPosition_id().equals(position.getCode())) {
                            continue;
                        }

                        List<CategoryExhibitTable> exhibitTagetCategoryExhibitList =
                            new ArrayList<>();

                        for (CategoryExhibitTable categoryExhibitTable : categoryExhibitTableList) {
                            if (exhibit.getCode().equals(categoryExhibitTable.getExhibit_id())) {
                                exhibitTagetCategoryExhibitList.add(categoryExhibitTable);
                            }
                        }

                        // Only the first category link of the exhibit is used
                        CategoryTable category = null;
                        // If the first link's category is not in categoryTableList, category stays
                        // null and later links are not tried.
                        for (CategoryExhibitTable categoryExhibitData : exhibitTagetCategoryExhibitList) {
                            for (CategoryTable categoryTable : categoryTableList) {
                                if (categoryTable.getCode().equals(categoryExhibitData.getCategory_id())) {
                                    category = categoryTable;
                                    break;
                                }
                            }
                            break;
                        }

                        // A position whose map code was not loaded makes get return null. The
                        // exception is swallowed and the exhibit gets no marker.
                        try {
                            LocalMapView.MarkerPoint markerPoint = new LocalMapView.MarkerPoint(exhibit,
                                category, position.getX_coordinate(), position.getY_coordinate());
                            markerPointMap.get(position.getLocal_map_id()).add(markerPoint);
                        }catch (Exception e) {
                            break;
                        }
                        // At most one marker per exhibit: the first matching position of the first
                        // matching spot.
                        break;
                    }
                    break;
                }
            }
        }

        // No map at all (e.g. not downloaded yet): the map and arrows stay hidden.
        if (tableList == null || tableList.isEmpty()) {
            return;
        }

        setTitle(tableList.get(mapIndex).getName());
        updateMarkerView();


        // An empty resource value leaves the view's own alignment.
        String align = getString(R.string.local_map_align);
        if (!StringUtil.isEmpty(align)) {
            mImage.setAlign(align);
        }

        mImage.setImageBitmap(ImageUtil.byteArraytoBitmap(tableList.get(mapIndex).getImage()));
        mImage.setVisibility(View.VISIBLE);
        mImage.setFocusedExhibitCode(exhibitCode);

        mMarkerLayout.setVisibility(View.VISIBLE);

        // The arrows only appear when there is more than one map to cycle through.
        if (1 < tableList.size()) {
            mLeftButton.setVisibility(View.VISIBLE);
            mRightButton.setVisibility(View.VISIBLE);
        } else {
            mLeftButton.setVisibility(View.INVISIBLE);
            mRightButton.setVisibility(View.INVISIBLE);
        }
    }

    private void setTitle(String title) {
        // An empty title hides the message. A later non-empty title sets the text and shows it
        // again.
        if (StringUtil.isEmpty(title)) {
            guideMessage.setVisibility(View.GONE);
        } else {
            guideMessage.setText(title);
            guideMessage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.left_button)
    void onClickLeftButton() {
        // With 3 maps, index 0 wraps to 2.
        mapIndex--;
        if (mapIndex < 0) mapIndex = tableList.size() - 1;

        setTitle(tableList.get(mapIndex).getName());

        updateMapView();
    }

    @OnClick(R.id.right_button)
    void onClickRightButton() {
        mapIndex++;
        // With 3 maps, index 2 wraps to 0.
        if (mapIndex > tableList.size() - 1) mapIndex = 0;

        setTitle(tableList.get(mapIndex).getName());

        updateMapView();
    }

    private void updateMapView() {
        mProgressBar.setVisibility(View.VISIBLE);
        mImage.setVisibility(View.INVISIBLE);
        mMarkerLayout.setVisibility(View.INVISIBLE);

        // Buttons stay disabled until the posted work finishes, so mapIndex cannot move while it
        // is pending. The runnable reads mapIndex when it runs.
        setEnabled(false);

        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mImage.setImageBitmap(ImageUtil.byteArraytoBitmap(tableList.get(mapIndex).getImage()));
                mImage.setVisibility(View.VISIBLE);

                updateMarkerView();

                mMarkerLayout.setVisibility(View.VISIBLE);

                mProgressBar.setVisibility(View.GONE);

                setEnabled(true);
            }
        });


    }

    private void updateMarkerView() {
        // Clearing first stops markers of the previous map from staying on screen.
        mImage.clearMarker(mMarkerLayout);

        List<LocalMapView.MarkerPoint> markerPoints = markerPointMap.get(tableList.get(mapIndex).getCode());

        // Null here means no list was created for this map code.
        if (markerPoints == null) return;

        for (LocalMapView.MarkerPoint markerPoint : markerPoints) {
            mImage.addMarker(mMarkerLayout, markerPoint);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
        rootLayout = null;
        tableList.clear();
        markerPointMap.clear();
    }

    public void setEnabled(boolean enabled) {
        mLeftButton.setEnabled(enabled);
        mRightButton.setEnabled(enabled);
    }

    /**
     * Delivered on the main thread. Observation is stopped before the data is reloaded and started
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onObservationRestartEvent(ObservationRestartEvent event) {

        stopObservation();

        setupDatas();

        initBeaconGPS(true);
    }
}
