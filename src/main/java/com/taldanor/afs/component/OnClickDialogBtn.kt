/*
 * Single-method callback given the XlmDialog whose button was pressed.
 */
package com.taldanor.afs.component

fun interface OnClickDialogBtn {
    fun onClick(dialog: XlmDialog)
}
