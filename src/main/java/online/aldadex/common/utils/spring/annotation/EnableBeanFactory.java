/*
 * Placed on a Spring-managed class, this imports BeanFactory into the context so its static
 * getBean lookup works, as ResponseI18nProperties.props() uses.
 */
package online.aldadex.common.utils.spring.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import online.aldadex.common.utils.spring.BeanFactory;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(BeanFactory.class)
public @interface EnableBeanFactory {

}
