/*
 * Starts a minimal Spring context whose only configuration carries @EnableI18n, with one property
 * set inline. It checks the bound success codes, and the bundle path, which is never set here, so
 * the expected value is its default.
 */
package online.aldadex.common.utils.i18n.spring.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import online.aldadex.common.utils.i18n.spring.boot.annotation.EnableI18n;
import online.aldadex.common.utils.i18n.spring.boot.props.ResponseI18nProperties;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Configuration;

/**
 * The comma-separated value binds as the two-element list B1, B2.
 */
@SpringBootTest(classes = EnableI18nTest.Config.class, properties = "system.response.i18n.success-code=B1,B2")
class EnableI18nTest {

    @Configuration
    @EnableI18n
    static class Config {
    }

    @Test
    void propsAreBoundAndLookedUpStatically() {
        // Obtained through the static accessor, not by injection.
        ResponseI18nProperties props = ResponseI18nProperties.props();
        assertEquals(List.of("B1", "B2"), props.getSuccessCode());
        assertEquals("i18n/response/common_response", props.getResponseBundle());
    }
}
