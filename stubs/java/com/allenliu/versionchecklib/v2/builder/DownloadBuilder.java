/* Stand-in for com.allenliu.versionchecklib (see AllenVersionChecker): runs the check and the download. */
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadBuilder {
    private final RequestVersionBuilder request;

    DownloadBuilder(RequestVersionBuilder request) {
        this.request = request;
    }

    public void executeMission(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = null;
            String error = null;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(request.requestUrl).build()).execute()) {
                if (response.isSuccessful()) {
                    body = response.body().string();
                } else {
                    error = "HTTP " + response.code();
                }
            } catch (IOException | RuntimeException e) {
                error = String.valueOf(e.getMessage());
            }
            String result = body;
            String message = error;
            main.post(() -> {
                if (result == null) {
                    request.listener.onRequestVersionFailure(message);
                    return;
                }
                UIData data = request.listener.onRequestVersionSuccess(this, result);
                if (data != null) {
                    show(context, data);
                }
            });
        }, "version-check").start();
    }

    private static void show(Context context, UIData data) {
        new AlertDialog.Builder(context)
                .setTitle(data.title)
                .setMessage(data.content)
                .setNegativeButton("取消", null)
                .setPositiveButton("立即下载", (dialog, which) -> {
                    DownloadManager.Request download = new DownloadManager.Request(Uri.parse(data.downloadUrl))
                            .setTitle(data.title)
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(download);
                })
                .show();
    }
}
