/*
 * Shares a PNG file through a chosen app. shareByTarget turns a share-button id into an analytics
 * event and a target package name. shareToPackage builds an ACTION_SEND intent with a FileProvider
 * content URI, looks for an activity from that package, and then either opens a chooser or shows
 * the not-installed toast. Launching goes through a helper that logs the call and passes the
 * intent to BrandSafetyUtils.detectAdClick before starting it.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fennolor.Learn.to.draw.animal.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class ShareUtil {
    public static void shareByTarget(int target, Context context, String fileName) {
        // An id with no case here logs no event and shares nothing.
        switch (target) {
            case R.id.share_fb:
                MobclickAgent.onEvent(context, "share_fb");
                shareToPackage("com.facebook.katana", R.string.facebook_not_install, context, fileName);
                break;
            case R.id.share_google:
                MobclickAgent.onEvent(context, "share_google");
                shareToPackage("com.google.android.apps.plus", R.string.google_not_install, context, fileName);
                break;
            case R.id.share_ins:
                MobclickAgent.onEvent(context, "share_ins");
                shareToPackage("com.instagram.android", R.string.ins_not_install,context, fileName);
                break;
            case R.id.share_more:
                MobclickAgent.onEvent(context, "share_more");
                // A null package skips the lookup, so the chooser always opens and the string id 0
                // is never shown.
                shareToPackage(null, 0, context, fileName);
                break;
            case R.id.share_twi:
                MobclickAgent.onEvent(context, "share_twi");
                shareToPackage("com.twitter.android", R.string.twi_not_install, context, fileName);
                break;
        }
    }

    public static void shareToPackage(String packageName, int notInstallStrId, Context context, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        // The authority comes from R.string.authorities and must match a FileProvider declared for
        // the app. getUriForFile throws IllegalArgumentException if path lies outside that
        // provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getResources().getString(R.string.authorities), new File(path));
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The receiving app may read the content URI only with this grant.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        boolean installFlag = false;
        if (packageName != null) {
            List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(share, 0);
            if (!resInfos.isEmpty()) {
                for (ResolveInfo ri : resInfos) {
                    // Matching is a substring test against the lowercased package and activity
                    // class names, so packageName must be lowercase to match. The first match pins
                    // the intent to that package.
                    if (ri.activityInfo.packageName.toLowerCase().contains(packageName)
                            || ri.activityInfo.name.toLowerCase().contains(packageName)) {
                        share.setPackage(ri.activityInfo.packageName);
                        installFlag = true;
                        break;
                    }
                }
            }
        } else {
            installFlag = true;
        }

        if (!installFlag) {
            Toast.makeText(context, notInstallStrId, Toast.LENGTH_SHORT).show();
        } else {
            // Even an intent pinned to one package is wrapped in a chooser titled with
            // R.string.share_msg.
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, Intent.createChooser(share, context.getResources().getString(R.string.share_msg)));
        }
    }

    // safedk's
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns quietly, after the call has already been logged.
        if (intent == null)
            return;

        BrandSafetyUtils.detectAdClick(intent, "bolts");

        context.startActivity(intent);
    }

}
