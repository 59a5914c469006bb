/*
 * Holds one link row between a category and an exhibit, queried by ExhibitDAO's subquery.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * カテゴリと展示品の関連
 */
@Data
public class CategoryExhibitTable {
    private String category_id;
    private String exhibit_id;
}
