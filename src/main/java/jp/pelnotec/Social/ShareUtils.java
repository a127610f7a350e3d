/*
 * Opens URLs with an ACTION_VIEW intent. The tweet helper percent-encodes the message into the
 * text parameter, so spaces and & survive, as the share test checks.
 */
package jp.pelnotec.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareUtils
{
    public static void launchUrl(Activity activity, String url)
    {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void launchTwitterWithMessage(Activity activity, String msg)
    {
        launchUrl(activity, "https://twitter.com/intent/tweet?text=" + Uri.encode(msg));
    }
}
