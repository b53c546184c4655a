/*
 * Exposes the two version lookups as futures by passing each ApiInterface call to baseCall, which
 * enqueues it right away and ties it to this model's destroy.
 */
package com.taldanor.afs.network.model

import com.taldanor.afs.network.Api
import com.taldanor.afs.network.bean.H5AppVersionInfo
import com.taldanor.afs.network.bean.NativeAppVersionInfo
import java.util.concurrent.CompletableFuture

class PullModel : BaseModel(){

    fun queryNativeAppVersionInfo(packageName: String): CompletableFuture<NativeAppVersionInfo> {
        return baseCall(Api.instance().getNativeAppVersionInfo(packageName))
    }

    fun queryH5AppVersionInfo(packageName: String): CompletableFuture<H5AppVersionInfo> {
        return baseCall(Api.instance().getH5AppVersionInfo(packageName))
    }
}
