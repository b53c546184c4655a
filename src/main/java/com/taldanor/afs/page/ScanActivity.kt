/*
 * Camera scanner page that returns one decoded code to the caller as a "text" extra with
 * RESULT_OK, then finishes. A code can come from three places: a live camera scan, an image picked
 * from the gallery and handed to the same scan view, or text typed into a dialog. All three end in
 * onResult. The page keeps two flags, the torch state and the scan mode. onStart resets the mode
 * to QR and starts the camera. onStop stops the camera and clears the torch flag, so every return
 * to the page starts in the same state.
 */
package com.taldanor.afs.page

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.BarcodeFormat
import com.mx.imgpicker.builder.MXPickerBuilder
import com.mx.imgpicker.models.MXPickerType
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.taldanor.afs.R
import com.taldanor.afs.application.BindingActivity
import com.taldanor.afs.component.ScanInputDialog
import com.taldanor.afs.component.XlmDialog
import com.taldanor.afs.databinding.ActivityScanBinding
import com.taldanor.afs.extend.shortToast
import com.taldanor.afs.util.PermissionUtil

class ScanActivity : BindingActivity<ActivityScanBinding>(), QRCodeView.Delegate {

    /**
     * True while the torch is on. switchFlashLight flips it and the icon together, and onStop
     * clears it.
     */
    private var isFlashOpen = false
    /**
     * Current scan mode. True is the QR style with a mixed format list; false is the one-dimension
     * style.
     */
    private var isQrCode = true

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(this.javaClass.name)
        super.onCreate(savedInstanceState)

        // 设置透明状态栏
        window.run {
            statusBarColor = Color.TRANSPARENT
            // Turning light-status-bar appearance off gives light icons. The layout flags let the
            // scan view extend under the transparent status bar.
            WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = false
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        binding.zbarview.setDelegate(this)

        binding.btnBack.setOnClickListener { finish() }
        binding.imgLight.setOnClickListener { switchFlashLight() }
        binding.linPhoto.setOnClickListener { onPressPhoto() }
        // Toggles relative to the current mode, so each tap switches to the other style.
        binding.linCode.setOnClickListener { onSwitchScanMode(!isQrCode) }
        binding.linInput.setOnClickListener { onPressInput() }
        ActivityInfo.endTraceActivity(this.javaClass.name)
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(this.javaClass.name)
        super.onStart()
        // Runs on every start, so a barcode mode chosen earlier is dropped after the page is
        // hidden and shown again. The camera is then restarted and spotting begins.
        onSwitchScanMode(true)
        binding.zbarview.startCamera()
        binding.zbarview.startSpotAndShowRect()
        ActivityInfo.endStartTrace(this.javaClass.name)
    }

    /**
     * The camera is stopped here and restarted in onStart, so it is released whenever the page is
     * hidden. Stopping it turns the flashlight off, so the flag and icon show it off too.
     */
    override fun onStop() {
        ActivityInfo.stopActivity()
        binding.zbarview.stopCamera()
        isFlashOpen = false
        binding.imgLight.setImageResource(R.drawable.light_off)
        super.onStop()
    }

    override fun onDestroy() {
        binding.zbarview.onDestroy()
        super.onDestroy()
    }

    /**
     * A null result becomes an empty string. onResult treats that as no result and just closes the
     * page, after the vibration has already played.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        vibrate()
        onResult(result ?: "")
    }

    override fun onScanQRCodeOpenCameraError() {
        "打开相机出错".shortToast()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the all-files settings screen and the image picker are launched with request code
        // 170. Any RESULT_OK under that code is read as picker output.
        when (requestCode) {
            170 -> {
                if (resultCode == RESULT_OK) {
                    val paths = MXPickerBuilder.getPickerResult(data)
                    if (paths.isEmpty()) {
                        "请选择照片".shortToast()
                    } else {
                        // Only the first path is decoded; the picker is limited to one image. The
                        // scan view reports the outcome through the same delegate callbacks as a
                        // camera scan.
                        binding.zbarview.decodeQRCode(paths[0])
                    }
                }
            }
        }
    }

    /**
     * An empty code sets no result, so the caller sees the page close without RESULT_OK; a
     * non-empty code is returned under the "text" key.
     */
    private fun onResult(code: String) {
        if (code.isNotEmpty()) {
            val data = Intent().apply {
                putExtra("text", code)
            }
            setResult(Activity.RESULT_OK, data)
        }
        finish()
    }

