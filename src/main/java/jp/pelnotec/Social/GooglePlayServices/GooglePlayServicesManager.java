/*
 * Submits scores to Google Play Games leaderboards and opens the screen that lists all of them.
 * The int id indexes the leaderboard_ids string array, so an id outside it throws
 * ArrayIndexOutOfBoundsException before anything is sent.
 */
package jp.pelnotec.Social.GooglePlayServices;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;

import jp.pelnotec.pongtoss.R;

public class GooglePlayServicesManager
{
    private static final int RC_LEADERBOARD_UI = 9004;

    /**
     * Submits score to the leaderboard whose Play Games id is item id of R.array.leaderboard_ids.
     */
    public static void pushAcomplishements(Activity activity, int score, int id)
    {
        String leaderboardId = activity.getResources().getStringArray(R.array.leaderboard_ids)[id];
        PlayGames.getLeaderboardsClient(activity).submitScore(leaderboardId, score);
    }

    public static void showWorldLeaderboard(Activity activity)
    {
        activity.startActivityForResult(PlayGames.getLeaderboardsClient(activity).getAllLeaderboardsIntent(), RC_LEADERBOARD_UI);
    }
}
