/*
 * Holds one route row, whose code and name are both stored as TEXT columns.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * ルート
 */
@Data
public class RouteTable {
    private String code;
    private String name;
}
