/*
 * Shows a yes/no rating prompt whose language follows the same exact ja_JP check as the quit
 * dialog. The no button has a null listener and only closes the dialog.
 */
package jp.pelnotec.Social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Locale;

public class RateApp
{
    /**
     * Asks the player to rate the game; yes opens the game's store page.
     */
    public static void showRateDialog(final Activity activity)
    {
        boolean japanese = Locale.getDefault().equals(Locale.JAPAN);
        new AlertDialog.Builder(activity)
                .setMessage(japanese ? "このゲームを評価してください" : "Please rate this game!")
                .setPositiveButton(japanese ? "はい" : "YES", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ShareUtils.launchUrl(activity, "market://details?id=" + activity.getPackageName());
                    }
                })
                .setNegativeButton(japanese ? "いいえ" : "NO", null)
                .show();
    }
}
