/*
 * Renders text as a QR code bitmap with ZXing: the content is encoded into a bit matrix, and each
 * dark module becomes an opaque black pixel on a transparent background.
 */
package com.vallevel.standard.service.core;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class QrCodeEncoder {
	public static Bitmap encodeQrCode(String content, int qrCodeSize) throws WriterException {

	    // Null or empty content returns null instead of a bitmap.
	    if (content != null && !content.equals("")) {

	        // The requested size is scaled by 1.5, so 200 asks for a 300 by 300 matrix; the bitmap
	        // then takes the matrix's actual dimensions.
	        int codeLength = (int)(qrCodeSize * 1.5);

	        Map<EncodeHintType, Object> hintMap = new HashMap<EncodeHintType, Object>();
	        hintMap.put(EncodeHintType.MARGIN, 0);
	        hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");

	        MultiFormatWriter writer = new MultiFormatWriter();
	        BitMatrix byteMatrix = writer.encode(content, BarcodeFormat.QR_CODE,
	                codeLength, codeLength, hintMap);

	        int matrixWidth = byteMatrix.getWidth();
	        int matrixHeight = byteMatrix.getHeight();
	        int aux = matrixWidth * matrixHeight;
	        // Array entries start at 0, which is fully transparent in ARGB, so only set modules
	        // need writing.
	        int[] pixels = new int[aux];

	        for (int i = 0; i < matrixHeight; i++) {

	            for (int j = 0; j < matrixWidth; j++) {
	                if (byteMatrix.get(j, i)) {
	                    pixels[i * matrixWidth + j] = 0xff000000;
	                }

	            }
	        }

	        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight,
	                Bitmap.Config.ARGB_8888);
	        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
	        return bitmap;
	    }
	    return null;
	}
}
