/*
 * Declares a runner that executes a Task, whose run returns an untyped result.
 */
package concurrency;

public interface TaskRunner {
    interface Task<T> {
        Object run();
    }

    Object execute(Task task);
}
