/*
 * Converts density-independent units to pixels and reports screen size, status-bar height and view
 * positions on screen. The half-screen checks combine a screen dimension with a view's on-screen
 * coordinate. All members are stateless and can be called in any order.
 */
package app.screen

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

object ScreenMetrics {

    fun dpToPx(dp: Int): Int {
        // Scales by densityDpi over the 160-dpi baseline using system resources, not a context; at
        // 480 dpi, 10 dp becomes round(10 * 3.0) = 30 px.
        return Math.round(dp * (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT))
    }

    fun getScreenWidth(context: Context): Int {
        // The screen size comes from the default display of the given context's window manager, so
        // it reflects that display only.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    fun getScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.y
    }

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    fun getViewX(targetView: View): Int {
        val location = intArrayOf(0, 0)
        // The array is filled with the view's top-left corner in screen coordinates: x at index 0
        // and y at index 1.
        targetView.getLocationOnScreen(location)
        return location[0]
    }

    fun getViewY(targetView: View): Int {
        val location = intArrayOf(0, 0)
        targetView.getLocationOnScreen(location)
        return location[1]
    }

    fun isInLeftHalf(activity: Activity, targetView: View): Boolean {
        val screenWidth = getScreenWidth(activity)
        val viewX = getViewX(targetView)
        val middle = screenWidth / 2
        // Only the view's left edge is tested, with integer halving; with width 1080 the middle is
        // 540, so x=539 is left and x=540 is not.
        return middle > viewX
    }

    fun isInTopHalf(activity: Activity, targetView: View): Boolean {
        val screenHeight = getScreenHeight(activity)
        val viewY = getViewY(targetView)
        val middle = screenHeight / 2
        // Same test on the top edge; with height 1921 the middle is 960, so y=959 counts as the
        // top half.
        return middle > viewY
    }
}
