/*
 * Serializable holder for the lists GameContentParser fills from XML: words and letters as
 * strings, money values and first-letter indexes as integers. The getters return the live Vectors,
 * not copies.
 */
package com.normerex.watizit.game;

import java.io.Serializable;
import java.util.Vector;

public class GameContent implements Serializable {
    public Vector<String> words = new Vector<>();
    public Vector<String> letters = new Vector<>();
    public Vector<Integer> money = new Vector<>();
    public Vector<Integer> firstLetters = new Vector<>();

    public Vector<Integer> getFirstLetterIndexes() {
        return firstLetters;
    }

    public Vector<String> getLetters() {
        return letters;
    }

    public Vector<Integer> getMoneyValues() {
        return money;
    }

    public Vector<String> getWords() {
        return words;
    }
}
