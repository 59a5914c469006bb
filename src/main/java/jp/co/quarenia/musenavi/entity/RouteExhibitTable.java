/*
 * Holds one link row between a route and an exhibit, queried by ExhibitDAO's route_exhibit
 * subquery.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * ルートと展示品の関連
 */
@Data
public class RouteExhibitTable {
    private String route_id;
    private String exhibit_id;
}
