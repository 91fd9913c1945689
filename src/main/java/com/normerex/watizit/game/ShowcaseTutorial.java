/*
 * Runs a first-play tutorial as a ShowcaseSequence of five bubbles over the game screen: the
 * picture, the joker button, the coin count, the letter grid, and a final prompt with no target.
 * The constructor only checks and stores the views and the completion callback; show() does all
 * the building and starts the sequence. All five bubbles share one pair of color resources, each
 * has its own showOnce key, and completion runs from the listener of the last bubble.
 */
package com.normerex.watizit.game;

import android.app.Activity;
import android.view.View;

import com.normerex.watizit.R;

import app.screen.ShowcaseBubble;
import app.screen.ShowcaseBubbleBuilder;
import app.screen.ShowcaseBubbleListener;
import app.screen.ShowcaseSequence;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a five-step walkthrough over the game screen, one ShowcaseBubbleBuilder for each step,
 * and runs completion from the listener on the last step.
 */
public final class ShowcaseTutorial {
    /**
     * Used both to create each ShowcaseBubbleBuilder and to read the two color resources.
     */
    private final Activity activity;
    /**
     * Target views in sequence order: imageView for the first step, jokerButton for the second,
     * walletTextView for the third and letterGrid for the fourth.
     */
    private final View imageView;
    private final View jokerButton;
    private final View walletTextView;
    private final View letterGrid;
    private final View letters;
    /**
     * Runs when the player clicks the target, the close button, the dimmed background or the
     * bubble itself on the last step.
     */
    private final Function0<Unit> completion;

    public ShowcaseTutorial(
            Activity activity,
            View imageView,
            View jokerButton,
            View walletTextView,
            View letterGridLayout,
            View letters1,
            Function0<Unit> completion) {
        // Each argument is checked in order before any field is set, so a null argument throws
        // before the object is built.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(jokerButton, "jokerButton");
        Intrinsics.checkNotNullParameter(walletTextView, "walletTextView");
        Intrinsics.checkNotNullParameter(letterGridLayout, "letterGridLayout");
        Intrinsics.checkNotNullParameter(letters1, "letters1");
        Intrinsics.checkNotNullParameter(completion, "completion");
        this.activity = activity;
        this.imageView = imageView;
        this.jokerButton = jokerButton;
        this.walletTextView = walletTextView;
        this.letterGrid = letterGridLayout;
        this.letters = letters1;
        this.completion = completion;
    }

    /**
     * The anonymous ShowcaseBubbleListener in show() reads completion through this getter.
     */
    public final Function0<Unit> getCompletion() {
        return this.completion;
    }

