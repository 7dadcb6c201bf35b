/*
 * Decodes image bytes into a Bitmap in two passes. A bounds-only pass reads the MIME type, then a
 * full decode picks a lower-memory pixel format for JPEG and PNG.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片解码器
 */
public class BitmapDecoder implements Decoder {

    public interface DecodeListener {

        void onBitmapReady(Bitmap bitmap);
    }

    public String source;
    public DecodeListener listener;

    public BitmapDecoder(String source, DecodeListener listener) {
        this.listener = listener;
        this.source = source;
    }

    /**
     * A null array throws on data.length. Any type other than JPEG or PNG keeps the platform's
     * default pixel config.
     */
    public Bitmap decode(byte[] data) {
        // 获取Bitmap各项参数
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only outMimeType and the dimensions, and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // JPEG格式使用RGB_565编码，PNG格式使用ARGB_4444编码
        if (options.outMimeType != null && options.outMimeType.equals("image/jpeg")) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        } else if (options.outMimeType != null && options.outMimeType.equals("image/png")) {
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        }
        // This must be reset, or the second call would again return no bitmap.
        options.inJustDecodeBounds = false;
        // 解码图片
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
