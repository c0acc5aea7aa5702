/*
 * Reads every stored mapping row and turns the rows into an application-id to staff-id map; it
 * also saves single rows through the repository. The bean exists only when
 * auth.osp.uspa.table.enable is "true". Otherwise the manager's optional injection leaves its
 * service field null, and the manager falls back to properties.
 */
package com.ai.bss.iot.auth.osp.service.impl;

import com.ai.bss.iot.auth.osp.model.OspUspaStaffIdMapping;
import com.ai.bss.iot.auth.osp.repository.OspUspaStaffIdMappingRepository;
import com.ai.bss.iot.auth.osp.service.OspUspaStaffIdMappingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@ConditionalOnProperty(name = "auth.osp.uspa.table.enable", havingValue = "true")
public class OspUspaStaffIdMappingServiceImpl implements OspUspaStaffIdMappingService {

    @Autowired
    OspUspaStaffIdMappingRepository ospUspaStaffIdMappingRepository;

    @Override
    public OspUspaStaffIdMapping saveOspUspaStaffIdMapping(OspUspaStaffIdMapping ospUspaStaffIdMapping) {
        return ospUspaStaffIdMappingRepository.save(ospUspaStaffIdMapping);
    }

    private List<OspUspaStaffIdMapping> findOspUspaStaffIdMappings() {
        return ospUspaStaffIdMappingRepository.findAll();
    }

    @Override
    public Map<String, String> getOspUspaStaffIdMappings() {

        // Each call builds a new map from a full findAll, with no caching here; the manager holds
        // on to the result.
        List<OspUspaStaffIdMapping> ospUspaStaffIdMappings = findOspUspaStaffIdMappings();
        Map<String, String> mappings = new HashMap<>();
        if (!CollectionUtils.isEmpty(ospUspaStaffIdMappings)){
            for (OspUspaStaffIdMapping ospUspaStaffIdMapping : ospUspaStaffIdMappings) {
                // When two rows share an application id, the first row returned by findAll wins;
                // an empty table gives an empty map, which sends the manager to its properties
                // fallback.
                mappings.putIfAbsent(ospUspaStaffIdMapping.getApplicationId(), ospUspaStaffIdMapping.getStaffId());
            }
        }

        return mappings;
    }
}
