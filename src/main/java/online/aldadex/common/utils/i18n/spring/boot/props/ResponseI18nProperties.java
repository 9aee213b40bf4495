/*
 * Binds properties under system.response.i18n: a resource bundle path and a list of codes. props()
 * gives static code access to the Spring-managed instance. It fetches that instance once from
 * BeanFactory with double-checked locking, and the volatile field makes the stored reference
 * visible to other threads.
 */
package online.aldadex.common.utils.i18n.spring.boot.props;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.Data;

import online.aldadex.common.utils.spring.BeanFactory;
import online.aldadex.common.utils.spring.annotation.EnableBeanFactory;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@EnableBeanFactory
@ConfigurationProperties(prefix = ResponseI18nProperties.I18N_PREFIX)
public class ResponseI18nProperties {

    protected final static String I18N_PREFIX = "system.response.i18n";

    private static volatile ResponseI18nProperties props;

    public static ResponseI18nProperties props() {

        if (Objects.isNull(props)) {
            synchronized (ResponseI18nProperties.class) {
                if (Objects.isNull(props)) {
                    props = BeanFactory.getBean(ResponseI18nProperties.class);
                }
            }
        }

        return props;
    }


    private String responseBundle = "i18n/response/common_response";

    /**
     * The default holds one code; the anonymous subclass declares its own serialVersionUID.
     */
    private List<String> successCode = new ArrayList<String>() {
        private static final long serialVersionUID = -2760845726795830823L;

        { add("A10001"); }
    };

}
