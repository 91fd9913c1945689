/*
 * Receives the result of ads initialization and ignores it; it exists only to satisfy the
 * callback.
 */
package com.normerex.watizit.activity

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object AdInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {}
}
