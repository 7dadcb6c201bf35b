package app.image;

/**
 * 数据解码器
 */
public interface Decoder {
}
