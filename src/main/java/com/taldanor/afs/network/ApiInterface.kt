/*
 * Declares two GET endpoints that fetch version info for a package name, each returning an
 * unexecuted Call whose body is wrapped in ResponseBase.
 */
package com.taldanor.afs.network

import com.taldanor.afs.network.bean.H5AppVersionInfo
import com.taldanor.afs.network.bean.NativeAppVersionInfo
import com.taldanor.afs.network.response.ResponseBase
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiInterface {

    /**
     * The package name is sent as a query parameter, and the leading slash makes the path resolve
     * from the host root of the base URL.
     */
    @GET("/myx/mp-css-mobile/version/getH5VersionInfo")
    fun getH5AppVersionInfo(
        @Query("packageName") packageName: String
    ): Call<ResponseBase<H5AppVersionInfo>>

    @GET("/myx/mp-css-mobile/version/getNativeAppVersionInfo")
    fun getNativeAppVersionInfo(
        @Query("packageName") packageName: String
    ): Call<ResponseBase<NativeAppVersionInfo>>
}
