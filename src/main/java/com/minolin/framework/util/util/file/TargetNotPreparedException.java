package com.minolin.framework.util.util.file;

/**
 * Exception to indicate file target is not prepared.
 *
 */

public class TargetNotPreparedException extends CustomFileException {

}
