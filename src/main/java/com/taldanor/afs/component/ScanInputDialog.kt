/*
 * Text-input dialog built only through its Builder, which owns the dialog and the inflated layout
 * from construction onward. Setters change the views and dialog flags directly and return the
 * builder, while the button setters wrap the caller's lambda and install click handlers. show()
 * attaches the layout, shows the dialog and requests focus on the edit field after 200 ms, and
 * that focus change opens the soft keyboard. A dismissing click clears both stored listeners.
 */
package com.taldanor.afs.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDialog
import com.taldanor.afs.databinding.LayoutInputDialogBinding

class ScanInputDialog private constructor(context: Context) : AppCompatDialog(context) {


    class Builder(context: Context) {

        private var positiveListener: OnClickScanInputDialog? = null
        private var negativeListener: OnClickScanInputDialog? = null

        private val binding get() = _binding!!
        private var _binding = LayoutInputDialogBinding.inflate(LayoutInflater.from(context), null, false)

        /**
         * Created in the builder's constructor, so setCancelable and setCanceledOnTouchOutside
         * take effect whether called before or after show().
         */
        private val mDialog: ScanInputDialog = ScanInputDialog(context)

        init {
            mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            binding.edit.showSoftInputOnFocus = true
            // Runs whenever the field gains focus, including the delayed request from show(), and
            // asks the input method to show its keyboard.
            binding.edit.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(binding.edit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }

        fun setTitle(title: String): Builder {
            binding.title.text = title
            binding.title.visibility = View.VISIBLE
            return this
        }

        fun setEditTextPlaceholder(placeholder: String): Builder {
            binding.edit.hint = placeholder
            return this
        }

        /**
         * 正向按钮
         */
        fun setPositiveButton(
            str: String = "确定",
            dismissAfterClick: Boolean? = true,
            listener: ((ScanInputDialog, String) -> Unit)? = null
        ): Builder {
            // The field's text is read at click time, and a null Editable is passed on as an empty
            // string.
            positiveListener = OnClickScanInputDialog {
                listener?.invoke(it, binding.edit.text?.toString() ?: "")
            }
            binding.btnPositive.text = str
            binding.btnPositive.visibility = View.VISIBLE

            binding.btnPositive.setOnClickListener {
                positiveListener?.onClick(mDialog)

                // Null or false keeps the dialog open and the listeners in place; the callback
                // always runs before any dismissal.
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
            listener: ((ScanInputDialog) -> Unit)? = null
        ): Builder {
            negativeListener = OnClickScanInputDialog {
                listener?.invoke(it)
            }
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
        fun show(): ScanInputDialog {
            mDialog.setContentView(binding.root)
            mDialog.show()
            // The no-argument Handler binds to the calling thread's Looper, so show() must be
            // called on a thread that has one, normally the main thread.
            Handler().postDelayed({ binding.edit.requestFocus() }, 200)
            return mDialog
        }

        /**
         * 消除Dialog
         */
        private fun dismissDialog() {
            if (mDialog.isShowing) {
                mDialog.dismiss()
            }
            // Once these are cleared, button clicks on a reshown dialog reach no callback until
            // the button setters are called again.
            positiveListener = null
            negativeListener = null
        }
    }
}
