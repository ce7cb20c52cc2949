/*
 * Encodes text as a QR code bitmap through the zxing Writer interface. The four-argument encode
 * passes a null hint map to the five-argument one. That method checks its inputs, reads the error
 * correction level and margin from the hints, and has zxing's Encoder build the module grid.
 * renderQrCode then scales the grid by one whole-number factor and centres it in a bit matrix at
 * least as large as the requested size.
 */
package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public final class QrCodeWriter implements Writer {

    private static BitMatrix renderQrCode(QRCode code, int width, int height, int quietZone) {
        ByteMatrix input = code.getMatrix();
        if (input != null) {
            int inputWidth = input.getWidth();
            int inputHeight = input.getHeight();
            // The quiet zone is added on both sides, so a 21-module grid with margin 4 needs 29
            // modules across.
            int qrWidth = inputWidth + (quietZone << 1);
            int qrHeight = inputHeight + (quietZone << 1);
            int outputWidth = Math.max(width, qrWidth);
            int outputHeight = Math.max(height, qrHeight);
            // This is the largest whole scale that fits both axes: a 100x100 request with 29
            // modules gives 100/29 = 3, so each module becomes a 3x3 block.
            int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
            // Padding centres the scaled grid without its quiet zone: (100 - 21*3)/2 = 18, so the
            // blank border can come out wider than the margin asked for.
            int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
            int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
            BitMatrix output = new BitMatrix(outputWidth, outputHeight);
            int inputY = 0;
            for (int outputY = topPadding; inputY < inputHeight; outputY += multiple) {
                int inputX = 0;
                int outputX = leftPadding;
                while (inputX < inputWidth) {
                    if (input.get(inputX, inputY) == 1) {
                        output.setRegion(outputX, outputY, multiple, multiple);
                    }
                    inputX++;
                    outputX += multiple;
                }
                inputY++;
            }
            return output;
        }
        // Reached only when the encoder produced no matrix.
        throw new IllegalStateException();
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map map) throws WriterException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        } else {
            // These defaults apply when no hints are given: the lowest error correction level and
            // a four-module margin.
            ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
            int quietZone = 4;
            if (map != null) {
                if (map.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                    // Hint values are read through toString, so the level may be given as the enum
                    // constant or its name. A margin that is not a whole number makes parseInt
                    // throw NumberFormatException.
                    errorCorrectionLevel = ErrorCorrectionLevel.valueOf(map.get(EncodeHintType.ERROR_CORRECTION).toString());
                }
                if (map.containsKey(EncodeHintType.MARGIN)) {
                    quietZone = Integer.parseInt(map.get(EncodeHintType.MARGIN).toString());
                }
            }
            return renderQrCode(Encoder.encode(contents, errorCorrectionLevel, map), width, height, quietZone);
        }
    }
}
