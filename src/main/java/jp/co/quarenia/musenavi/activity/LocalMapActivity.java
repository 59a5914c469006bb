/*
 * Shows floor maps stored on the device one at a time, with markers for exhibits placed on the map
 * in view, and lets the user step between maps with left and right buttons. init reads maps,
 * exhibits, spots and positions. It then links each exhibit to its spot, the spot to its position
 * and the position to a map code, collecting marker points for each map. Switching maps changes
 * the index, title and image, then redraws that map's markers from the lookup built earlier.
 */
package jp.co.quarenia.musenavi.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.quarenia.android.baasatrakuza.util.StringUtil;
import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.ExhibitDAO;
import jp.co.quarenia.musenavi.dao.LocalMapDAO;
import jp.co.quarenia.musenavi.dao.PositionDAO;
import jp.co.quarenia.musenavi.dao.SpotDAO;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.entity.LocalMapTable;
import jp.co.quarenia.musenavi.entity.PositionTable;
import jp.co.quarenia.musenavi.entity.SpotTable;
import jp.co.quarenia.musenavi.util.ImageUtil;
import jp.co.quarenia.musenavi.view.LocalMapView;

public class LocalMapActivity extends BaseActivity {
	Toolbar mToolBar;
	LocalMapView mImage;
	RelativeLayout mLeftButton;
	RelativeLayout mRightButton;
	RelativeLayout mListButton;
	ProgressBar mProgressBar;
	RelativeLayout mMarkerLayout;
	private List<LocalMapTable> tableList;
	/**
	 * Index into tableList of the map on screen. The button handlers wrap it, so it stays between
	 * 0 and size minus 1.
	 */
	private int mapIndex = 0;

	// 各階のマップのマーカー情報を持ったhashMap
	private Map<String, List<LocalMapView.MarkerPoint>> markerPointMap = new HashMap<>();

	public RelativeLayout getMMarkerLayout() {
		return mMarkerLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_map);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		setSupportActionBar(mToolBar);

		//ローカルマップ
		this.tableList = LocalMapDAO.selectAllOrderBySortNum(getApplicationContext());

		//展示品
		final List<ExhibitTable> exhibitList = ExhibitDAO.select(getApplicationContext(), true);
		//場所
		final List<SpotTable> spotList = SpotDAO.selectAll(getApplicationContext());
		//座標
		final List<PositionTable> positionList = PositionDAO.selectAll(getApplicationContext());

		// Markers are built only when all four lists could be read. If any list is null, maps can
		// still be shown, but without markers.
		if ((tableList != null) && (exhibitList != null) && (spotList != null) && (positionList != null)) {
			//マップコード毎の展示品情報を事前に生成
			for (final LocalMapTable localMap : tableList) {
				// Every map code gets an empty list first, so a marker for a known map always has
				// a list to go into.
				markerPointMap.put(localMap.getCode(), new ArrayList<LocalMapView.MarkerPoint>());
			}
			for (final ExhibitTable exhibitTable : exhibitList) {
				// An exhibit with no spot has no place on any map.
				if (StringUtil.isEmpty(exhibitTable.getSpot_id())) {
					continue;
				}

				for (final SpotTable spotTable : spotList) {
					if (exhibitTable.getSpot_id().equals(spotTable.getCode())) {
						if (StringUtil.isEmpty(spotTable.getPosition_id())) {
							// The spot was found but has no position, so the search for this
							// exhibit ends without a marker.
							break;
						}
						for (final PositionTable positionTable : positionList) {
							if (spotTable.getPosition_id().equals(positionTable.getCode())) {
								try {
									//マーカー
									final LocalMapView.MarkerPoint markerPoint = new LocalMapView.MarkerPoint(exhibitTable, null, positionTable.getX_coordinate(), positionTable.getY_coordinate());
									// If the position's map id is not among the map codes, get
									// returns null and add throws. The catch drops that marker,
									// and the loop goes on with the next exhibit.
									markerPointMap.get(positionTable.getLocal_map_id()).add(markerPoint);
								} catch (Exception e) {
								}
								// Only the first matching position is used, and the break below
								// likewise stops at the first matching spot.
								break;
							}
						}
						break;
					}
				}
			}
		}


		// マップが1件もない（未ダウンロードなど）場合は地図も矢印も表示しない
		if ((tableList == null) || tableList.isEmpty()) {
			// Returning here also skips the align and button setup, so the map views keep their
			// state from the layout.
			return;
		}

		//初期表示時にはtableListの一番上のマップを表示
		setTitle(tableList.get(mapIndex).getName());
		updateMarkerView();
		//座標補正用にID:local_map_alignを利用
		String localAlign = getString(R.string.local_map_align);
		if (!StringUtil.isEmpty(localAlign)) {
			mImage.setAlign(localAlign);
		}
		mImage.setImageBitmap(ImageUtil.byteArraytoBitmap(tableList.get(mapIndex).getImage()));
		mImage.setVisibility(View.VISIBLE);
		mMarkerLayout.setVisibility(View.VISIBLE);

		//ローカルマップデータが1件の場合は左右ボタンが不要
		if (1 < tableList.size()) {
			mLeftButton.setVisibility(View.VISIBLE);
			mRightButton.setVisibility(View.VISIBLE);
		} else {
			mLeftButton.setVisibility(View.INVISIBLE);
			mRightButton.setVisibility(View.INVISIBLE);

		}

	}

	//タイトルを更新する 名前が空の場合は既定のタイトル
	private void setTitle(String name) {
		if (StringUtil.isEmpty(name)) {
			getSupportActionBar().setTitle(getString(R.string.title_map));
		} else {
			getSupportActionBar().setTitle(name);
		}
	}

	//リストボタンが押下された場合
	void onClickListButton() {
		finish();
	}

	void onClickLeftButton() {
		// Wraps backwards: with three maps, a step left from index 0 goes to index 2.
		mapIndex--;
		if (mapIndex < 0) {
			mapIndex = tableList.size() - 1;
		}
		setTitle(tableList.get(mapIndex).getName());
		updateMapView();
	}

	void onClickRightButton() {
		mapIndex++;
		// Wraps forwards: with three maps, a step right from index 2 goes back to 0.
		if (tableList.size() - 1 < mapIndex) {
			mapIndex = 0;
		}
		setTitle(tableList.get(mapIndex).getName());
		updateMapView();
	}

	private void updateMapView() {
		mProgressBar.setVisibility(View.VISIBLE);
		mImage.setVisibility(View.INVISIBLE);
		mMarkerLayout.setVisibility(View.INVISIBLE);
		// The buttons stay disabled until the posted task below finishes, so further taps cannot
		// change mapIndex while the new map is being set.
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
		// Removes the previous map's markers from the layout before this map's markers are added.
		mImage.clearMarker(mMarkerLayout);
		List<LocalMapView.MarkerPoint> markerPointList = markerPointMap.get(tableList.get(mapIndex).getCode());
		// Null when no list was put in the lookup for this code, as happens when one of the lists
		// in init could not be read.
		if (markerPointList == null) return;
		for (final LocalMapView.MarkerPoint markerPoint : markerPointList) {
			//マーカーを配置
			mImage.addMarker(mMarkerLayout, markerPoint);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Turns all three navigation buttons on or off together.
	 */
	public void setEnabled(final boolean enabled) {
		mLeftButton.setEnabled(enabled);
		mRightButton.setEnabled(enabled);
		mListButton.setEnabled(enabled);
	}
}
