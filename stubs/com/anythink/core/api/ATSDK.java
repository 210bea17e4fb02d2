// Stand-in for the AnyThink (TopOn) SDK's entry class; the code only checks that the class is there.
package com.anythink.core.api;

public final class ATSDK {
}
