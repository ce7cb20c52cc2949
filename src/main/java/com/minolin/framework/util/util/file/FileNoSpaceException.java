package com.minolin.framework.util.util.file;

/**
 * Exception to indicate there is no space left for a file.
 *
 */

public class FileNoSpaceException extends CustomFileException {

}
