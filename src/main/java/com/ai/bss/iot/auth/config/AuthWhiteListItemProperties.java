/*
 * Binds auth.white-list.items, the configured allowed addresses, through the setter. Items stays
 * null when the setting is absent.
 */
package com.ai.bss.iot.auth.config;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "auth.white-list")
public class AuthWhiteListItemProperties {

    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
