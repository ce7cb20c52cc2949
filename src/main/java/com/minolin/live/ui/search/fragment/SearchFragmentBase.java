/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.minolin.live.ui.search.fragment;

public abstract class SearchFragmentBase {
}
