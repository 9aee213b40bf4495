package online.aldadex.common.utils;

/**
 * 断言工具类
 */
public class Assert {

    /**
     * 对象为null时抛出IllegalArgumentException
     *
     * @param object 对象
     * @param message 异常信息
     */
    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
