package com.normerex.watizit.game;

import android.app.Activity;
import android.view.View;

import com.normerex.watizit.R;

import app.screen.d_2;
import app.screen.f_2;
import app.screen.g_2;
import app.screen.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a five-step walkthrough over the game screen, one f_2 for each step, and runs completion
 * from the listener on the last step.
 */
public final class ShowcaseTutorial {
    private final Activity activity;
    private final View imageView;
    private final View jokerButton;
    private final View walletTextView;
    private final View letterGrid;
    private final View letters;
    private final Function0<Unit> completion;

    /**
     * All seven arguments must be non-null. The intrinsics throw here at construction, not later
     * when show() uses a view.
     */
    public ShowcaseTutorial(
            Activity activity,
            View imageView,
            View jokerButton,
            View walletTextView,
            View letterGridLayout,
            View letters1,
            Function0<Unit> completion) {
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
     * The anonymous g_2 in show() reads completion through this getter.
     */
    public final Function0<Unit> getCompletion() {
        return this.completion;
    }

    /**
     * Each call creates new f_2 objects and a new h_2, so calling show() twice builds and starts a
     * second sequence.
     */
    public final void show() {
        f_2 imageBubble = new f_2(this.activity);
        imageBubble.G("Tout commence ici !");
        imageBubble.e("Cette image contient le mot à trouver : ça peut être un objet, une action, un verbe , une couleur ... \nVous pouvez zoomer la photo en appuyant dessus.");
        // The first four steps use the same pair of colors from resources; keep any change to one
        // step in line with the others.
        imageBubble.c(this.activity.getResources().getColor(R.color.main_bg_color_dark));
        imageBubble.F(this.activity.getResources().getColor(R.color.main_yellow));
        imageBubble.D("SHOWCASE_image");
        imageBubble.E(this.imageView);
        f_2 jokerBubble = new f_2(this.activity);
        jokerBubble.G("Besoin d'aide ?");
        jokerBubble.e("Heureusement des jokers sont là pour vous aider ! Ils sont au nombre de 3 et sont tirés au sort aléatoirement. Ils permettent d'obtenir la première lettre du mot à trouver, sa longueur, ou d'élimier 3 lettres dans la grille.\nUn seuk joker poeut être utilisé par niveau.");
        jokerBubble.c(this.activity.getResources().getColor(R.color.main_bg_color_dark));
        jokerBubble.F(this.activity.getResources().getColor(R.color.main_yellow));
        jokerBubble.D("SHOWCASE_joker");
        jokerBubble.E(this.jokerButton);
        f_2 walletBubble = new f_2(this.activity);
        walletBubble.G("Oh oui des pièces !");
        walletBubble.e("A chaque niveau passé, vous gagnez 2 pièces si vous n'avez pas utilisé de joker, 1 sinon. Mais attention il faut 10 pièces pour utiliser un joker.");
        walletBubble.c(this.activity.getResources().getColor(R.color.main_bg_color_dark));
        walletBubble.F(this.activity.getResources().getColor(R.color.main_yellow));
        walletBubble.D("SHOWCASE_wallet");
        walletBubble.E(this.walletTextView);
        f_2 lettersBubble = new f_2(this.activity);
        lettersBubble.G("La réponse est là !");
        lettersBubble.e("C'est ici que tout se passe. La grille de 25 lettres vous permet de composer le mot à trouver. Pour cela, saisissez des lettres qui sont les unes à côté des autres. Une fois le bon mot trouvé, vous passerez automatiquement au niveau suivant.\n \n Mais la grille est facétieuse ! Elle peut parfois vous mener sur de mauvaises pistes !");
        lettersBubble.c(this.activity.getResources().getColor(R.color.main_bg_color_dark));
        lettersBubble.F(this.activity.getResources().getColor(R.color.main_yellow));
        // Only the letter-grid step calls b with d_2.a_2.BOTTOM; the other four steps never call
        // b.
        lettersBubble.b(d_2.a_2.BOTTOM);
        lettersBubble.D("SHOWCASE_letters");
        lettersBubble.E(this.letterGrid);
        // Unlike the four steps before it, this step gets no E call and is the only one given a
        // g_2 listener.
        f_2 templeBubble = new f_2(this.activity);
        templeBubble.G("C'est à vous !");
        templeBubble.e("Si vous avez bien observé l'image, vous avez vu un ... TEMPLE ! \n\nComposez le mot TEMPLE dans la grille de lettres à partir du T surligné. Et mainentant, c'est à vous de jouer !");
        templeBubble.c(this.activity.getResources().getColor(R.color.main_bg_color_dark));
        templeBubble.F(this.activity.getResources().getColor(R.color.main_yellow));
        templeBubble.D("SHOWCASE_temple");
        // Every event on the last bubble ends the tutorial
        templeBubble.A(new g_2() {
            @Override
            public void a(d_2 bubbleShowCase) {
                Intrinsics.checkNotNullParameter(bubbleShowCase, "bubbleShowCase");
                ShowcaseTutorial.this.getCompletion().invoke();
            }

            @Override
            public void b(d_2 bubbleShowCase) {
                Intrinsics.checkNotNullParameter(bubbleShowCase, "bubbleShowCase");
                ShowcaseTutorial.this.getCompletion().invoke();
            }

            @Override
            public void c(d_2 bubbleShowCase) {
                Intrinsics.checkNotNullParameter(bubbleShowCase, "bubbleShowCase");
                ShowcaseTutorial.this.getCompletion().invoke();
            }

            @Override
            public void d(d_2 bubbleShowCase) {
                Intrinsics.checkNotNullParameter(bubbleShowCase, "bubbleShowCase");
                ShowcaseTutorial.this.getCompletion().invoke();
            }
        });
        // Steps are handed to h_2 in this fixed order. templeBubble stays last because it carries
        // the listener that runs completion.
        h_2 sequence = new h_2();
        sequence.b(imageBubble);
        sequence.b(jokerBubble);
        sequence.b(walletBubble);
        sequence.b(lettersBubble);
        sequence.b(templeBubble);
        sequence.c();
    }
}
