/*
 * Abstract binding that holds final references to the fourteen id-bearing views of the main
 * screen. These are the drawer layout and its left drawer with menu images, the content frame, the
 * home start button, the share button, the premium label, an image and an ad container. The
 * constructor passes the binding component, root and local field count to ViewDataBinding and
 * stores each view. The concrete subclass finds the views and decides which goes into which
 * parameter, so the two orders must agree.
 */
package com.normerex.watizit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.normerex.watizit.CustomDrawerLayout;

public abstract class MainLayoutBinding extends ViewDataBinding {
    public final FrameLayout adView;
    public final FrameLayout contentFrame;
    public final CustomDrawerLayout drawerLayout;
    public final ImageButton homeStartButton;
    public final ImageView imageView;
    public final LinearLayout leftDrawer;
    public final ImageView menuAchievementsButton;
    public final ImageView menuButton;
    public final ImageView menuLogo;
    public final ImageView menuOptionsButton;
    public final ImageView menuPremiumButton;
    public final ImageView menuReglesButton;
    public final TextView premiumLabel;
    public final AppCompatImageButton shareButton;

    /**
     * localFieldCount is the number of observable fields the subclass tracks.
     * MainLayoutBindingImpl passes 0 because its layout observes none.
     */
    protected MainLayoutBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout adView, FrameLayout contentFrame, CustomDrawerLayout drawerLayout, ImageButton homeStartButton, ImageView imageView, LinearLayout leftDrawer, ImageView menuAchievementsButton, ImageView menuButton, ImageView menuLogo, ImageView menuOptionsButton, ImageView menuPremiumButton, ImageView menuReglesButton, TextView premiumLabel, AppCompatImageButton shareButton) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.contentFrame = contentFrame;
        this.drawerLayout = drawerLayout;
        this.homeStartButton = homeStartButton;
        this.imageView = imageView;
        this.leftDrawer = leftDrawer;
        this.menuAchievementsButton = menuAchievementsButton;
        this.menuButton = menuButton;
        this.menuLogo = menuLogo;
        this.menuOptionsButton = menuOptionsButton;
        this.menuPremiumButton = menuPremiumButton;
        this.menuReglesButton = menuReglesButton;
        this.premiumLabel = premiumLabel;
        this.shareButton = shareButton;
    }
}
