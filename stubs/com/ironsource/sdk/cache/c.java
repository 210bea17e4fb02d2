// Stand-in for the ironSource SDK's cache item (obfuscated name): a cached file by name.
package com.ironsource.sdk.cache;

public class c {
    private final String name;

    public c(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
