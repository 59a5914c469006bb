/*
 * Holds one exhibit row. spot_id is matched against spot codes when a spot is detected, and the
 * three byte[] image fields become BLOB columns.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * 展示品
 */
@Data
public class ExhibitTable {
    private String code;
    private String no;
    private String name;
    private String author_id;
    private String spot_id;
    private String production;
    private String mate_tech;
    private String description;
    private String explanation;
    private String audio;
    private String movie;
    private byte[] image1;
    private byte[] image2;
    private byte[] image3;
}
