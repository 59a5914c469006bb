/*
 * 画像認識サーバーのスタンドイン（stubs/ 参照）。認識はできないため、どの画像にも、システムプロパティ baas.data の
 * JSON ファイルの "recognition" の項目（name, thumbnail, actions の url）を認識結果として返す。
 */
package jp.co.quarenia.musenavi.recognition;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.quarenia.android.baasatrakuza.client.RKZClient;

public class RecognitionClient {
    /** 画像の認識結果 */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> recognize(Bitmap picture) throws IOException {
        String path = System.getProperty("baas.data");
        if (path == null) return new ArrayList<>();
        try {
            JSONArray results = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8))
                    .optJSONArray("recognition");
            return results == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) RKZClient.toJava(results);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
