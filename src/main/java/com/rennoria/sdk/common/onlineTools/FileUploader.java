/*
 * Uploads a file as the body of a POST request and returns the server's reply as a string, or null
 * when there is no readable reply or anything fails. uploadFile reads the configured encryption
 * key and method, gets a prepared connection from createConnection, and streams the file in 10 KiB
 * chunks. Chunks are encrypted only when both key and method are set, and createConnection adds
 * the BR-Encryption-Method request header under that same condition. The reply is then decrypted
 * according to the method header the server sends back. Failures are logged rather than thrown.
 */
package com.rennoria.sdk.common.onlineTools;

import android.text.TextUtils;

import com.rennoria.sdk.agent.business.entity.NetworkCustomEventBean;
import com.rennoria.sdk.agent.business.entity.SSLSecurityBean;
import com.rennoria.sdk.agent.business.util.Decryptor;
import com.rennoria.sdk.agent.engine.external.HttpFilterInstrumentation;
import com.rennoria.sdk.config.AgentConfig;
import com.rennoria.sdk.encryption.Encryptor;
import com.rennoria.sdk.logging.LogManager;
import com.rennoria.sdk.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

public class FileUploader {
  private static final String TAG = "a";
  private Logger logger = LogManager.getLogger();

  /**
   * 上传文件到服务器
   */
  public final String uploadFile(File logFile, String apiUrl) {
    InputStream inputStream = null;
    OutputStream os = null;
    ByteArrayOutputStream bos = null;
    URLConnection connection = null;
    FileInputStream fis = null;
    boolean isHttp = false;

    try {
      byte[] encryptKey = AgentConfig.getInstance().encryptionKey;
      String encryptAlgoType = AgentConfig.getInstance().encryptionMethod;

      fis = new FileInputStream(logFile);
      isHttp = apiUrl.startsWith("http://");

      // 创建连接
      connection = createConnection(apiUrl, isHttp, 5000, encryptKey, encryptAlgoType, AgentConfig.getInstance().sslSecurityBean);

      connection.connect();
      // 写入请求数据
      os = connection.getOutputStream();
      byte[] buffer = new byte[10 * 1024];
      int read = 0;
      long sendLength = 0;
      long fileSize = logFile.length();

      // This is the same key-and-method test that decides whether createConnection sends the
      // encryption header, so the body is encrypted exactly when the server is told it is.
      if (encryptKey != null && !TextUtils.isEmpty(encryptAlgoType)) {
        byte[] encrypted;
        while ((read = fis.read(buffer)) != -1) {
          sendLength += read;
          // Reaching the file length marks the last chunk, which goes through encryptFinal. For a
          // 25 KiB file the reads are 10240, 10240 and 5120 bytes, so sendLength reaches 10240,
          // 20480 and 25600, and only the third chunk is finalised. An empty file never enters the
          // loop, so encryptFinal is not called.
          if (sendLength >= fileSize) {
            // 加密
            encrypted = Encryptor.getInstance().encryptFinal(Arrays.copyOf(buffer, read), encryptKey);
          } else {
            // 加密
            encrypted = Encryptor.getInstance().encrypt(Arrays.copyOf(buffer, read), encryptKey);
          }
          // Only the bytes read are encrypted, and all that the encryptor returns for them is sent.
          os.write(encrypted);
        }
      } else {
        while ((read = fis.read(buffer)) != -1) {
          os.write(buffer, 0, read);
        }
      }

      os.flush();

      // Asking for the response code completes the request, so the reply can be read after it.
      if (isHttp) {
        int responseCode = ((HttpURLConnection) connection).getResponseCode();
      } else {
        int responseCode = ((HttpsURLConnection) connection).getResponseCode();
      }

      if (null != connection) {
        // 读取相应
        inputStream = null;

        // For an error status the connection throws here; the exception is ignored, inputStream
        // stays null and the method returns null.
        try {
          inputStream = connection.getInputStream();
        } catch (IOException e) {
        }

        if (null != inputStream) {

          bos = new ByteArrayOutputStream();
          byte[] byteBuf = new byte[512];
          int readBytes = 0;
          while ((readBytes = inputStream.read(byteBuf)) != -1) {
            bos.write(byteBuf, 0, readBytes);
          }

          String methodHeader =
              connection.getHeaderField("BR-Encryption-Method");
          // The method comes from the response's own header and is passed together with the
          // configured key and method.
          byteBuf = Decryptor.getInstance().decrypt(methodHeader, bos.toByteArray(), encryptKey, encryptAlgoType);
          // Decodes with the platform default charset.
          String result = new String(byteBuf);
          return result;

        }
      }
      return null;
    } catch (Throwable t) {
      LogManager.getLogger().error(TAG + " URL: " + apiUrl + "    timeOut:5000\r\n" + t.toString());
    } finally {
      try {
        if (null != fis) {
          fis.close();
        }

        if (null != bos) {
          bos.close();
        }

        if (null != inputStream) {
          inputStream.close();
        }

        if (null != os) {
          os.close();
        }

        if (null != connection) {
          if (isHttp) {
            ((HttpURLConnection) connection).disconnect();
          } else {
            ((HttpsURLConnection) connection).disconnect();
          }
        }
      } catch (Throwable t2) {
        logger.logException(TAG, t2);
      }
    }
    // Reached only after an exception has been caught and logged above.
    return null;
  }

  private static URLConnection createConnection(String urlStr, boolean isHttp, int timeout, byte[] key, String type , SSLSecurityBean ssl) {
    URLConnection connection = null;
    try {
      URL url = new URL(urlStr);

      connection = HttpFilterInstrumentation.openConnectionFilter(url.openConnection());

      connection.setDoInput(true);
      connection.setDoOutput(true);

      if (isHttp) {
        ((HttpURLConnection) connection)
            .setRequestMethod(NetworkCustomEventBean.HttpMethod.POST.value());
      } else {
        ((HttpsURLConnection) connection)
            .setRequestMethod(NetworkCustomEventBean.HttpMethod.POST.value());
        // A custom socket factory and hostname verifier are each applied only when the bean
        // supplies them; otherwise the connection keeps its defaults.
        if(ssl!=null) {
          if(ssl.getSslSocketFactory()!=null){
            ((HttpsURLConnection) connection).setSSLSocketFactory(ssl.getSslSocketFactory());
          }
          if(ssl.getHostnameVerifier()!=null){
            ((HttpsURLConnection) connection).setHostnameVerifier(ssl.getHostnameVerifier());
          }
        }
      }
      // The connect and read limits are both 5 seconds, which matches the "timeOut:5000" written
      // to the error log.
      final int timeOutValue = 1000 * 5;
      connection.setConnectTimeout(timeOutValue);
      connection.setReadTimeout(timeOutValue);

      // 添加请求头
      if (key != null && !TextUtils.isEmpty(type)) {
        connection.setRequestProperty("BR-Encryption-Method", type);
      }

    } catch (Throwable t) {
      LogManager.getLogger().logException(TAG, t);
    }
    return connection;
  }

}
