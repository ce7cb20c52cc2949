/*
 * An empty abstract base type with no members or behaviour.
 */
package com.minolin.live.ui.home.view;

public abstract class RecommendItemBase {
}
