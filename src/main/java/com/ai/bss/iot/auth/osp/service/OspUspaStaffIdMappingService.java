/*
 * A contract for storing one mapping row and reading all rows back as a string-to-string map.
 */
package com.ai.bss.iot.auth.osp.service;

import com.ai.bss.iot.auth.osp.model.OspUspaStaffIdMapping;

import java.util.Map;

public interface OspUspaStaffIdMappingService {

    OspUspaStaffIdMapping saveOspUspaStaffIdMapping(OspUspaStaffIdMapping ospUspaStaffIdMapping);

    Map<String, String> getOspUspaStaffIdMappings();
}
