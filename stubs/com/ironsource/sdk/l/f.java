// Stand-in for the ironSource SDK's cache listener (obfuscated name): an item delivered, or failed.
package com.ironsource.sdk.l;

import com.ironsource.sdk.cache.c;
import com.ironsource.sdk.g.e_2;

public interface f {
    void a(c item);

    void a(c item, e_2 error);
}
