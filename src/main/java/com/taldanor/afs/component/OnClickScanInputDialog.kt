/*
 * Single-method callback given the ScanInputDialog whose button was pressed.
 */
package com.taldanor.afs.component

fun interface OnClickScanInputDialog {
    fun onClick(dialog: ScanInputDialog)
}
