/*
 * Binds auth.osp.uspa.mappings through the setter, keeping each entry as a raw string. Mappings
 * stays null when nothing is configured.
 */
package com.ai.bss.iot.auth.config;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "auth.osp.uspa")
public class OspUspaStaffIdMappingProperties {

    private List<String> mappings;

    public List<String> getMappings() {
        return mappings;
    }

    public void setMappings(List<String> mappings) {
        this.mappings = mappings;
    }
}
