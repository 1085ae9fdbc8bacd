/*
 * Builds a plain-text ACTION_SEND intent with the title as both subject and chooser heading, then
 * starts the system chooser from the given activity.
 */
package go.play.plugin.social.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system chooser to send a text.
 */
public final class ShareHelper
{
    private ShareHelper()
    {
    }

    public static void share(Activity activity, String title, String text)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
