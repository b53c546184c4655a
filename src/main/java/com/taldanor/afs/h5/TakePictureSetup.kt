/*
 * Opens the image capture screen for the H5 takePicture call and records the call's options so the
 * result can be handled later. It builds an image-type MXCaptureBuilder and keeps it on impl. It
 * starts the capture activity with request code 172. It then reads each option from the first
 * argument's map and stores them, with the callback action, under the "takePicture" key in
 * impl.actions.
 */
package com.taldanor.afs.h5

import app.velvanex.flexhybridand.FlexAction
import app.velvanex.flexhybridand.FlexArguments
import app.velvanex.flexhybridand.FlexData

import com.mx.imgpicker.builder.MXCaptureBuilder
import com.mx.imgpicker.models.MXPickerType
import com.taldanor.afs.actionData.ActionObject
import com.taldanor.afs.extend.createOne
import com.taldanor.afs.extend.tryCatch

/**
 * 拍照
 * 从JS读取
 * */
internal class TakePictureSetup(
        private val impl: H5InterfaceImpl,
        private val args: FlexArguments,
        private val action: FlexAction
) : () -> Unit {

    override fun invoke() {
        //配置
        impl.takePictureBuilder = MXCaptureBuilder().setType(MXPickerType.Image)

        //显示拍照窗口.........................................................................................................
        impl.activity.startActivityForResult(impl.takePictureBuilder!!.createIntent(impl.activity), 172)

        //设置参数·变量定义
        var argsDic: Map<String, FlexData>? = null
        // These defaults stay when the map or a key is absent or fails to read; each read below is
        // wrapped on its own, so one bad value leaves the others intact.
        var cameraDirection = 0
        var useGraffiti = 0
        var destinationType = 1
        var sourceType = 1
        var watermark = arrayOf<FlexData>()

        //读取参数args
        tryCatch { argsDic = args[0].asMap() }
        tryCatch { cameraDirection = argsDic?.get("cameraDirection")?.asInt() ?: cameraDirection }
        tryCatch { useGraffiti = argsDic?.get("useGraffiti")?.asInt() ?: useGraffiti }
        tryCatch { destinationType = argsDic?.get("destinationType")?.asInt() ?: destinationType }
        tryCatch { sourceType = argsDic?.get("sourceType")?.asInt() ?: sourceType }
        // A missing watermark falls back to whatever createOne builds for the array class.
        tryCatch { watermark = argsDic?.get("watermark")?.asArray() ?: createOne(Array<FlexData>::class.java) as Array<FlexData> }

        //保存Action
        impl.actions.put("takePicture", ActionObject().apply {
            // The label is needed because inside apply a plain action would refer to the
            // ActionObject's own property.
            action = this@TakePictureSetup.action                   //保存回调
            params.put("cameraDirection", cameraDirection)          //摄像头方向
            params.put("useGraffiti", useGraffiti)                  //需要涂抹
            params.put("destinationType", destinationType)
            params.put("sourceType", sourceType)                    //来源方式
            params.put("watermark", watermark)                      //水印数据数组
        })
    }

}
