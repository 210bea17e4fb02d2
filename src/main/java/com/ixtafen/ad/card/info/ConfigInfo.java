package com.ixtafen.ad.card.info;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The card config: whether cards are on, how often they may show (cool-down in seconds, the
 * number of actions before the first, the most per run), the dialog's timings and the cards of
 * apps not installed yet.
 */
public class ConfigInfo {
    public boolean isOpen;
    public String title;
    public int cdTime;
    public int offset;
    public int maxShow;
    public int loopCount;
    public int closeStartDelay;
    public final List<AdInfo> adList = new ArrayList<>();

    public void addAdInfo(Context context, AdInfo info) {
        if (!isInstalled(context, info.pkg)) {
            info.isCurrentItem = adList.isEmpty();
            adList.add(info);
        }
    }

    /** Cards are on and some promoted app is still not installed. */
    public boolean canShow(Context context) {
        for (Iterator<AdInfo> it = adList.iterator(); it.hasNext(); ) {
            if (isInstalled(context, it.next().pkg)) {
                it.remove();
            }
        }
        return isOpen && !adList.isEmpty();
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
