/*
 * Reads an image from a file path or file URI, decodes it at reduced resolution, re-encodes it as
 * JPEG at quality 95 and returns the bytes as Base64 text. Empty input yields an empty string, and
 * any IOException is rethrown unchecked.
 */
package com.taldanor.afs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.rennoria.sdk.agent.engine.external.BitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    public static String getBase64OfImgFromUri(Context context, String uri) {


        //todo 不以"file://"开头的需要正则匹配
        if(uri.isEmpty()){
            return "";
        }
        String fileUri=uri;
        if(!fileUri.startsWith("file://")){
            fileUri="file://"+fileUri;
        }

        // 通过inputStream构造Bitmap
        try (InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(fileUri))){
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With a sample size of 2, each dimension is halved, so a 4000x3000 image decodes to
            // 2000x1500 and uses about a quarter of the memory.
            options.inSampleSize = calculateInSampleSizeOptions();
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(inputStream,null,options);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95,byteArrayOutputStream);
            // Base64.DEFAULT inserts line breaks into long output, so the string spans several
            // lines.
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }



    // todo 根据当前内存计算缩小比例
    private static int calculateInSampleSizeOptions() {
        // The value is fixed and does not depend on image size or memory.
        return 2;
    }
}
