/*
 * Empty FileProvider subclass; every behavior comes from the inherited provider.
 */
package com.taldanor.afs.application;

import androidx.core.content.FileProvider;

public class XlmFileProvider extends FileProvider {
}
