/*
 * Message dialog created only through its Builder, which inflates the layout and constructs the
 * dialog up front. setMessage and the button setters change the views and return the builder. Each
 * button setter wraps the caller's lambda in an OnClickDialogBtn and installs a click handler, and
 * show() attaches the layout and shows the dialog. A click on a dismissing button calls the lambda
 * first, then dismisses the dialog and drops both listeners.
 */
package com.taldanor.afs.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.taldanor.afs.databinding.LayoutDialogBinding

class XlmDialog private constructor(context: Context) : AppCompatDialog(context) {


    class Builder(context: Context) {
        private val binding get() = _binding!!
        private var _binding = LayoutDialogBinding.inflate(LayoutInflater.from(context), null, false)

        private val mDialog: XlmDialog = XlmDialog(context)

        /**
         * A transparent window background leaves only the inflated layout's own drawing visible.
         */
        init {
            mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        }

        fun setMessage(message: String): Builder {
            binding.message.text = message
            binding.message.visibility = View.VISIBLE
            return this
        }

        private var positiveListener: OnClickDialogBtn? = null
        private var negativeListener: OnClickDialogBtn? = null

        /**
         * 正向按钮
         */
        fun setPositiveButton(
            str: String = "确定",
            dismissAfterClick: Boolean? = true,
            listener: ((XlmDialog) -> Unit)? = null
        ): Builder {
            positiveListener = OnClickDialogBtn {
                listener?.invoke(it)
            }
            binding.btnPositive.text = str
            binding.btnPositive.visibility = View.VISIBLE

            binding.btnPositive.setOnClickListener {
                positiveListener?.onClick(mDialog)

                // With dismissAfterClick null or false the dialog stays open and this handler can
                // fire again.
                if (dismissAfterClick == true) {
                    dismissDialog()
                }
            }
            return this
        }

        /**
         * 负向按钮
         */
        fun setNegativeButton(
            str: String = "取消",
            dismissAfterClick: Boolean? = true,
            listener: ((XlmDialog) -> Unit)? = null
        ): Builder {
            negativeListener = OnClickDialogBtn { dialog -> listener?.invoke(dialog) }
            binding.btnNegative.text = str
            binding.btnNegative.visibility = View.VISIBLE

            binding.btnNegative.setOnClickListener {
                negativeListener?.onClick(mDialog)

                if (dismissAfterClick == true) {
                    dismissDialog()
                }
            }
            return this
        }

        fun setCancelable(boolean: Boolean): Builder {
            mDialog.setCancelable(boolean)
            return this
        }

        fun setCanceledOnTouchOutside(boolean: Boolean): Builder {
            mDialog.setCanceledOnTouchOutside(boolean)
            return this
        }

        /**
         * 显示Dialog
         */
        fun show(): XlmDialog {
            // Each call sets the same layout again and shows the same dialog instance rather than
            // building a new one.
            mDialog.setContentView(binding.root)
            mDialog.show()
            return mDialog
        }

        /**
         * 消除Dialog
         */
        private fun dismissDialog() {
            // The isShowing check skips dismissing a dialog that is already gone. The listeners
            // are then dropped, so a later click on a reshown dialog only dismisses it.
            if (mDialog.isShowing) {
                mDialog.dismiss()
            }
            positiveListener = null
            negativeListener = null
        }
    }
}
