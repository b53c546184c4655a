/*
 * Wraps BitmapFactory's file and stream decodes so each is measured as a span, ended in finally
 * even when decoding throws.
 */
package com.rennoria.sdk.agent.engine.external;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/**
 * BitmapFactory's decodes, each measured as a span.
 */
public final class BitmapFactoryInstrumentation {
    private BitmapFactoryInstrumentation() {
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        Spans.begin("decodeFile " + pathName);
        try {
            return BitmapFactory.decodeFile(pathName, opts);
        } finally {
            Spans.end("decodeFile " + pathName);
        }
    }

    /**
     * The stream span has a fixed name, so overlapping stream decodes overwrite each other's start
     * time.
     */
    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        Spans.begin("decodeStream");
        try {
            return BitmapFactory.decodeStream(is, outPadding, opts);
        } finally {
            Spans.end("decodeStream");
        }
    }
}
