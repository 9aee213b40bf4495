/*
 * Unchecked exception with a message and cause; Result uses it to report failed asynchronous
 * requests.
 */
package online.aldadex.exception;

/**
 * http请求异常
 */
public class HttpException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
