package app.ads;

/** A completed HTTP exchange: status code and body. */
public class HttpResult {
    public int code;
    public byte[] body;
}
