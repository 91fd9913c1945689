/*
 * Holds the rules layout's views as public final fields, so callers reach each view without
 * looking it up. The fields are set once, when a subclass passes the views to the constructor. The
 * binding component and local field count go straight to ViewDataBinding.
 */
package com.normerex.watizit.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder of the rules layout's views, like MainLayoutBinding: parameters follow the field
 * names alphabetically.
 */
public abstract class GameLayoutBinding extends ViewDataBinding {
    public final TextView jokerLongueurDeMotContent;
    public final TextView jokerPoubelleContent;
    public final TextView jokerPremiereLettreContent;
    public final TextView jokersContent;
    public final TextView lettersContent;
    /**
     * The only view here that is not a TextView.
     */
    public final ImageButton playButton;
    public final TextView pointsContent;
    public final TextView premiumContent;
    public final TextView watizitContent;

    protected GameLayoutBinding(Object bindingComponent, View root, int localFieldCount, TextView jokerLongueurDeMotContent, TextView jokerPoubelleContent, TextView jokerPremiereLettreContent, TextView jokersContent, TextView lettersContent, ImageButton playButton, TextView pointsContent, TextView premiumContent, TextView watizitContent) {
        // The base binding is set up before any field, since Java requires the super call first.
        super(bindingComponent, root, localFieldCount);
        this.jokerLongueurDeMotContent = jokerLongueurDeMotContent;
        this.jokerPoubelleContent = jokerPoubelleContent;
        this.jokerPremiereLettreContent = jokerPremiereLettreContent;
        this.jokersContent = jokersContent;
        this.lettersContent = lettersContent;
        this.playButton = playButton;
        this.pointsContent = pointsContent;
        this.premiumContent = premiumContent;
        this.watizitContent = watizitContent;
    }
}
