/* Stand-in for cn.bingoogolapple.qrcode (see core/QRCodeView): the kinds of code to look for. */
package cn.bingoogolapple.qrcode.core;

/**
 * Holds only two of the library's scan kinds.
 */
public enum BarcodeType {
    ONE_DIMENSION, CUSTOM
}
