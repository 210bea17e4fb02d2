// Stand-in for Facebook Audience Network's Ad type; only the load-config builder type the app.ads code names.
package com.facebook.ads;

public interface Ad {
    interface LoadConfigBuilder {
    }
}
