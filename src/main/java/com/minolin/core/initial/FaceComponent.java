/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.minolin.core.initial;

public class FaceComponent {
}
