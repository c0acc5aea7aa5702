/*
 * Maps an application id to a staff id, building the lookup table lazily on first use. The
 * database-backed service is asked first when that bean exists. Only if it yields no entries are
 * the colon-separated strings from the properties bean parsed. The built map is kept in a field
 * for later calls, but while it stays empty every call tries both sources again.
 */
package com.ai.bss.iot.auth.osp;

import com.ai.bss.iot.auth.config.OspUspaStaffIdMappingProperties;
import com.ai.bss.iot.auth.osp.service.OspUspaStaffIdMappingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class OspUspaStaffIdMappingManager {

    private static final Logger log = LoggerFactory.getLogger(OspUspaStaffIdMappingManager.class);
    @Autowired(required = false)
    OspUspaStaffIdMappingService ospUspaStaffIdMappingService;
    @Autowired(required = false)
    OspUspaStaffIdMappingProperties ospUspaStaffIdMappingProperties;

    private Map<String, String> ospUspaStaffIdMappings = new HashMap<>();

    private Map<String, String> getOspUspaStaffIdMappings() {
        if (CollectionUtils.isEmpty(ospUspaStaffIdMappings)) {
            if (ospUspaStaffIdMappingService != null) {
                ospUspaStaffIdMappings = ospUspaStaffIdMappingService.getOspUspaStaffIdMappings();
            }
            if (ospUspaStaffIdMappingProperties != null && CollectionUtils.isEmpty(ospUspaStaffIdMappings)) {
                List<String> propertiesMappings = ospUspaStaffIdMappingProperties.getMappings();
                if (!CollectionUtils.isEmpty(propertiesMappings)) {
                    for (String mapping : propertiesMappings) {
                        // Each entry needs a colon: "app1:staff9" gives key "app1" and value
                        // "staff9", and with "a:b:c" the value is "b".
                        String[] map = mapping.split(":");
                        // putIfAbsent keeps the first entry for an application id that appears
                        // more than once.
                        ospUspaStaffIdMappings.putIfAbsent(map[0], map[1]);
                    }
                }
            }

        }
        return ospUspaStaffIdMappings;
    }

    public String getStaffId(String applicationId) {

        return getOspUspaStaffIdMappings().get(applicationId);
    }
}
