// Stand-in for an ironSource SDK error-info class (obfuscated name); the cache code only passes it on.
package com.ironsource.sdk.g;

public class e_2 {
}
