/*
 * Turns on loading from the database tables. It checks that stored rows replace the configured
 * white list and staff id mappings, and that empty tables leave the configuration in force.
 */
package com.ai.bss.iot.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ai.bss.iot.auth.osp.OspUspaStaffIdMappingManager;
import com.ai.bss.iot.auth.osp.model.OspUspaStaffIdMapping;
import com.ai.bss.iot.auth.osp.service.OspUspaStaffIdMappingService;
import com.ai.bss.iot.auth.white.list.AuthWhiteListManager;
import com.ai.bss.iot.auth.white.list.model.AuthWhiteList;
import com.ai.bss.iot.auth.white.list.service.AuthWhiteListService;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.annotation.DirtiesContext;

// the managers keep what they first read, so each case gets a new context
@SpringBootTest(properties = {"auth.white-list.table.enable=true", "auth.osp.uspa.table.enable=true"})
@DirtiesContext(classMode = DirtiesContext.ClassMode.AFTER_EACH_TEST_METHOD)
class AuthTablesTest {

    @Autowired
    AuthWhiteListService authWhiteListService;

    @Autowired
    OspUspaStaffIdMappingService ospUspaStaffIdMappingService;

    @Autowired
    AuthWhiteListManager authWhiteListManager;

    @Autowired
    OspUspaStaffIdMappingManager ospUspaStaffIdMappingManager;

    @Test
    void rowsOverrideSettings() {
        AuthWhiteList authWhiteList = new AuthWhiteList();
        authWhiteList.setIpAddress("127.0.0.9");
        // The rows are saved before either manager is first asked, so each manager's first read
        // already sees them.
        authWhiteListService.saveAuthWhiteList(authWhiteList);
        OspUspaStaffIdMapping mapping = new OspUspaStaffIdMapping();
        mapping.setApplicationId("app1");
        mapping.setStaffId("tableStaff1");
        ospUspaStaffIdMappingService.saveOspUspaStaffIdMapping(mapping);

        assertEquals(Collections.singletonList("127.0.0.9"), authWhiteListManager.getAuthWhiteLists());
        assertEquals("tableStaff1", ospUspaStaffIdMappingManager.getStaffId("app1"));
        // app2 is configured as staff2 but has no row. Null here shows that the table replaces the
        // whole configured mapping rather than overriding single entries.
        assertNull(ospUspaStaffIdMappingManager.getStaffId("app2"));
    }

    @Test
    void emptyTablesFallBackToSettings() {
        // This test relies on both tables being empty when its context starts. A leftover row
        // would replace these configured values.
        assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2"), authWhiteListManager.getAuthWhiteLists());
        assertEquals("staff2", ospUspaStaffIdMappingManager.getStaffId("app2"));
    }
}
