/*
 * A contract for saving one allowed-address row and reading back every stored row.
 */
package com.ai.bss.iot.auth.white.list.service;

import com.ai.bss.iot.auth.white.list.model.AuthWhiteList;

import java.util.List;

public interface AuthWhiteListService {

    AuthWhiteList saveAuthWhiteList(AuthWhiteList authWhiteList);

    List<AuthWhiteList> findAuthWhiteLists();
}
