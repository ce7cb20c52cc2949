/*
 * Method annotation that records a method string, an optional path (empty by default) and a
 * hasBody flag (false by default); runtime retention lets reflection read it.
 */
package app.route;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Route {
  String method();

  String path() default "";

  boolean hasBody() default false;
}
