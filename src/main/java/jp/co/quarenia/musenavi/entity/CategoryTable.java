/*
 * Holds one category row; LocalMapView parses color with Color.parseColor to fill markers.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * カテゴリ（グループ）
 */
@Data
public class CategoryTable {
    private String code;
    private String name;
    private String color;
}
