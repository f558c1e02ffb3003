package maxicode;

import barcode.BarcodeReader;
import barcode.BarcodeResult;
import barcode.BinaryBitmap;
import barcode.ResultPoint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import common.BitMatrix;
import common.DecoderOutput;

import java.util.Map;

import decoder.MaxiCodeDecoder;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements BarcodeReader {

  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
  /**
   * The sampled grid is always 30 modules wide and 33 rows high, whatever the size of the
   * rectangle found in the image.
   */
  private static final int MATRIX_WIDTH = 30;
  private static final int MATRIX_HEIGHT = 33;

  private final MaxiCodeDecoder decoder = new MaxiCodeDecoder();

  /**
   * Locates and decodes a MaxiCode in an image.
   *
   * @return the decoded result
   * @throws NotFoundException if a MaxiCode cannot be found
   * @throws FormatException if a MaxiCode cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  @Override
  public BarcodeResult decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    // Null hints mean the decoder receives no hints.
    return decode(image, null);
  }

  @Override
  public BarcodeResult decode(BinaryBitmap image, Map hints)
      throws NotFoundException, ChecksumException, FormatException {
    // The whole set-bit rectangle is sampled, so no corner positions are located and the result
    // always carries NO_POINTS.
    BitMatrix bits = extractBits(image.getBlackMatrix());
    DecoderOutput decoderOutput = decoder.decode(bits, hints);
    BarcodeResult result = new BarcodeResult(decoderOutput.getText(), decoderOutput.getRawBytes(), NO_POINTS, BarcodeFormat.MAXICODE);
    result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderOutput.getErrorsCorrected());
    String ecLevel = decoderOutput.getECLevel();
    // Error correction level metadata is added only when the decoder reports a level.
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * Samples the MaxiCode module grid from the enclosing rectangle of the set bits in the image.
   * Odd rows are shifted by half a module.
   */
  private static BitMatrix extractBits(BitMatrix image) throws NotFoundException {
    int[] enclosingRectangle = image.getEnclosingRectangle();
    // A null rectangle means the image has no set bit at all.
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    // Now just read off the bits
    BitMatrix bits = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);
    for (int y = 0; y < MATRIX_HEIGHT; y++) {
      // Each row is sampled at the middle of its band and capped at the last row. With height 66,
      // row y reads top + (66y + 33) / 33 = top + 2y + 1.
      int iy = top + Math.min((y * height + height / 2) / MATRIX_HEIGHT, height - 1);
      // Odd rows add width / 2 before dividing by 30, which is half a module to the right. With
      // width 60, even row x reads left + 2x + 1 and odd row x reads left + 2x + 2.
      for (int x = 0; x < MATRIX_WIDTH; x++) {
        // Capped so the sample cannot walk off the image when left + width is the right boundary.
        int ix = left + Math.min((x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH, width - 1);
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }


}
