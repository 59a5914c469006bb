/*
 * Holds one author row; Lombok @Data generates the accessors, and each field name is also its
 * column name.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * 作家
 */
@Data
public class AuthorTable {
    private String code;
    private String name;
    private Integer year_of_birth;
    private Integer year_of_death;
    private byte[] image;
    private String description;
}
