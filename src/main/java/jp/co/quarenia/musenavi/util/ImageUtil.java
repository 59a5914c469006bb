/*
 * Turns image bytes into bitmaps and fetches raw bytes from URLs. readBytes serves
 * DatabaseHelper.replaceAll for stored images and also setServerImage, which downloads on a new
 * thread and posts the bitmap, or a fallback, to the main thread.
 */
package jp.co.quarenia.musenavi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 画像の変換と読み込み
 */
public class ImageUtil {
    /**
     * A Handler on the main looper, so results can be applied to views, which may only be changed
     * on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** バイト列を Bitmap に（null なら null） */
    public static Bitmap byteArraytoBitmap(byte[] bytes) {
        // decodeByteArray returns null for bytes it cannot decode, so callers get null for both
        // null input and bad data.
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** URL の内容をバイト列で読み込む */
    public static byte[] readBytes(String url) throws IOException {
        // try-with-resources closes the stream even when reading fails; IOException, including a
        // malformed URL, goes to the caller.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies up to 8192 bytes per read until read returns -1 at end of stream; a
            // 20,000-byte body might arrive as 8192, 8192 and 3616.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * サーバーの画像をワーカースレッドで読み込んで表示する。読み込めなければ defaultResId（-1 なら何もしない）。
     * 終わったら progressBar（null 可）を隠す。
     */
    public static void setServerImage(final String url, final ImageView imageView, final ProgressBar progressBar,
                                      final int defaultResId) {
        // The download runs on its own thread because network I/O is not allowed on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // A failed download leaves bitmap null, and so does bytes that cannot be
                    // decoded; both lead to the fallback.
                    bitmap = byteArraytoBitmap(readBytes(url));
                } catch (IOException e) {
                    // 既定の画像を使う
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            imageView.setImageBitmap(result);
                        } else if (defaultResId != -1) {
                            imageView.setImageResource(defaultResId);
                        }
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }
}
