// Stand-in for Amazon Publisher Services (com.amazon.device.ads.DTBAdResponse): a bid; the stand-in
// makes none.
package com.amazon.device.ads;

public class DTBAdResponse {
}
