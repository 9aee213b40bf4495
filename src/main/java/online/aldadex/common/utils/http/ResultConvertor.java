/*
 * Converts a response body stream, decoded in a given charset, into a bean list or one bean, and
 * maps JSON strings.
 */
package online.aldadex.common.utils.http;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

public interface ResultConvertor {

    <T> List<T> toList(Class<T> beanClass, InputStream content, Charset charset);
    <T> T toBean(Type type, InputStream inputStream, Charset charset);

    String mapping(String jsonStr);

}