    /**
     * Each call creates new ShowcaseBubbleBuilder objects and a new ShowcaseSequence, so calling
     * show() twice builds and starts a second sequence.
     */
    public final void show() {
        // Every builder is set up in the same order: title, description, background and text
        // colors, showOnce key, then target view.
        ShowcaseBubbleBuilder imageBubble = new ShowcaseBubbleBuilder(this.activity);
        imageBubble.title("Tout commence ici !");
        imageBubble.description("Cette image contient le mot à trouver : ça peut être un objet, une action, un verbe , une couleur ... \nVous pouvez zoomer la photo en appuyant dessus.");
        imageBubble.backgroundColor(this.activity.getResources().getColor(R.color.main_bg_color_dark));
        imageBubble.textColor(this.activity.getResources().getColor(R.color.main_yellow));
        // Each step has its own key, so the five steps do not share one showOnce flag.
        imageBubble.showOnce("SHOWCASE_image");
        imageBubble.targetView(this.imageView);
        ShowcaseBubbleBuilder jokerBubble = new ShowcaseBubbleBuilder(this.activity);
        jokerBubble.title("Besoin d'aide ?");
        jokerBubble.description("Heureusement des jokers sont là pour vous aider ! Ils sont au nombre de 3 et sont tirés au sort aléatoirement. Ils permettent d'obtenir la première lettre du mot à trouver, sa longueur, ou d'élimier 3 lettres dans la grille.\nUn seuk joker poeut être utilisé par niveau.");
        jokerBubble.backgroundColor(this.activity.getResources().getColor(R.color.main_bg_color_dark));
        jokerBubble.textColor(this.activity.getResources().getColor(R.color.main_yellow));
        jokerBubble.showOnce("SHOWCASE_joker");
        jokerBubble.targetView(this.jokerButton);
        ShowcaseBubbleBuilder walletBubble = new ShowcaseBubbleBuilder(this.activity);
        walletBubble.title("Oh oui des pièces !");
        // The coin numbers in this text (2 per level, 1 after a joker, 10 to use a joker) are
        // display only; this class applies none of them.
        walletBubble.description("A chaque niveau passé, vous gagnez 2 pièces si vous n'avez pas utilisé de joker, 1 sinon. Mais attention il faut 10 pièces pour utiliser un joker.");
        walletBubble.backgroundColor(this.activity.getResources().getColor(R.color.main_bg_color_dark));
        walletBubble.textColor(this.activity.getResources().getColor(R.color.main_yellow));
        walletBubble.showOnce("SHOWCASE_wallet");
        walletBubble.targetView(this.walletTextView);
        ShowcaseBubbleBuilder lettersBubble = new ShowcaseBubbleBuilder(this.activity);
        lettersBubble.title("La réponse est là !");
        // The text speaks of a grid of 25 letters; the grid itself is the letterGrid view, whose
        // size this class does not set.
        lettersBubble.description("C'est ici que tout se passe. La grille de 25 lettres vous permet de composer le mot à trouver. Pour cela, saisissez des lettres qui sont les unes à côté des autres. Une fois le bon mot trouvé, vous passerez automatiquement au niveau suivant.\n \n Mais la grille est facétieuse ! Elle peut parfois vous mener sur de mauvaises pistes !");
        lettersBubble.backgroundColor(this.activity.getResources().getColor(R.color.main_bg_color_dark));
        lettersBubble.textColor(this.activity.getResources().getColor(R.color.main_yellow));
        // Only the letter-grid step sets ArrowPosition.BOTTOM; the other four steps never set an
        // arrow position.
        lettersBubble.arrowPosition(ShowcaseBubble.ArrowPosition.BOTTOM);
        lettersBubble.showOnce("SHOWCASE_letters");
        lettersBubble.targetView(this.letterGrid);
        // Unlike the four steps before it, this step gets no target view and is the only one given a
        // listener.
        ShowcaseBubbleBuilder templeBubble = new ShowcaseBubbleBuilder(this.activity);
        templeBubble.title("C'est à vous !");
        // The text names the word TEMPLE; this class does not check that the level on screen holds
        // that word.
        templeBubble.description("Si vous avez bien observé l'image, vous avez vu un ... TEMPLE ! \n\nComposez le mot TEMPLE dans la grille de lettres à partir du T surligné. Et mainentant, c'est à vous de jouer !");
        templeBubble.backgroundColor(this.activity.getResources().getColor(R.color.main_bg_color_dark));
        templeBubble.textColor(this.activity.getResources().getColor(R.color.main_yellow));
        templeBubble.showOnce("SHOWCASE_temple");
        // Every event on the last bubble ends the tutorial
        templeBubble.listener(new ShowcaseBubbleListener() {
            @Override
            public void onTargetClick(ShowcaseBubble bubbleShowCase) {
                // All four callbacks do the same thing: check the bubble argument, then run
                // completion.
                Intrinsics.checkNotNullParameter(bubbleShowCase, "bubbleShowCase");
                // Reads completion through getCompletion, which returns the final field set in the
                // constructor.
                ShowcaseTutorial.this.getCompletion().invoke();
            }

            @Override
            public void onCloseClick(ShowcaseBubble bubbleShowCase) {
                Intrinsics.checkNotNullParameter(bubbleShowCase, "bubbleShowCase");
                ShowcaseTutorial.this.getCompletion().invoke();
            }

            @Override
            public void onBackgroundDimClick(ShowcaseBubble bubbleShowCase) {
                Intrinsics.checkNotNullParameter(bubbleShowCase, "bubbleShowCase");
                ShowcaseTutorial.this.getCompletion().invoke();
            }

            @Override
            public void onBubbleClick(ShowcaseBubble bubbleShowCase) {
                Intrinsics.checkNotNullParameter(bubbleShowCase, "bubbleShowCase");
                ShowcaseTutorial.this.getCompletion().invoke();
            }
        });
        // Steps are added to the sequence in this fixed order. templeBubble stays last because it
        // carries the listener that runs completion.
        ShowcaseSequence sequence = new ShowcaseSequence();
        sequence.add(imageBubble);
        sequence.add(jokerBubble);
        sequence.add(walletBubble);
        sequence.add(lettersBubble);
        sequence.add(templeBubble);
        // Starting the sequence is the last step of show(); completion does not run here but
        // later, from the last bubble's listener.
        sequence.show();
    }
}
