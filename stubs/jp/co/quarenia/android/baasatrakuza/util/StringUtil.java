/* BaaS SDK のスタンドイン（stubs/ 参照）: 文字列のユーティリティ。 */
package jp.co.quarenia.android.baasatrakuza.util;

public class StringUtil {
    /** null または空文字なら true */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
