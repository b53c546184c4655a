/*
 * Wraps PermissionX so a caller passes a list of permissions and a callback that runs only once
 * every permission is granted. A reason dialog appears before the first request and after denials,
 * and permanently denied permissions lead to a dialog that points to the settings screen.
 * checkPermissions separately reports which permissions are not yet held.
 */
package com.taldanor.afs.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import com.taldanor.afs.R

object PermissionUtil {
    /**
     * 权限申请，如果有被拒绝的权限则会弹框解释各个权限的用处，如果被永久拒绝会弹框直接前往设置界面
     * @param explainReason 提示用户为何要授予权限
     * @param permission 权限请求列表
     * @param onGranted 全部权限授予后的回调，包括第一次直接就允许或者二次请求时允许。
     * */
    fun checkPermissionAndDo(explainReason: String?, context: Context, permission: Array<String>, onGranted: () -> Unit) {
        checkPermissionAndDo(explainReason, context, permission.toList(), onGranted)
    }

    fun checkPermissionAndDo(explainReason: String?, context: Context, permission: List<String>, onGranted: () -> Unit) {
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        PermissionX.init(context as FragmentActivity)
            .permissions(permission)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList, explainReason?.takeIf { it.isNotBlank() } ?: "为保证${context.getString(R.string.app_name)}正常运行\n请授予以下权限", "授权", "拒绝"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList, "为保证${context.getString(R.string.app_name)}正常运行\n请授予以下权限", "去授权", "取消"
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // Partial grants and denials invoke nothing, so the caller gets no signal when
                    // the user refuses.
                    onGranted.invoke()
                }
            }
    }

    /**
     * Returns the permissions not yet granted, in input order; an empty result means all of them
     * are held.
     */
    fun checkPermissions(context: Context, permissions: List<String>): List<String> {
        val neededPermissions = mutableListOf<String>()
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(it)
            }
        }
        return neededPermissions
    }
}
