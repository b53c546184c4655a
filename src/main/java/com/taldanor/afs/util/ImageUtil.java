package com.taldanor.afs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class ImageUtil {

    /**
     * 图片左上角添加水印
     * @param context
     * @param src 原图
     * @param watermark 水印图
     * @param paddingLeft 水印左上角内边距：Left
     * @param paddingTop 水印左上角内边距：Top
     * @return
     */
    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        return createWaterMaskBitmap(src, watermark, dp2px(context, paddingLeft), dp2px(context, paddingTop));
    }

    /**
     * Returns null for a null src. Otherwise it draws onto a new ARGB_8888 copy the size of src
     * and leaves src unchanged. The watermark is not clipped, so a negative or oversized offset
     * draws it partly or wholly outside the image.
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        if (src == null) {
            return null;
        }

        int width = src.getWidth();
        int height = src.getHeight();
        //创建一个bitmap
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //将该图片作为画布
        Canvas canvas = new Canvas(newb);
        //在画布 0，0坐标上开始绘制原始图片
        canvas.drawBitmap(src, 0, 0, null);
        //在画布上绘制水印图片
        canvas.drawBitmap(watermark, paddingLeft, paddingTop, null);
        // The save/restore pair changes no canvas state here, because nothing is drawn between the
        // two calls.
        canvas.save();
        canvas.restore();
        return newb;
    }

    /**
     * 图片右下角添加水印
     * @param context
     * @param src 原图
     * @param watermark 水印图
     * @param paddingRight 水印右下角内边距:Right
     * @param paddingBottom 水印右下角内边距:Bottom
     * @return
     */
    public static Bitmap createWaterMaskRightBottom(
            Context context,Bitmap src,
            Bitmap watermark,
            int paddingRight,
            int paddingBottom) {
        // The offset is measured from the bottom-right corner. For example, with a 1000x800 src, a
        // 100x50 watermark and 16px padding, the watermark's top-left is at (884, 734).
        return createWaterMaskBitmap(src, watermark, src .getWidth()
                - watermark.getWidth() - dp2px(context, paddingRight), src
                .getHeight()
                - watermark.getHeight() - dp2px(context, paddingBottom));
    }

    /**
     * 图片右上角添加水印
     * @param context
     * @param src 原图
     * @param watermark 水印图
     * @param paddingRight 水印右上角内边距:Right
     * @param paddingTop 水印右上角内边距:Top
     * @return
     */

    public static Bitmap createWaterMaskRightTop(
            Context context,
            Bitmap src,
            Bitmap watermark,
            int paddingRight,
            int paddingTop) {
        return createWaterMaskBitmap(src, watermark,src
                .getWidth()
                - watermark.getWidth() - dp2px(context, paddingRight),
                dp2px(context, paddingTop));
    }


    /**
     * 图片左下角添加水印
     * @param context
     * @param src 原图
     * @param watermark 水印图
     * @param paddingLeft 水印左下角内边距:Left
     * @param paddingBottom 水印左下角内边距:Bottom
     * @return
     */
    public static Bitmap createWaterMaskLeftBottom(Context context,Bitmap src,  Bitmap watermark, int paddingLeft, int paddingBottom) {
        return createWaterMaskBitmap(src, watermark, dp2px(context, paddingLeft), src.getHeight() - watermark.getHeight() - dp2px(context, paddingBottom));

    }

    /**
     * 图片正中添加水印
     * @param src 原图
     * @param watermark 水印图
     * @return
     */
    public static Bitmap createWaterMaskCenter(Bitmap src, Bitmap watermark) {
        // Uses integer division, so an odd size difference rounds toward zero. A watermark larger
        // than src gives a negative offset.
        return createWaterMaskBitmap(src, watermark, (src.getWidth() - watermark.getWidth()) / 2, (src.getHeight() - watermark.getHeight()) / 2);
    }

    /**
     * 图片左上角添加文字
     * @param context context
     * @param src original bitmap
     * @param text text string
     * @param textSize text fontSize
     * @param color  text color
     * @param paddingLeft padding left
     * @param paddingTop padding top
     * @return new bitmap
     */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap src, String text, int textSize, int color, int paddingLeft, int paddingTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // drawText takes the baseline as y, so bounds.height() is added to keep the top of the
        // text near paddingTop.
        return drawTextToBitmap(context, src, text, paint, bounds, dp2px(context, paddingLeft), dp2px(context, paddingTop) + bounds.height());
    }

    /**
     * 图片右下角添加文字
     * @param context context
     * @param src original bitmap
     * @param text text string
     * @param textSize text fontSize
     * @param color  text color
     * @param paddingRight
     * @param paddingBottom
     * @return new bitmap
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap src, String text, int textSize, int color, int paddingRight, int paddingBottom) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp2px(context, textSize));
        Rect bounds = new Rect();
        String[] txts = text.split("\n");

        // This y is the top of the text block. The block height is estimated as line count × text
        // size in px × 1.3, matching the 1.3 line spacing used in the StaticLayout. For example, 2
        // lines at 20px give round(52), so y = height − paddingBottom − 52.
        int y = src.getHeight() - dp2px(context, paddingBottom) -  Math.round((txts.length * dp2px(context, textSize)) * 1.3F);
        // Bounds are measured on the whole string including the newline, and that width is later
        // used as the layout width.
        paint.getTextBounds(text, 0, text.length(), bounds);
        //这边不能用 canvas.drawText，只能用StaticLayout，不然无法换行
        return drawTextPaintToBitmap(src, text, paint, bounds, src.getWidth() - bounds.width() - dp2px(context, paddingRight), y);

    }

    /**
     * 图片右上角添加文字
     * @param context context
     * @param src original bitmap
     * @param text text string
     * @param textSize text fontSize
     * @param color  text color
     * @param paddingRight
     * @param paddingTop
     * @return new bitmap
     */
    public static Bitmap drawTextToRightTop(Context context, Bitmap src, String text, int textSize, int color, int paddingRight, int paddingTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return drawTextToBitmap(context, src, text, paint, bounds, src.getWidth() - bounds.width() - dp2px(context, paddingRight), dp2px(context, paddingTop) + bounds.height());
    }

    /**
     * 图片左下角添加文字
     * @param context context
     * @param src original bitmap
     * @param text text string
     * @param textSize text fontSize
     * @param color  text color
     * @param paddingLeft
     * @param paddingBottom
     * @return new bitmap
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap src, String text, int textSize, int color, int paddingLeft, int paddingBottom) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context,textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The y value is the baseline, so descenders extend below it into the bottom padding.
        return drawTextToBitmap(context, src, text, paint, bounds, dp2px(context, paddingLeft), src.getHeight() - dp2px(context, paddingBottom));
    }


    /**
     * 图片中间添加文字
     * @param context context
     * @param src original bitmap
     * @param text text string
     * @param textSize  text fontSize
     * @param color  text color
     * @return new bitmap
     */
    public static Bitmap drawTextToCenter(Context context, Bitmap src, String text, int textSize, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Adding the text height to the image height centres the text vertically, because y is the
        // baseline. For example, a 800px image with 40px text gives y = 420.
        return drawTextToBitmap(context, src, text, paint, bounds, (src.getWidth() - bounds.width()) / 2, (src.getHeight() + bounds.height()) / 2);
    }

    /**
     * Always returns a mutable copy, so src is never drawn on. A null config, as with some bitmap
     * formats, falls back to ARGB_8888.
     */
    private static Bitmap drawTextToBitmap(Context context, Bitmap bitmap, String text, Paint paint, Rect bounds, int paddingLeft, int paddingTop) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        paint.setDither(true);
        paint.setFilterBitmap(true);
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text,paddingLeft, paddingTop, paint);

        return bitmap;
    }
    private static Bitmap drawTextPaintToBitmap(Bitmap bitmap, String text, TextPaint paint, Rect bounds, int paddingLeft, int paddingTop) {
        // The result of getConfig is ignored; the copy below always uses RGB_565, which drops any
        // alpha channel.
        bitmap.getConfig();
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        paint.setDither(true);
        paint.setFilterBitmap(true);
        bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(bitmap);

        // ALIGN_OPPOSITE right-aligns each line inside bounds.width(). Lines wider than that width
        // wrap further.
        StaticLayout staticLayout = new StaticLayout(text, paint,  bounds.width(), Layout.Alignment.ALIGN_OPPOSITE, 1.3F,0.0F, false);
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        staticLayout.draw(canvas);
        canvas.restore();

        return bitmap;
    }



    /**
     * Returns src unchanged when w or h is 0 or src is null. Otherwise w and h are the target size
     * in px; for example, 200x100 scaled to w=100, h=100 gives sx=0.5 and sy=1.
     */
    public static Bitmap scaleWithWH(Bitmap src, double w, double h) {
        if (w == 0 || h == 0 || src == null) {
            return src;
        } else {
            int width = src.getWidth();
            int height = src.getHeight();
            // 创建操作图片用的矩阵对象
            Matrix matrix = new Matrix();
            // 计算缩放比例
            float sx = (float) (w / width);
            float sy = (float) (h / height);
            // 设置缩放比例
            matrix.postScale(sx, sy);
            // 建立新的bitmap，其内容是对原bitmap的缩放后的图
            return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        }
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input. For
        // example, 10dp at density 2.75 gives 28px.
        return (int) (dpValue * scale + 0.5F);
    }

}
