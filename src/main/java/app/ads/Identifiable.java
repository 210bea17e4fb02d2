/*
 * Extends BaseCall with a copy method plus accessors for its HttpRequest and HttpResponse.
 */
package app.ads;

public interface Identifiable extends BaseCall {

    Identifiable copy();

    HttpRequest request();

    HttpResponse response();

}
