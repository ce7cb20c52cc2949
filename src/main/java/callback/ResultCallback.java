package callback;

/**
 * The outcome of an operation: onSuccess with its result, or onFail with an error code and message.
 */
public abstract class ResultCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFail(int code, String msg);
}
