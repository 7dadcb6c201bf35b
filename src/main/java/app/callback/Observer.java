/*
 * Empty interface with no methods, used elsewhere only as a callback type.
 */
package app.callback;

public interface Observer {
}
