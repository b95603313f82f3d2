/*
 * Declares an interface with no methods, so it defines no requests.
 */
package com.tv.telecine.data.api;

public interface InterfaceApi {
}
