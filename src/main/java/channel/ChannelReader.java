/*
 * Reads a key/value payload stored in a block of an APK file and returns the value for the
 * "CHANNEL" key. getChannel goes through lookupValue, readPayloadMap, readPayloadString and
 * readBytes to readPayload, which fetches the block with Support.readBlock and checks its framing.
 * Each layer returns null when the layer below yields nothing. Callers therefore get null for a
 * missing block, bad framing, empty text or an absent key.
 */
package channel;

import com.mcxiaoke.packer.support.walle.Support;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ChannelReader {
    private static final String PAYLOAD_MGC = "";

    public ChannelReader() {
    }

    /** Parses the payload text into a key/value map; returns null for empty text. */
    public static Map<String, String> parseChannelMap(String data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        Map<String, String> result = new HashMap<String, String>();
        // Only entries that split into exactly two parts are kept, and a later entry with the same
        // key replaces an earlier one.
        for (String entry : data.split("")) {
            String[] values = entry.split("");
            if (values.length == 2) {
                result.put(values[0], values[1]);
            }
        }
        return result;
    }

    public static byte[] readBytes(File apkFile, int id) throws IOException {
        return readPayload(apkFile, id);
    }

    public static String getChannel(File apkFile) throws IOException {
        return lookupValue(apkFile, "CHANNEL", 0x7a786b21);
    }

    static byte[] readPayload(File apkFile, int id) throws IOException {
        byte[] contents = null;
        ByteBuffer buffer = Support.readBlock(apkFile, id);
        if (buffer == null) {
            return contents;
        }
        // The expected layout is the PAYLOAD_MGC bytes, then an int length, then that many bytes,
        // then the same length again. A block shorter than that makes the ByteBuffer reads throw
        // BufferUnderflowException.
        byte[] magic = PAYLOAD_MGC.getBytes("UTF-8");
        byte[] realMagic = new byte[magic.length];
        buffer.get(realMagic);

        if (!Arrays.equals(magic, realMagic)) {
            return contents;
        }
        final int size = buffer.getInt();
        if (size <= 0) {
            return contents;
        }

        contents = new byte[size];
        buffer.get(contents);
        int realSize = buffer.getInt();

        // A trailing length that differs from the leading one rejects the whole payload.
        if (realSize != size) {
            return null;
        }
        return contents;
    }

    public static String readPayloadString(File apkFile, int id) throws IOException {
        byte[] contents = readBytes(apkFile, id);
        if (contents == null || contents.length == 0) {
            return null;
        }
        return new String(contents, "UTF-8");
    }

    static String lookupValue(File apkFile, String key, int id) throws IOException {
        Map<String, String> map = readPayloadMap(apkFile, id);
        if (map == null || map.isEmpty()) {
            return null;
        }
        return map.get(key);
    }

    public static Map<String, String> readPayloadMap(File apkFile, int id) throws IOException {
        String value = readPayloadString(apkFile, id);
        return parseChannelMap(value);
    }
}
