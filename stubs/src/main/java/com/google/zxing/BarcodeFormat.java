/* Stand-in for the forked ZXing's BarcodeFormat that the label code was built against (not served by any
 * registry): ZXing 3.5.2's formats plus EAN_13_PLUS_5 (EAN-13 with a five-digit add-on), which the stand-in
 * MultiFormatWriter draws. It comes before ZXing's jar on the class path. */
package com.google.zxing;

public enum BarcodeFormat {
    AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, MAXICODE, PDF_417, QR_CODE,
    RSS_14, RSS_EXPANDED, UPC_A, UPC_E, UPC_EAN_EXTENSION, EAN_13_PLUS_5
}
