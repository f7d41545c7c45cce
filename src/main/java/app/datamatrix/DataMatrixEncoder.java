package app.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.d;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import app.barcode.common.BitMatrix;

import app.datamatrix.encoder.CodewordPlacement;
import app.datamatrix.encoder.ErrorCorrection;
import app.datamatrix.encoder.HighLevelEncoder;
import app.datamatrix.encoder.SymbolInfo;

import app.barcode.matrix.ByteMatrix;

import java.util.Map;

public final class DataMatrixEncoder implements d
{
  /**
   * Lays the data region bits out into the full symbol, adding alignment pattern rows and columns
   * around each region, then scales the result to the requested size.
   */
  public static BitMatrix buildMatrix(CodewordPlacement placement, SymbolInfo symbolInfo, int width, int height)
  {
    int dataWidth = symbolInfo.getDataWidth();
    int dataHeight = symbolInfo.getDataHeight();
    ByteMatrix matrix = new ByteMatrix(symbolInfo.getMatrixWidth(), symbolInfo.getMatrixHeight());
    int matrixY = 0;
    // matrixY runs ahead of y, because each region row adds one pattern row above its data rows
    // and one below.
    for (int y = 0; y < dataHeight; y++)
    {
      int matrixX;
      // top alignment pattern of each region row
      if (y % symbolInfo.verticalRegions == 0)
      {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getMatrixWidth(); x++)
        {
          // Alternating modules, set on even columns and starting at the left edge.
          matrix.set(matrixX, matrixY, x % 2 == 0);
          matrixX++;
        }
        matrixY++;
      }
      matrixX = 0;
      for (int x = 0; x < dataWidth; x++)
      {
        // left alignment pattern
        if (x % symbolInfo.horizontalRegions == 0)
        {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrix.set(matrixX, matrixY, placement.getBit(x, y));
        matrixX++;
        // right alignment pattern
        if (x % symbolInfo.horizontalRegions == -1 + symbolInfo.horizontalRegions)
        {
          // The right column alternates per data row, set on even y.
          matrix.set(matrixX, matrixY, y % 2 == 0);
          matrixX++;
        }
      }
      matrixY++;
      // bottom alignment pattern of each region row
      if (y % symbolInfo.verticalRegions == -1 + symbolInfo.verticalRegions)
      {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getMatrixWidth(); x++)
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
   * Scales both axes by one whole multiple so modules stay square, and centres the result.
   * Example: a 10x10 input at 35x25 gives multiple min(3, 2) = 2, left 7, top 2.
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
    // If either requested side is smaller than the input, the output falls back to the input size
    // at multiple 1, with no margin.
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
        if (input.get(z, y) == 1) {
          bitmap.setRegion(outputX, top, multiple, multiple);
        }
        outputX += multiple;
      }
      top += multiple;
    }
    return bitmap;
  }

  @Override
  public BitMatrix a(String contents, BarcodeFormat format, int width, int height, Map hints)
  {
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }
    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }
    // Zero is accepted and yields the unscaled symbol.
    if ((width < 0) || (height < 0)) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
    }
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    if (hints != null)
    {
      SymbolShapeHint hint = (SymbolShapeHint)hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (hint != null) {
        shape = hint;
      }
      android.support.v4.media.a_2.a(hints.get(EncodeHintType.MIN_SIZE));
      android.support.v4.media.a_2.a(hints.get(EncodeHintType.MAX_SIZE));
    }
    // Order matters: the symbol size is chosen from the encoded codeword count, and error
    // correction for that symbol is appended before placement.
    String text = HighLevelEncoder.encodeHighLevel(contents, shape, null, null);
    SymbolInfo symbol = SymbolInfo.lookup(text.length(), shape, null, null, true);
    String text2 = ErrorCorrection.encode(text, symbol);
    CodewordPlacement placement = new CodewordPlacement(text2, symbol.getDataWidth(), symbol.getDataHeight());
    placement.place();
    return buildMatrix(placement, symbol, width, height);
  }
}
