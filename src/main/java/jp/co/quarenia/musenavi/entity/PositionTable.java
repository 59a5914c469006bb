/*
 * Holds one position row; @Data generates the accessors, and both Integer coordinates become
 * INTEGER columns.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * マップ上の位置（マップ画像のピクセル座標）
 */
@Data
public class PositionTable {
    private String code;
    private String local_map_id;
    private Integer x_coordinate;
    private Integer y_coordinate;
}
