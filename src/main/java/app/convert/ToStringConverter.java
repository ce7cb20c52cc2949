/*
 * Declares one method that turns any object into a string.
 */
package app.convert;

/**
 * 任意对象转换string类型对象
 */
public interface ToStringConverter {

    String convert(Object o);

}
