/*
 * Reads a whole asset of the running application into a UTF-8 string. It logs and returns null
 * when opening or reading throws.
 */
package com.rennoria.sdk.util;

import android.app.AppGlobals;

import com.rennoria.sdk.logging.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text asset of the app; null when it cannot be read.
 */
public final class AssetReader {
    private AssetReader() {
    }

    public static String readAsset(String name) {
        try (InputStream in = AppGlobals.getInitialApplication().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Each read returns up to 4096 bytes, or -1 at the end, and only the n bytes actually
            // read are copied.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogManager.getLogger().exception("read asset " + name, e);
            return null;
        }
    }
}
