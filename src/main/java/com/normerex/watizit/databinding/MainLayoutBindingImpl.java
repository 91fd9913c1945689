/*
 * Data-binding implementation for the main screen layout, which declares no variables. The
 * constructor has mapBindings collect fourteen views by id into an array, with the root
 * CustomDrawerLayout in slot 0. It passes them to MainLayoutBinding in that class's parameter
 * order, tags the root and marks everything dirty. As with the tutorial binding, executeBindings
 * only resets mDirtyFlags, since there are no expressions to evaluate.
 */
package com.normerex.watizit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.normerex.watizit.CustomDrawerLayout;
import com.normerex.watizit.R;

public class MainLayoutBindingImpl extends MainLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    static {
        // Each number is the view's slot in the bindings array. The root takes slot 0, so the
        // thirteen ids here fill slots 1 to 13, and 14 is passed as the array size.
        sViewsWithIds.put(R.id.content_frame, 1);
        sViewsWithIds.put(R.id.menuButton, 2);
        sViewsWithIds.put(R.id.shareButton, 3);
        sViewsWithIds.put(R.id.premiumLabel, 4);
        sViewsWithIds.put(R.id.imageView1, 5);
        sViewsWithIds.put(R.id.home_start_button, 6);
        sViewsWithIds.put(R.id.adView, 7);
        sViewsWithIds.put(R.id.left_drawer, 8);
        sViewsWithIds.put(R.id.menu_logo, 9);
        sViewsWithIds.put(R.id.menu_options_button, 10);
        sViewsWithIds.put(R.id.menu_achievements_button, 11);
        sViewsWithIds.put(R.id.menu_regles_button, 12);
        sViewsWithIds.put(R.id.menu_premium_button, 13);
    }

    public MainLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private MainLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root itself, becomes drawerLayout; no separate root field is kept. The other
        // slots are reordered to match the superclass parameters, for example slot 7 (adView)
        // comes first.
        super(bindingComponent, root, 0, (FrameLayout)bindings[7], (FrameLayout)bindings[1], (CustomDrawerLayout)bindings[0], (ImageButton)bindings[6], (ImageView)bindings[5], (LinearLayout)bindings[8], (ImageView)bindings[11], (ImageView)bindings[2], (ImageView)bindings[9], (ImageView)bindings[10], (ImageView)bindings[13], (ImageView)bindings[12], (TextView)bindings[4], (AppCompatImageButton)bindings[3]);
        // Clearing the root's tag through drawerLayout works because that field is the root view;
        // setRootTag then stores this binding on it.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
            return;
        }
    }

    /**
     * Marks a rebind as pending and schedules one. The constructor calls this, so
     * hasPendingBindings reports true until the first executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * The layout declares no variables and observes no fields.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // mDirtyFlags is -1 or 1 while a rebind is pending and 0 once executeBindings has run.
            if (this.mDirtyFlags != 0L)
                return true;
            return false;
        }
    }
}
