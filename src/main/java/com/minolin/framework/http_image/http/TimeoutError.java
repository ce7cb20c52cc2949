/*
 * Declares no constructors, so only the default one exists and responseData stays null.
 */
package com.minolin.framework.http_image.http;

public class TimeoutError extends RequestError {
}
