/*
 * Handles WebView download requests by passing the URL to the system as a view intent, so another
 * app such as a browser does the actual download.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 文件下载监听器
 */
public class DownloadHandler implements DownloadListener {

    // 上下文
    public Context context;

    public DownloadHandler(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        // Without a context no activity can be started, so the download is dropped silently.
        if (this.context == null) {
            return;
        }

        // Any failure, such as no activity being able to handle the URI, is swallowed and the
        // download is ignored.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
