/*
 * Walks ContextWrapper base contexts for at most 20 steps and returns the first LifecycleOwner it
 * finds, or null.
 */
package com.normerex.watizit.game

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

/** Finds the lifecycle owner of a context, when possible */
fun Context.findLifecycleOwner(): LifecycleOwner? {
    var maxUnwrapCount = 20
    var curContext: Context = this
    while (maxUnwrapCount > 0 && curContext !is LifecycleOwner) {
        // A context that is not a wrapper ends the search with null.
        curContext = (curContext as? ContextWrapper)?.baseContext ?: return null
        --maxUnwrapCount
    }
    return curContext as? LifecycleOwner
}
