/*
 * Detects when the visitor reaches a spot by matching beacon signals or GPS fixes against spot
 * rows from the database, then opens that spot's unplayed exhibits. initView loads the spots and
 * the filtered exhibit list, then starts both the beacon client and GPS updates. Both listeners
 * lead into detectSpot, which ignores repeats of the last spot detected. Subclasses can call
 * setupDatas and initBeaconGPS again to start over; stopObservation, also run by onDestroy, ends
 * both sources.
 */
package jp.co.quarenia.musenavi.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import jp.co.quarenia.android.baasatrakuza.client.BeaconReceiverClient;
import jp.co.quarenia.android.baasatrakuza.client.RKZClient;
import jp.co.quarenia.android.baasatrakuza.listener.OnReceiveBeaconListener;
import jp.co.quarenia.android.baasatrakuza.model.BeaconInfo;
import jp.co.quarenia.android.baasatrakuza.util.StringUtil;
import jp.co.quarenia.musenavi.activity.SelectExhibitActivity;
import jp.co.quarenia.musenavi.activity.WorksDetailActivity;
import jp.co.quarenia.musenavi.dao.ExhibitDAO;
import jp.co.quarenia.musenavi.dao.SpotDAO;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.entity.SpotTable;
import jp.co.quarenia.musenavi.util.Const;
import jp.co.quarenia.musenavi.util.PreferenceUtil;

/**
 * ビーコンと GPS でスポットを検知し、そのスポットの未再生の展示品を表示するフラグメントの基底クラス
 */
public class ObservationBaseFragment extends BaseFragment {
    /**
     * Loaded by setupDatas and scanned in list order by both listeners, so the first matching spot
     * wins.
     */
    private List<SpotTable> spotList = new ArrayList<>();
    /**
     * Exhibits already narrowed by the selected group and route; detectSpot picks out the ones for
     * the detected spot.
     */
    private List<ExhibitTable> exhibitList = new ArrayList<>();
    /** 直前に検知したスポット（同じスポットは続けて検知しない） */
    private String lastSpotCode;
    /**
     * Kept so stopObservation can later stop the beacon search and the GPS updates.
     */
    private BeaconReceiverClient beaconReceiverClient;
    private LocationManager locationManager;

    /**
     * Loading must come first, because detection iterates over spotList and exhibitList.
     */
    protected void initView() {
        setupDatas();
        initBeaconGPS(false);
    }

    /** スポットと、選択中のグループ・ルートの展示品を読み込む */
    protected void setupDatas() {
        spotList = SpotDAO.selectAll(getContext());
        exhibitList = ExhibitDAO.select(getContext(), true);
    }

    /** ビーコンと GPS の観測を始める。再開時は Bluetooth をオンにするよう求めない。 */
    protected void initBeaconGPS(final boolean isRestart) {
        // Clearing the last spot lets a restart trigger again for the spot the visitor is already
        // standing at.
        lastSpotCode = null;
        beaconReceiverClient = RKZClient.getInstance().getBeaconReceiverClient();
        // The first callback asks the system to enable Bluetooth unless this is a restart; the
        // second does nothing, so GPS works on its own.
        beaconReceiverClient.init(getContext(), new Runnable() {
            @Override
            public void run() {
                if (!isRestart) {
                    startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Bluetooth 非対応の端末は GPS のみで観測する
            }
        });
        // The listener is set before the search starts, so results delivered from the start reach
        // it.
        beaconReceiverClient.setOnReceiveBeaconListener(beaconListener);
        beaconReceiverClient.startSearchBeacon();

        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            // Requests GPS fixes at most about once a second with no minimum distance.
            // SecurityException comes when location permission is missing and
            // IllegalArgumentException when the provider does not exist; either leaves beacons as
            // the only source.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener);
        } catch (SecurityException | IllegalArgumentException e) {
            // 位置情報が使えない場合はビーコンのみで観測する
        }
    }

    protected void stopObservation() {
        // The null checks cover a destroy that happens before initBeaconGPS ever ran.
        if (beaconReceiverClient != null) {
            beaconReceiverClient.stopSearchBeacon();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here keeps both listeners from calling into a destroyed fragment.
        stopObservation();
    }

    private final OnReceiveBeaconListener beaconListener = new OnReceiveBeaconListener() {
        @Override
        public void onReceiveBeacon(BeaconInfo beaconInfo) {
            for (SpotTable spot : spotList) {
                // A spot matches when its comma-separated beacon list contains the received ID and
                // the RSSI is at least its Android threshold: a threshold of -70 accepts -65 but
                // not -80. A spot with no threshold never matches by beacon.
                if (!StringUtil.isEmpty(spot.getBeacon())
                        && Arrays.asList(spot.getBeacon().split(",")).contains(beaconInfo.getBeaconId())
                        && spot.getBeacon_range_for_android() != null
                        && beaconInfo.getRssi() >= spot.getBeacon_range_for_android()) {
                    detectSpot(spot);
                    return;
                }
            }
        }
    };

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            float[] distance = new float[1];
            for (SpotTable spot : spotList) {
                // Spots without coordinates can be detected only by beacon.
                if (spot.getLatitude() == null || spot.getLongitude() == null) continue;
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        spot.getLatitude(), spot.getLongitude(), distance);
                // distanceBetween writes meters into distance[0]; with GPS_DISTANCE at 20, a fix
                // 15 m away detects the spot and one 25 m away does not.
                if (distance[0] <= Const.GPS_DISTANCE) {
                    detectSpot(spot);
                    return;
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** スポットの未再生の展示品が1件なら詳細を、複数なら選択画面を表示する */
    private void detectSpot(SpotTable spot) {
        // isAdded guards callbacks that arrive after the fragment detaches. The same spot is
        // ignored until a different spot or a restart replaces lastSpotCode.
        if (!isAdded() || spot.getCode().equals(lastSpotCode)) return;
        // Recorded even when no exhibit will open, so a spot with nothing left does not fire again
        // on every reading.
        lastSpotCode = spot.getCode();

        // Read fresh on each detection, so exhibits played since the list was loaded are left out.
        Set<String> played = PreferenceUtil.getPlayedExhibitCodes(getContext());
        List<ExhibitTable> exhibits = new ArrayList<>();
        for (ExhibitTable exhibit : exhibitList) {
            // Example: spot S has exhibits A and B, and A is played, so only B remains and its
            // detail screen opens directly.
            if (spot.getCode().equals(exhibit.getSpot_id()) && !played.contains(exhibit.getCode())) {
                exhibits.add(exhibit);
            }
        }
        // With zero unplayed exhibits, neither branch runs and nothing opens.
        if (exhibits.size() == 1) {
            // The exhibit is handed over through a static setter rather than an Intent extra, so
            // it must be set before startActivity.
            WorksDetailActivity.setExhibitTable(exhibits.get(0));
            startActivity(new Intent(getContext(), WorksDetailActivity.class));
        } else if (1 < exhibits.size()) {
            SelectExhibitActivity.setExhibitList(exhibits);
            startActivity(new Intent(getContext(), SelectExhibitActivity.class));
        }
    }
}
