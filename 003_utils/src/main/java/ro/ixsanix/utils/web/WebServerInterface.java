/*
 * Contract for preparing a web server from a default port, returning an untyped object.
 */
package ro.ixsanix.utils.web;

public interface WebServerInterface {
    public Object prepareWebServer( int defaultPort );
}
