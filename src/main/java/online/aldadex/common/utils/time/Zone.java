package online.aldadex.common.utils.time;

import java.time.ZoneId;

/**
 * 时区
 */
public class Zone {

    /**
     * Converter转换时使用的时区
     */
    public static final ZoneId DEFAULT = ZoneId.systemDefault();
}
