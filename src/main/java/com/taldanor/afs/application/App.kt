/*
 * Application subclass that publishes itself through a companion property in onCreate and wraps
 * onCreate and attachBaseContext in AppStateInfo begin and end calls. It also initialises
 * AwesomeLog and offers registerArms to start Alibaba Cloud RUM on demand.
 */
package com.taldanor.afs.application

import android.app.Application
import android.content.Context
import com.alibabacloud.rum.AlibabaCloudRum
import com.rennoria.sdk.agent.engine.external.AppStateInfo
import com.taldanor.afs.BuildConfig
import com.taldanor.afs.util.AwesomeLog
import kotlin.properties.Delegates

class App : Application() {

    companion object {

        /**
         * Reading this before onCreate has assigned it throws IllegalStateException, so
         * appContext() and registerArms() work only after the application has been created.
         */
        private var app: Application by Delegates.notNull()

        fun appContext(): Application {
            return app
        }

        /**
         * 注册可观测
         */
        fun registerArms() {
            val appId = BuildConfig.RUM_APP_ID
            val inputEndpoint = "https://YOUR_RUM_APP_ID-default-cn.rum.aliyuncs.com/RUM/config"
            AlibabaCloudRum.withAppID(appId)
                .withConfigAddress(inputEndpoint)
                .start(appContext())
        }
    }

    override fun onCreate() {
        AppStateInfo.onCreateAppBegin(this.javaClass.name)
        super.onCreate()
        app = this

        AwesomeLog.init("WQ", false)

        AppStateInfo.onCreateAppEnd(this.javaClass.name)
    }

    public override fun attachBaseContext(base: Context) {
        AppStateInfo.attachBaseContextBegin(this, base)
        super.attachBaseContext(base)
        AppStateInfo.attachBaseContextEnd()
    }
}
