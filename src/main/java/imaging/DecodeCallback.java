package imaging;

/**
 * The callback a BitmapRegionLoader is given for its decoding; no member is called on it.
 */
public interface DecodeCallback {
}
