/*
 * Spring Data supplies CRUD for white-list rows, keyed by their generated Long id.
 */
package com.ai.bss.iot.auth.white.list.repository;

import com.ai.bss.iot.auth.white.list.model.AuthWhiteList;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AuthWhiteListRepository extends JpaRepository<AuthWhiteList, Long> {
}
