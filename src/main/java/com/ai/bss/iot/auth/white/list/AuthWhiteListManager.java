/*
 * Supplies the whitelist of IP address strings, building it on the first call and caching it in a
 * field. Entries come from the database service when that bean exists and returns rows. Otherwise
 * they come from the configured item list. Both dependencies are optional, so the bean starts even
 * when neither exists.
 */
package com.ai.bss.iot.auth.white.list;

import com.ai.bss.iot.auth.config.AuthWhiteListItemProperties;
import com.ai.bss.iot.auth.white.list.model.AuthWhiteList;
import com.ai.bss.iot.auth.white.list.service.AuthWhiteListService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class AuthWhiteListManager {

    private static final Logger log = LoggerFactory.getLogger(AuthWhiteListManager.class);

    @Autowired(required = false)
    AuthWhiteListService authWhiteListService;

    @Autowired(required = false)
    AuthWhiteListItemProperties authWhiteListItemProperties;

    /**
     * An empty list means the entries are not loaded yet. An empty result is therefore looked up
     * again on every call.
     */
    private List<String> authWhiteLists = new ArrayList<>();

    public List<String> getAuthWhiteLists() {
        if(CollectionUtils.isEmpty(authWhiteLists)) {
            List<AuthWhiteList> authWhiteListObjects = new ArrayList<>();
            //from db, only available when table.enable=true
            if(authWhiteListService != null) {
                authWhiteListObjects = authWhiteListService.findAuthWhiteLists();
            }
            //properties, used when the db gives no entries
            if(authWhiteListItemProperties != null && CollectionUtils.isEmpty(authWhiteListObjects)) {
                authWhiteLists = authWhiteListItemProperties.getItems();
            } else {
                // With neither source present, this maps an empty list and returns an empty
                // whitelist.
                authWhiteLists = authWhiteListObjects.stream().map(AuthWhiteList::getIpAddress).collect(Collectors.toList());
            }
        }
        return authWhiteLists;
    }
}
