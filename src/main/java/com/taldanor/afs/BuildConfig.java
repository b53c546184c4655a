package com.taldanor.afs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.taldanor.afs";
  public static final String BUILD_TYPE = "release";
  public static final String SP_FILE_NAME = "taldanor_afs";
  public static final String VERSION_NAME = "1.0.3.20241205";
  public static final int VERSION_CODE = 10307;
  public static final String API_URL = "https://api.example/";
  public static final String BASE_URL = "https://web.example/";
  public static final String UPGRADE_JSON = "https://updates.example/ccs/pro/app.json";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
  public static final String USER_AGREEMENT = "https://web.example/#/userAgreement";
  public static final String USER_PRIVACY = "https://web.example/#/privacyPolicy";
  public static final String RUM_APP_ID = "YOUR_RUM_APP_ID";
  public static final String RUM_ADDRESS = "https://your-rum-app-id-default-cn.rum.aliyuncs.com/RUM/config";
  public static final String BUILD_ENV = "production";
}
