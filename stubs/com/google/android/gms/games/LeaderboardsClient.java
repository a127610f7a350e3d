// Stand-in for Play Games leaderboards: keeps the best score for each leaderboard id in memory, and
// gives an Intent for the leaderboards screen (the real client hands it in a Task).
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    private static final String TAG = "LeaderboardsClient";
    private static final Map<String, Long> BEST_SCORES = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        // Best scores are kept only in this process and are shared by every client, unlike Play
        // Games, which sends them to its servers.
        long best = BEST_SCORES.merge(leaderboardId, score, Math::max);
        Log.d(TAG, "submitScore " + leaderboardId + " " + score + " best " + best);
    }

    public Intent getAllLeaderboardsIntent() {
        Log.d(TAG, "getAllLeaderboardsIntent");
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }
}
