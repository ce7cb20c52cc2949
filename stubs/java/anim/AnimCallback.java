// Stand-in for FPSAnimator's AnimCallback (not served by Maven Central): run when a timeline reaches its call step.
package anim;

public interface AnimCallback {
    void call();
}
