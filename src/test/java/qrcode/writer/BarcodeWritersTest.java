/*
 * Checks that the app's QR, Aztec and Data Matrix writers produce symbols that ZXing's own readers
 * decode back to the input text. The decode helper turns each writer's BitMatrix into a padded
 * black-and-white pixel image and hands it to the matching ZXing reader. The Data Matrix writer is
 * also compared module for module with ZXing's DataMatrixWriter, with no hints, with a rectangle
 * shape hint and with a minimum-size hint.
 */
package qrcode.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.datamatrix.DataMatrixEncoder;
import barcode.aztec.AztecWriter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Writer;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixReader;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.QRCodeReader;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;

public class BarcodeWritersTest {

    /**
     * Set modules become black pixels and everything else white; a 100x100 matrix gives a 140x140
     * image whose module (0,0) sits at pixel (20,20).
     */
    private static String decode(Reader reader, BitMatrix m) throws Exception {
        // white border so the finder patterns of Aztec and DataMatrix have a quiet zone
        int pad = 20, w = m.getWidth() + 2 * pad, h = m.getHeight() + 2 * pad;
        // Row-major ARGB pixels: pixel (x, y) is at index y * w + x.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The bounds tests run first, so m.get is only called with coordinates shifted
                // back inside the matrix.
                boolean on = x >= pad && y >= pad && x < pad + m.getWidth() && y < pad + m.getHeight()
                        && m.get(x - pad, y - pad);
                pixels[y * w + x] = on ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // HybridBinarizer thresholds the luminance back into black and white modules.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // PURE_BARCODE tells the reader that the image holds nothing but an unrotated symbol, so
        // it reads the modules directly instead of searching for the code.
        return reader.decode(bitmap, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void eachWriterEncodesTextThatZxingReadsBack() throws Exception {
        String text = "Renlavia cleaner 12345";
        // Each writer gets a pixel size; the reader decodes whatever matrix comes back, so the
        // size only affects scale.
        assertEquals(text, decode(new QRCodeReader(),
                new QrCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)));
        assertEquals(text, decode(new AztecReader(),
                new AztecWriter().encode(text, BarcodeFormat.AZTEC, 150, 150)));
        assertEquals(text, decode(new DataMatrixReader(),
                new DataMatrixEncoder().encode(text, BarcodeFormat.DATA_MATRIX, 120, 120)));
    }

    @Test
    public void dataMatrixHonoursSizeHintsAndMatchesZxing() throws Exception {
        Writer ours = new DataMatrixEncoder();
        Writer zxing = new DataMatrixWriter();
        // 80 characters need a symbol with several data regions
        String longText = "0123456789abcdefghijABCDEFGHIJ0123456789abcdefghijABCDEFGHIJ0123456789abcdefghij";
        // With width and height 0 the matrix is only as large as the symbol, and BitMatrix
        // equality compares the size and every module.
        assertEquals(zxing.encode(longText, BarcodeFormat.DATA_MATRIX, 0, 0),
                ours.encode(longText, BarcodeFormat.DATA_MATRIX, 0, 0));
        Map<EncodeHintType, Object> rectangle = Collections.singletonMap(EncodeHintType.DATA_MATRIX_SHAPE,
                SymbolShapeHint.FORCE_RECTANGLE); // regions wider than high
        assertEquals(zxing.encode("RECTANGLE 1234567890 ABCDEFGHIJ", BarcodeFormat.DATA_MATRIX, 0, 0, rectangle),
                ours.encode("RECTANGLE 1234567890 ABCDEFGHIJ", BarcodeFormat.DATA_MATRIX, 0, 0, rectangle));

        // "A" alone fits the smallest square symbol, so only the hint can make the matrix 40 or
        // more modules wide.
        Map<EncodeHintType, Object> hints = Collections.singletonMap(EncodeHintType.MIN_SIZE, new Dimension(40, 40));
        BitMatrix sized = ours.encode("A", BarcodeFormat.DATA_MATRIX, 0, 0, hints);
        assertTrue(sized.getWidth() >= 40);
        assertEquals(zxing.encode("A", BarcodeFormat.DATA_MATRIX, 0, 0, hints), sized);
        // The enlarged symbol, mostly padding, must still decode to the same text.
        assertEquals("A", decode(new DataMatrixReader(), sized));
    }
}
