/*
 * Encodes a string as a QR code with the ZXing encoder and scales its modules into a BitMatrix at
 * least as large as requested. encode checks its arguments and reads the error-correction and
 * margin hints. renderMatrix then centers the code in the output, enlarged by a whole-number
 * factor.
 */
package qrcode.writer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

import com.google.zxing.common.BitMatrix;

public final class QrCodeWriter implements Writer {

    public static BitMatrix renderMatrix(QRCode qrCode, int width, int height, int quietZone) {
        ByteMatrix input = qrCode.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The quiet zone is added on both sides, so a 21-module code with margin 4 needs 29
        // modules each way.
        int qrWidth = inputWidth + (quietZone << 1);
        int qrHeight = inputHeight + (quietZone << 1);
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);
        // Scale is a whole number, the smaller fit of the two axes. A 100×100 request gives 100/29
        // = 3, a 63-pixel code and padding of (100 − 63) / 2 = 18, while width 0 gives 29, scale 1
        // and padding 4.
        int scale = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
        int leftPadding = (outputWidth - (inputWidth * scale)) / 2;
        int topPadding = (outputHeight - (inputHeight * scale)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int inputY = 0;
        int outputY = topPadding;
        while (inputY < inputHeight) {
            int inputX = 0;
            int outputX = leftPadding;
            while (inputX < inputWidth) {
                // Only modules with value 1 are drawn, each as a scale×scale block; all other
                // cells stay unset.
                if (input.get(inputX, inputY) == (byte) 1) {
                    output.setRegion(outputX, outputY, scale, scale);
                }
                inputX++;
                outputX += scale;
            }
            inputY++;
            outputY += scale;
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        // A quiet zone of 4 and level L apply when hints are null or lack the keys, as with the
        // four-argument overload.
        int quietZone = 4;
        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        } else {
            if (width < 0 || height < 0) {
                throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" + height);
            }
            ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
            if (hints != null) {
                if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                    // Hint values are read through toString, so either an ErrorCorrectionLevel
                    // constant or its name such as "H" works, and the margin may be a number or a
                    // numeric string; the hints also go on to the encoder.
                    errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
                }
                if (hints.containsKey(EncodeHintType.MARGIN)) {
                    quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
                }
            }
            return renderMatrix(Encoder.encode(contents, errorCorrectionLevel, hints), width, height, quietZone);
        }
    }
}
