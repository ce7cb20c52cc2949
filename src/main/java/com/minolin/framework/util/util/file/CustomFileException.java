package com.minolin.framework.util.util.file;

/**
 * File Exception base class
 *
 */

public class CustomFileException extends Exception {

}
