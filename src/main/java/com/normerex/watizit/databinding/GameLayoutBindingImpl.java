/*
 * Data-binding implementation for the tutorial layout, which declares no variables. The
 * constructor has mapBindings collect the root and the nine id-bearing views into an array, then
 * hands them to the GameLayoutBinding constructor. mDirtyFlags tracks whether a rebind is pending.
 * It starts at -1, invalidateAll sets it to 1 and requests a rebind, and executeBindings only
 * resets it to 0 because there are no expressions to evaluate.
 */
package com.normerex.watizit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.normerex.watizit.R;

public class GameLayoutBindingImpl extends GameLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    private final RelativeLayout mboundView0;

    static {
        // Each number is the view's slot in the array that mapBindings fills. Slot 0 holds the
        // root RelativeLayout, which gives 10 slots in all, the count passed below.
        sViewsWithIds.put(R.id.watizitContent, 1);
        sViewsWithIds.put(R.id.lettersContent, 2);
        sViewsWithIds.put(R.id.jokersContent, 3);
        sViewsWithIds.put(R.id.jokerLongueurDeMotContent, 4);
        sViewsWithIds.put(R.id.jokerPremiereLettreContent, 5);
        sViewsWithIds.put(R.id.jokerPoubelleContent, 6);
        sViewsWithIds.put(R.id.pointsContent, 7);
        sViewsWithIds.put(R.id.premiumContent, 8);
        sViewsWithIds.put(R.id.playButton, 9);
    }

    public GameLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private GameLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order of the superclass parameters, not in slot order,
        // starting with slot 4. They must stay consistent with the static table, or a view lands
        // in the wrong field or fails its cast.
        super(bindingComponent, root, 0, (TextView)bindings[4], (TextView)bindings[6], (TextView)bindings[5], (TextView)bindings[3], (TextView)bindings[2], (ImageButton)bindings[9], (TextView)bindings[7], (TextView)bindings[8], (TextView)bindings[1]);
        this.mboundView0 = (RelativeLayout)bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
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
        // True from construction until the first executeBindings, and again after each
        // invalidateAll until the next one.
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
            return false;
        }
    }
}
