package online.aldadex.common.utils.i18n.spring.boot.config;

import online.aldadex.common.utils.i18n.spring.boot.props.ResponseI18nProperties;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Registers ResponseI18nProperties; @EnableI18n imports it.
 */
@Configuration
@EnableConfigurationProperties(ResponseI18nProperties.class)
public class I18nConfiguration {

}
