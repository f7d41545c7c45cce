/*
 * Encodes text as an Aztec barcode with ZXing's encoder and scales the symbol into a BitMatrix at
 * least as large as requested. encode reads the charset, error-correction percent and layer count
 * from the hints, falling back to defaults. It passes them to encodeWithOptions, which encodes the
 * bytes and hands the symbol to renderMatrix.
 */
package barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {
   public static BitMatrix encodeWithOptions(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {
      // Any format other than AZTEC is refused with IllegalArgumentException before encoding.
      if (format != BarcodeFormat.AZTEC) {
         throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
      } else {
         AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
         return renderMatrix(aztec, width, height);
      }
   }

   /**
    * Worked example: a 15x15 symbol drawn into 100x50 gives scale min(6, 3) = 3, left padding (100
    * - 45) / 2 = 27 and top padding (50 - 45) / 2 = 2, so each dark module becomes a 3x3 block. A
    * request smaller than the symbol is raised to the symbol's size, so scale is at least 1.
    */
   public static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
      BitMatrix matrix = aztec.getMatrix();
      if (matrix == null) {
         throw new IllegalStateException();
      } else {
         int originalWidth = matrix.getWidth();
         int originalHeight = matrix.getHeight();
         int outputWidth = Math.max(width, originalWidth);
         int outputHeight = Math.max(height, originalHeight);
         // Largest whole scale that fits, with the symbol centred in the output
         int scale = Math.min(outputWidth / originalWidth, outputHeight / originalHeight);
         int leftPadding = (outputWidth - originalWidth * scale) / 2;
         int topPadding = (outputHeight - originalHeight * scale) / 2;
         BitMatrix output = new BitMatrix(outputWidth, outputHeight);

         int inputY = 0;

         // The loops count input rows and columns, while the output coordinates step by scale from
         // the padding.
         for(int outputY = topPadding; inputY < originalHeight; outputY += scale) {
            int inputX = 0;

            for(int outputX = leftPadding; inputX < originalWidth; outputX += scale) {
               if (matrix.get(inputX, inputY)) {
                  output.setRegion(outputX, outputY, scale, scale);
               }

               ++inputX;
            }

            ++inputY;
         }

         return output;
      }
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
      // Same as passing no hints, so all defaults apply.
      return encode(contents, format, width, height, null);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
      // Defaults are ISO-8859-1, 33 percent error correction and 0 layers, which ZXing's Encoder
      // treats as choosing the layer count itself.
      Charset charset = StandardCharsets.ISO_8859_1;
      int eccPercent = 33;
      int layers = 0;

      if (hints != null) {
         if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
            // Hint values are read through toString, so strings and numbers both work. An unknown
            // charset name makes forName throw, and a non-numeric value below makes parseInt throw
            // NumberFormatException.
            charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
         }

         if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
            eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
         }

         if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
            layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
         }
      }

      return encodeWithOptions(contents, format, width, height, charset, eccPercent, layers);
   }
}
