// Stand-in for Fineboost's HTTP response (vendor SDK, not available).
package com.fineboost.utils.http;

public class Response {
    public int responseCode;
    public byte[] responseContent;
    public int errorCode;
}
