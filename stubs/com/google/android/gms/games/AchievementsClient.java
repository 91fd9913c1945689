// Stand-in for Play Games' AchievementsClient (not served here): one account's achievements, kept in
// SharedPreferences (unlocked: true, incremental: steps so far).
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public final class AchievementsClient {
    private final SharedPreferences states;

    AchievementsClient(SharedPreferences states) {
        this.states = states;
    }

    /** Unlocks achievement id. */
    public void unlock(String id) {
        states.edit().putBoolean(id, true).apply();
    }

    /** Advances achievement id by n steps. */
    public void increment(String id, int n) {
        states.edit().putInt(id, states.getInt(id, 0) + n).apply();
    }

    /** The achievements screen's intent; its extras map each achievement id to its state. */
    public Task<Intent> getAchievementsIntent() {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        for (Map.Entry<String, ?> state : states.getAll().entrySet()) {
            if (state.getValue() instanceof Boolean) {
                intent.putExtra(state.getKey(), (Boolean) state.getValue());
            } else {
                intent.putExtra(state.getKey(), (Integer) state.getValue());
            }
        }
        return Tasks.forResult(intent);
    }
}
