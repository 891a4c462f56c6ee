/* Stand-in for the forked ZXing's EncodeHintType (not served by any registry): ZXing 3.5.2's hints plus
 * DATA_MATRIX_FNC1_SYMBOL, which ZXing's own Data Matrix writer does not read (it keeps its GS separator). */
package com.google.zxing;

public enum EncodeHintType {
    ERROR_CORRECTION, CHARACTER_SET, DATA_MATRIX_SHAPE, DATA_MATRIX_COMPACT, MIN_SIZE, MAX_SIZE, MARGIN,
    PDF417_COMPACT, PDF417_COMPACTION, PDF417_DIMENSIONS, PDF417_AUTO_ECI, AZTEC_LAYERS, QR_VERSION,
    QR_MASK_PATTERN, QR_COMPACT, GS1_FORMAT, FORCE_CODE_SET, FORCE_C40, CODE128_COMPACT, DATA_MATRIX_FNC1_SYMBOL
}
