/*
 * Dialog that shows the inflated loading layout, cannot be dismissed by back or by an outside
 * touch, and draws its window under a translucent status bar; setMessage returns the dialog for
 * chaining.
 */
package com.taldanor.afs.component

import android.app.Dialog
import android.content.Context
import android.graphics.PixelFormat
import android.view.LayoutInflater
import android.view.WindowManager
import com.taldanor.afs.databinding.CpLoadingWindowBinding

class LoadingDialog(context: Context) : Dialog(context) {

    private var _binding = CpLoadingWindowBinding.inflate(LayoutInflater.from(context))

    private val binding: CpLoadingWindowBinding get() = _binding!!

    init {

        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // 穿透状态栏
        window!!.run {
            val layoutParams = attributes.apply {
                format = PixelFormat.RGBA_8888
                // This replaces all existing window flags instead of adding one.
                flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            }
            attributes = layoutParams
        }
    }

    fun setMessage(message: String?): LoadingDialog {
        // Null or blank text falls back to the default loading label.
        binding.loadingMessage.text = if (message == null || message.isBlank()) "加载中..." else message
        return this
    }
}
