/* Stand-in for cn.bingoogolapple.qrcode (see core/QRCodeView): the scanner view; decoding by ZXing. */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ZBarView extends QRCodeView {
    private static final List<com.google.zxing.BarcodeFormat> ONE_DIMENSION = Arrays.asList(
            com.google.zxing.BarcodeFormat.CODABAR, com.google.zxing.BarcodeFormat.CODE_39,
            com.google.zxing.BarcodeFormat.CODE_93, com.google.zxing.BarcodeFormat.CODE_128,
            com.google.zxing.BarcodeFormat.EAN_8, com.google.zxing.BarcodeFormat.EAN_13,
            com.google.zxing.BarcodeFormat.ITF, com.google.zxing.BarcodeFormat.UPC_A,
            com.google.zxing.BarcodeFormat.UPC_E);

    private List<com.google.zxing.BarcodeFormat> formats = new ArrayList<>(ONE_DIMENSION);

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        formats.add(com.google.zxing.BarcodeFormat.QR_CODE);
    }

    public void setType(BarcodeType type, List<BarcodeFormat> custom) {
        formats = new ArrayList<>();
        if (type == BarcodeType.CUSTOM && custom != null) {
            for (BarcodeFormat format : custom) {
                formats.add(format.zxing);
            }
        } else {
            formats.addAll(ONE_DIMENSION);
        }
    }

    /**
     * Decodes at once on the calling thread with ZXing and calls the delegate before returning,
     * unlike the library, which decodes in a background task and reports to the delegate
     * afterwards.
     */
    @Override
    public void decodeQRCode(String path) {
        String text = null;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            try {
                text = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
            } catch (Exception notFound) {
                text = null;
            }
        }
        if (mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(text);
        }
    }
}
