/*
 * Parses the bundled game content and checks five levels. Each level needs a 25-letter grid and a
 * reward of 2. Its word must also be traceable by a backtracking search through horizontally or
 * vertically adjacent tiles, starting at the level's stored first-letter index.
 */
package com.normerex.watizit;

import static org.junit.Assert.*;

import com.normerex.watizit.game.GameContent;
import com.normerex.watizit.game.GameContentParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every level of res/xml/game_content can be spelt in its grid from its first letter. */
@RunWith(RobolectricTestRunner.class)
public class GameContentTest {

    @Test
    public void eachLevelsWordCanBeSpeltInItsGridFromItsFirstLetter() {
        GameContent content = new GameContentParser(RuntimeEnvironment.getApplication().getResources()).getContent();
        assertEquals(5, content.words.size());
        assertEquals("TEMPLE", content.words.get(0));
        for (int level = 0; level < 5; level++) {
            String word = content.words.get(level), grid = content.letters.get(level);
            assertEquals(25, grid.length());
            assertEquals(2, (int) content.money.get(level));
            // A fresh boolean[25] per level keeps marks from an earlier search out of this one.
            assertTrue(word, spells(grid, word, content.firstLetters.get(level), 0, new boolean[25]));
        }
    }

    /** Whether word[n..] can be spelt from index i by horizontal and vertical neighbours, each tile once. */
    private static boolean spells(String grid, String word, int i, int n, boolean[] used) {
        // An index past either end of the 5×5 grid, a tile already on the path or a letter
        // mismatch ends this branch; for example, i - 5 from the top row goes negative.
        if (i < 0 || i >= 25 || used[i] || grid.charAt(i) != word.charAt(n)) return false;
        if (n == word.length() - 1) return true;
        used[i] = true;
        // The column checks stop row wrapping: from index 4 (column 4), i + 1 would be 5, the
        // first tile of the next row.
        boolean found = (i % 5 != 4 && spells(grid, word, i + 1, n + 1, used))
                || (i % 5 != 0 && spells(grid, word, i - 1, n + 1, used))
                || spells(grid, word, i + 5, n + 1, used) || spells(grid, word, i - 5, n + 1, used);
        // Unmarking after the search lets sibling branches reuse this tile once this path has
        // failed.
        used[i] = false;
        return found;
    }
}