    private fun onSwitchScanMode(isQrCode: Boolean) {
        if (isQrCode) {
            binding.zbarview.changeToScanQRCodeStyle()
            // QR mode is not QR-only: it also accepts ISBN-13, UPC-A, EAN-13 and Code 128
            // barcodes, so common barcodes are read without switching.
            binding.zbarview.setType(
                BarcodeType.CUSTOM, listOf(
                    BarcodeFormat.QRCODE,
                    BarcodeFormat.ISBN13,
                    BarcodeFormat.UPCA,
                    BarcodeFormat.EAN13,
                    BarcodeFormat.CODE128
                )
            )
            binding.zbarview.startSpotAndShowRect()
            binding.imgCode.setImageResource(R.drawable.barcode)
            // The label and icon name the mode the button switches to, not the current one.
            binding.tvCode.text = "扫条码"
        } else {
            binding.zbarview.changeToScanBarcodeStyle()
            binding.zbarview.setType(BarcodeType.ONE_DIMENSION, null)
            binding.zbarview.startSpotAndShowRect()
            binding.imgCode.setImageResource(R.drawable.qrcode)
            binding.tvCode.text = "扫二维码"
        }

        this.isQrCode = isQrCode
    }

    private fun onPressPhoto() {

        // On Android 11 and later, the picker is opened only once all-files access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            XlmDialog.Builder(this)
                .setMessage("为保证喜临门正常运行，请您授予管理所有文件权限！").setPositiveButton("去授予") {
                    startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
                            data = Uri.parse("package:$packageName")
                        }, 170)
                }
                .setNegativeButton("取消")
                .show()

            // The picker is not opened here. After granting access in settings, the user has to
            // tap the photo button again.
            return
        }

        // The requested permissions depend on the API level: image and video media permissions
        // from Android 13, storage read and write before it. The picker is launched from the
        // trailing callback.
        PermissionUtil.checkPermissionAndDo(
            null,
            this,
            mutableListOf<String>().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    add(Manifest.permission.READ_MEDIA_IMAGES)
                    add(Manifest.permission.READ_MEDIA_VIDEO)
                } else {
                    add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        ) {
            // Picker set to a single image with the camera option disabled. Its result returns
            // under request code 170.
            startActivityForResult(
                MXPickerBuilder()
                    .setMaxSize(1)
                    .setCameraEnable(false)
                    .setType(MXPickerType.Image)
                    .createIntent(this@ScanActivity), 170
            )
        }
    }

    private fun switchFlashLight() {
        if (isFlashOpen) {
            binding.zbarview.closeFlashlight()
            binding.imgLight.setImageResource(R.drawable.light_off)
        } else {
            binding.zbarview.openFlashlight()
            binding.imgLight.setImageResource(R.drawable.light_on)
        }

        // The flag is flipped after the branch, so the branch acts on the old state.
        isFlashOpen = !isFlashOpen
    }

    private fun onPressInput() {
        ScanInputDialog.Builder(this)
            .setTitle("手动输入")
            .setEditTextPlaceholder("请输入编码/条码")
            .setCancelable(true)
            .setNegativeButton("取消")
            .setPositiveButton("确定") { _, result ->
                onResult(result)
            }
            .show()
    }

    /**
     * Vibrates for 200 milliseconds as feedback for a successful decode.
     */
    private fun vibrate() {
        (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(200)
    }
}
