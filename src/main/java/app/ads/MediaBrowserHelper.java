/*
 * Returns the identity of the client whose request the media browser service is handling now;
 * requires API 28.
 */
package app.ads;

import android.media.session.MediaSessionManager;
import android.service.media.MediaBrowserService;

import androidx.annotation.RequiresApi;

@RequiresApi(28)
public final class MediaBrowserHelper {
    public static MediaSessionManager.RemoteUserInfo getRemoteUserInfo(MediaBrowserService mediaBrowserService) {
        return mediaBrowserService.getCurrentBrowserInfo();
    }
}
