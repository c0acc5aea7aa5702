/*
 * Provides the database-backed whitelist service, which is created only when
 * auth.white-list.table.enable equals "true". It delegates saving and listing to the repository.
 * Without this bean, the manager falls back to the configured items.
 */
package com.ai.bss.iot.auth.white.list.service.impl;

import com.ai.bss.iot.auth.white.list.model.AuthWhiteList;
import com.ai.bss.iot.auth.white.list.repository.AuthWhiteListRepository;
import com.ai.bss.iot.auth.white.list.service.AuthWhiteListService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(name = "auth.white-list.table.enable", havingValue = "true")
public class AuthWhiteListServiceImpl implements AuthWhiteListService {

    @Autowired
    AuthWhiteListRepository authWhiteListRepository;

    @Override
    public AuthWhiteList saveAuthWhiteList(AuthWhiteList authWhiteList) {
        return authWhiteListRepository.save(authWhiteList);
    }

    @Override
    public List<AuthWhiteList> findAuthWhiteLists() {
        // Returns every stored row unfiltered; the manager maps each one to its IP address.
        return authWhiteListRepository.findAll();
    }
}
