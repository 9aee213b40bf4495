package online.aldadex.common.utils.http;

/**
 * Asynchronous counterpart of SyncRequest, overriding the same four verb methods.
 */
public class AsyncRequest extends Request {

    @Override
    public Result get() {
        return null;
    }

    @Override
    public Result post() {
        return null;
    }

    @Override
    public Result put() {
        return null;
    }

    @Override
    public Result delete() {
        return null;
    }
}
