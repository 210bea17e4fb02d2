// Stand-in for a type of Unity Ads' SCAR adapter, which the first commit renamed into app.ads and
// no registry serves: only the members QueryAdLoader calls.
package app.ads;

/**
 * Told about an interstitial an {@link AdLoader} loads.
 */
public interface InterstitialLoadListener {
}
