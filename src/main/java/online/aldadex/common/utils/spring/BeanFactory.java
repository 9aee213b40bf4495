/*
 * When registered as a bean, Spring calls setApplicationContext, which stores the context in a
 * static field so static code can look beans up by type through getBean. getBean therefore needs
 * that callback to have run first.
 */
package online.aldadex.common.utils.spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 保存ApplicationContext, 供静态获取Bean
 */
public class BeanFactory implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        BeanFactory.context = applicationContext;
    }

    public static <T> T getBean(Class<T> beanClass) {
        return context.getBean(beanClass);
    }
}
