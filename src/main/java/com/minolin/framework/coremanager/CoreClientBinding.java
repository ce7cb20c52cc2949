package com.minolin.framework.coremanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a client method that CoreManager.addClient registers for the notifications sent to
 * coreClientClass; the method's name and parameter count match the notified ones.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CoreClientBinding {
    Class<?> coreClientClass();
}
