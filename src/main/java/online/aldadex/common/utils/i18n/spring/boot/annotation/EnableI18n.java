/*
 * Placed on a configuration class, this makes Spring import I18nConfiguration, so that
 * configuration's beans join the application context.
 */
package online.aldadex.common.utils.i18n.spring.boot.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import online.aldadex.common.utils.i18n.spring.boot.config.I18nConfiguration;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(I18nConfiguration.class)
public @interface EnableI18n {

}
