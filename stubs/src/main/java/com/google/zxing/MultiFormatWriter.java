/* Stand-in for the forked ZXing's MultiFormatWriter (not served by any registry): hands each format to ZXing's
 * own writer, and draws EAN_13_PLUS_5 as ZXing's EAN-13 followed by the standard five-digit add-on. */
package com.google.zxing;

import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

public final class MultiFormatWriter implements Writer {
    private static final String[] L_CODES = {"0001101", "0011001", "0010011", "0111101", "0100011", "0110001", "0101111",
            "0111011", "0110111", "0001011"};
    private static final String[] PARITY = {"GGLLL", "GLGLL", "GLLGL", "GLLLG", "LGGLL", "LLGGL", "LLLGG", "LGLGL",
            "LGLLG", "LLGLG"};

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        Writer writer;
        switch (format) {
            case EAN_13_PLUS_5: return encodeEan13Plus5(contents, width, height, hints);
            case EAN_8: writer = new EAN8Writer(); break;
            case UPC_E: writer = new UPCEWriter(); break;
            case EAN_13: writer = new EAN13Writer(); break;
            case UPC_A: writer = new UPCAWriter(); break;
            case QR_CODE: writer = new QRCodeWriter(); break;
            case CODE_39: writer = new Code39Writer(); break;
            case CODE_93: writer = new Code93Writer(); break;
            case CODE_128: writer = new Code128Writer(); break;
            case ITF: writer = new ITFWriter(); break;
            case PDF_417: writer = new PDF417Writer(); break;
            case CODABAR: writer = new CodaBarWriter(); break;
            case DATA_MATRIX: writer = new DataMatrixWriter(); break;
            case AZTEC: writer = new AztecWriter(); break;
            default: throw new IllegalArgumentException("No encoder available for format " + format);
        }
        return writer.encode(contents, format, width, height, hints);
    }

    /** contents: 12 or 13 digits of the EAN-13, then 5 add-on digits. */
    private BitMatrix encodeEan13Plus5(String contents, int width, int height, Map<EncodeHintType, ?> hints) {
        if (!contents.matches("\\d{17,18}")) throw new IllegalArgumentException("EAN-13+5 needs 17 or 18 digits");
        String addOn = contents.substring(contents.length() - 5);
        boolean[] main = new EAN13Writer().encode(contents.substring(0, contents.length() - 5));
        StringBuilder code = new StringBuilder("1011");
        int[] d = new int[5];
        for (int i = 0; i < 5; i++) d[i] = addOn.charAt(i) - '0';
        String parity = PARITY[(3 * (d[0] + d[2] + d[4]) + 9 * (d[1] + d[3])) % 10];
        for (int i = 0; i < 5; i++) {
            if (i > 0) code.append("01");
            String l = L_CODES[d[i]];
            // G code: the L code complemented (R code) and reversed
            code.append(parity.charAt(i) == 'L' ? l : new StringBuilder(l.replace('0', 'x').replace('1', '0').replace('x', '1')).reverse());
        }
        int gap = 9, modules = main.length + gap + code.length();
        boolean[] all = new boolean[modules];
        System.arraycopy(main, 0, all, 0, main.length);
        for (int i = 0; i < code.length(); i++) all[main.length + gap + i] = code.charAt(i) == '1';
        Object marginHint = hints == null ? null : hints.get(EncodeHintType.MARGIN);
        int margin = marginHint == null ? 9 : Integer.parseInt(marginHint.toString());
        int outWidth = Math.max(width, modules + 2 * margin), outHeight = Math.max(1, height);
        int scale = outWidth / (modules + 2 * margin), left = (outWidth - modules * scale) / 2;
        BitMatrix matrix = new BitMatrix(outWidth, outHeight);
        for (int i = 0; i < modules; i++) if (all[i]) matrix.setRegion(left + i * scale, 0, scale, outHeight);
        return matrix;
    }
}
