// Stand-in for Play Games: hands out the leaderboards client.
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {
    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }
}
