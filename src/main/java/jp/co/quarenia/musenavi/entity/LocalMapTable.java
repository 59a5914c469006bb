/*
 * Holds one floor map row; sort_num orders the list, and image is stored as a BLOB.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * ローカルマップ（フロアマップ）
 */
@Data
public class LocalMapTable {
    private String code;
    private String name;
    private Integer sort_num;
    private byte[] image;
}
