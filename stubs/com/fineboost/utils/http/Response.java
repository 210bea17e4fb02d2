// Stand-in for the Fineboost HTTP utility's response.
package com.fineboost.utils.http;

public class Response {
    public int responseCode;
    public String responseContent;
    public int errorCode;
}
