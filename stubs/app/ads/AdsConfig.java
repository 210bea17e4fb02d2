// Stand-in for a type of Unity Ads' SCAR adapter, which the first commit renamed into app.ads and
// no registry serves: only the members QueryAdLoader calls.
package app.ads;

/**
 * The settings an {@link AdLoader} is made with and hands to each ad it loads.
 */
public interface AdsConfig {
}
