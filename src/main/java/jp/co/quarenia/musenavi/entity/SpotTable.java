/*
 * Holds one spot row. ObservationBaseFragment matches the beacon IDs, the Android RSSI threshold
 * and the latitude and longitude against live readings to detect it.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * スポット（beacon はビーコンコードのカンマ区切り）
 */
@Data
public class SpotTable {
    private String code;
    private String name;
    private String position_id;
    private String beacon;
    private Integer beacon_range_for_android;
    private Double latitude;
    private Double longitude;
}
