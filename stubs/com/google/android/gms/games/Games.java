// Stand-in for Play Games (the sign-in service is not rebuilt): the two screens are intents whose
// action names them, and scores and achievements are logged under the tag "Games".
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
    public static class Leaderboards {
        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // This only logs here, while Play Games submits the score.
            Log.i("Games", "submitScore " + leaderboardId + " " + score);
        }
    }

    public static class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
            // This only logs here, while Play Games unlocks the achievement.
            Log.i("Games", "unlock " + achievementId);
        }

        public static void increment(GoogleApiClient client, String achievementId, int steps) {
            Log.i("Games", "increment " + achievementId + " " + steps);
        }
    }
}
