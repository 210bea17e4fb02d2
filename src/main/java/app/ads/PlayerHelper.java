/*
 * Returns the ak that aw() yields on the given q.
 */
package app.ads;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.q;

public final class PlayerHelper {
    public static ak resolve(q qVar) {
        return qVar.aw();
    }
}
