/*
 * Fills the tutorial layout's text views with fixed French rule texts and wires the play button to
 * an action the caller supplies. The texts are string literals, not resources, which is why the
 * hardcoded-text lint warnings are suppressed. bindTutorial keeps no state of its own. It must be
 * given a binding whose views already exist, and the only behaviour it attaches is the single-use
 * play listener.
 */
package com.normerex.watizit.activity;

import android.annotation.SuppressLint;

import com.normerex.watizit.databinding.GameLayoutBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TutorialHelper {

    @SuppressLint({"RtlHardcoded", "SetTextI18n", "DefaultLocale"})
    public static final void bindTutorial(GameLayoutBinding b, Function0<Unit> onPlay) {
        b.watizitContent.setText(
            "Le principe du jeu est très simple : vous devez trouver le mot associé à l'image que vous voyez. Et pourtant c'est pas si simple ! \n\n" +
                    "Vous voyez quoi ? Un chat ? Une fenêtre ? De la verdure ?\n" +
                    "A chaque niveau, seul un mot correspond et vous permettra de passer au niveau suivant.\n" +
                    "Alors selon vous, Watizit ?");

        // The adjacency rule and the 15-letter limit are only described here; nothing in this
        // method enforces them.
        b.lettersContent.setText(
            "Elle vous permet de définir le mot à trouver. Super facile : sélectionnez une lettre pour commencer le mot à trouver. Ensuite, vous ne pourrez sélectionner que les lettres adjacentes, dans la limite de 15 lettres. Les lettres se colorent au fur et a mesure que vous écrivez le mot à trouver. Pour revenir en arrière, appuyez sur la dernière lettre du mot composé.");

        b.jokersContent.setText(
            "Ils sont au nombre de 3 pour vous aider à progresser dans le jeu. Un seul joker peut être utilisé à chaque niveau et... il est tiré au sort aléatoirement !");

        b.jokerLongueurDeMotContent.setText("La longueur du mot à trouver s'affiche.");

        b.jokerPremiereLettreContent.setText("La première lettre du mot à trouver se colore dans la grille de lettres.");

        b.jokerPoubelleContent.setText("3 lettres qui ne font pas partie du mot à trouver sont supprimées de la grille de lettres.");

        // The coin amounts (2 without a joker, 1 with one, 10 per joker) are display text only. If
        // the game rules change elsewhere, this string must be edited by hand.
        b.pointsContent.setText("A chaque bonne reponse vous accumulez 2 pièces si vous n'avez pas utilisé de joker, 1 pièce sinon. Les pièces vous servent à utiliser des jokers au fur et à mesure de votre progression : l'utilisation d'un joker vous coûtera 10 pièces.");
        // The daily limit of 500 letters and the price are likewise fixed text that no other value
        // feeds.
        b.premiumContent.setText(
            "Chaque jour, vous pouvez jouer dans la limite de 500 lettres selectionnées dans la grille de lettres. Pour lever cette limite et supprimer toutes les publicités du jeu, vous pouvez souscrire une seule fois, au pack premium pour seulement 99 centimes !");

        // The button turns off at the first tap, so a quick second tap starts no second game.
        b.playButton.setOnClickListener(view -> { view.setEnabled(false); onPlay.invoke(); });
    }
}
