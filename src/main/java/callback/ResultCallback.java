package callback;

/**
 * The outcome of an operation: onSuccess with its result, or onFail with an error code and message.
 * A caller that only acts on success leaves onFail as it is.
 */
public abstract class ResultCallback<T> {
    public abstract void onSuccess(T result);

    public void onFail(int code, String msg) {
    }
}
