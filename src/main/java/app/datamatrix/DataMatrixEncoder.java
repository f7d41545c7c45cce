/*
 * Encodes a string as a Data Matrix symbol and draws it into a ZXing BitMatrix. encode checks its
 * arguments and reads the shape and size hints. It then runs the high-level encoder, picks a
 * symbol size from the codeword count, appends ECC200 error correction and places the codewords
 * into the bare data grid. buildMatrix wraps every data region in its border patterns, and
 * scaleMatrix enlarges the finished symbol by a whole factor and centres it in the requested size.
 */
package app.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Dimension;
import com.google.zxing.Writer;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

public final class DataMatrixEncoder implements Writer
{
  /**
   * Walks the data grid row by row and copies each module into a ByteMatrix of full symbol size,
   * inserting border rows and columns around every matrixWidth by matrixHeight region. matrixX and
   * matrixY track the output position, which runs ahead of x and y by the border modules already
   * written.
   */
  public static BitMatrix buildMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int width, int height)
  {
    int dataWidth = symbolInfo.getSymbolDataWidth();
    int dataHeight = symbolInfo.getSymbolDataHeight();
    ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
    int matrixY = 0;
    for (int y = 0; y < dataHeight; y++)
    {
      int matrixX;
      // top alignment pattern of each region row
      if (y % symbolInfo.matrixHeight == 0)
      {
        // Before the first data row of each region row, a full-width row is written that is dark
        // at even columns and light at odd ones.
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++)
        {
          matrix.set(matrixX, matrixY, x % 2 == 0);
          matrixX++;
        }
        matrixY++;
      }
      matrixX = 0;
      for (int x = 0; x < dataWidth; x++)
      {
        // left alignment pattern
        if (x % symbolInfo.matrixWidth == 0)
        {
          // Each region starts with a dark column, so every data row gets one extra leading module
          // per region.
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrix.set(matrixX, matrixY, placement.getBit(x, y));
        matrixX++;
        // right alignment pattern
        if (x % symbolInfo.matrixWidth == -1 + symbolInfo.matrixWidth)
        {
          // After the last column of a region, a module is written that is dark only on even data
          // rows. For example, with matrixWidth 10 this fires at x = 9 and x = 19.
          matrix.set(matrixX, matrixY, y % 2 == 0);
          matrixX++;
        }
      }
      matrixY++;
      // bottom alignment pattern of each region row
      if (y % symbolInfo.matrixHeight == -1 + symbolInfo.matrixHeight)
      {
        // A solid dark row closes each region row. The output height is therefore dataHeight plus
        // two rows for every region row.
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++)
        {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrixY++;
      }
    }
    return scaleMatrix(matrix, width, height);
  }

  /**
   * Picks the largest whole multiple that fits both requested sides, with each side floored at the
   * symbol size, and centres the result. For example, a 14x14 symbol requested at 100x50 gives
   * multiple min(7, 3) = 3, left (100 - 42) / 2 = 29 and top (50 - 42) / 2 = 4.
   */
  public static BitMatrix scaleMatrix(ByteMatrix input, int requestedWidth, int requestedHeight)
  {
    int width = input.getWidth();
    int height = input.getHeight();
    int widthScale = Math.max(requestedWidth, width);
    int heightScale = Math.max(requestedHeight, height);
    int multiple = Math.min(widthScale / width, heightScale / height);
    int left = (widthScale - width * multiple) / 2;
    int top =  (heightScale - height * multiple) / 2;
    BitMatrix bitmap;
    // If either requested side is smaller than the symbol, the output is the symbol at 1:1 with no
    // margin. Because the max() above makes that side's scale equal to the symbol size, multiple
    // is already 1 here.
    if ((requestedHeight < height) || (requestedWidth < width))
    {
      bitmap = new BitMatrix(width, height);
      left = 0;
      top = 0;
    }
    else
    {
      bitmap = new BitMatrix(requestedWidth, requestedHeight);
    }
    bitmap.clear();
    for (int y = 0; y < height; y++)
    {
      int outputX = left;
      for (int z = 0; z < width; z++)
      {
        // ByteMatrix holds bytes, so only cells equal to 1 become dark squares of multiple by
        // multiple pixels.
        if (input.get(z, y) == 1) {
          bitmap.setRegion(outputX, top, multiple, multiple);
        }
        outputX += multiple;
      }
      // top doubles as the output y position and moves down one scaled row per input row.
      top += multiple;
    }
    return bitmap;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
  {
    // Null hints mean no shape restriction and no size limits.
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints)
  {
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }
    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }
    // Zero is accepted; scaleMatrix then returns the symbol at 1:1.
    if ((width < 0) || (height < 0)) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
    }
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    Dimension minSize = null;
    Dimension maxSize = null;
    if (hints != null)
    {
      // Hint values are cast directly, so a value of the wrong type throws ClassCastException.
      SymbolShapeHint hint = (SymbolShapeHint)hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (hint != null) {
        shape = hint;
      }
      minSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
      maxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
    }
    String text = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);
    // The symbol is chosen from the length of the encoded codeword string. With the last argument
    // true, ZXing's lookup throws when no symbol within the hints can hold that many codewords.
    SymbolInfo symbol = SymbolInfo.lookup(text.length(), shape, minSize, maxSize, true);
    String text2 = ErrorCorrection.encodeECC200(text, symbol);
    // Placement works on the data area only; the border modules are added later by buildMatrix.
    DefaultPlacement placement = new DefaultPlacement(text2, symbol.getSymbolDataWidth(), symbol.getSymbolDataHeight());
    placement.place();
    return buildMatrix(placement, symbol, width, height);
  }
}
