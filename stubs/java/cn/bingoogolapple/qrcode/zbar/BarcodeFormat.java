/* Stand-in for cn.bingoogolapple.qrcode (see core/QRCodeView): one code format, as ZXing names it. */
package cn.bingoogolapple.qrcode.zbar;

public final class BarcodeFormat {
    public static final BarcodeFormat QRCODE = new BarcodeFormat(com.google.zxing.BarcodeFormat.QR_CODE);
    /**
     * Unlike the library's separate ZBar ids, ISBN13 and EAN13 both wrap EAN_13 here.
     */
    public static final BarcodeFormat ISBN13 = new BarcodeFormat(com.google.zxing.BarcodeFormat.EAN_13);
    public static final BarcodeFormat UPCA = new BarcodeFormat(com.google.zxing.BarcodeFormat.UPC_A);
    public static final BarcodeFormat EAN13 = new BarcodeFormat(com.google.zxing.BarcodeFormat.EAN_13);
    public static final BarcodeFormat CODE128 = new BarcodeFormat(com.google.zxing.BarcodeFormat.CODE_128);

    final com.google.zxing.BarcodeFormat zxing;

    private BarcodeFormat(com.google.zxing.BarcodeFormat zxing) {
        this.zxing = zxing;
    }
}
