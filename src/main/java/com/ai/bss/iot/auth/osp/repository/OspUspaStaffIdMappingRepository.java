/*
 * Spring Data supplies CRUD for mapping rows, keyed by their generated Long id.
 */
package com.ai.bss.iot.auth.osp.repository;

import com.ai.bss.iot.auth.osp.model.OspUspaStaffIdMapping;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OspUspaStaffIdMappingRepository extends JpaRepository<OspUspaStaffIdMapping, Long> {
}
