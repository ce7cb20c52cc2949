// Stand-in for FPSAnimator's AnimCallback (not served by Maven Central): run when a timeline reaches its call step.
package com.daasuu.library.callback;

public interface AnimCallback {
    void call();
}
