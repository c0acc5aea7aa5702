/*
 * A JPA entity for one row that pairs an application id with a staff id. The generated id has no
 * accessor, so callers fill a row through the two setters, as AuthTablesTest does.
 */
package com.ai.bss.iot.auth.osp.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class OspUspaStaffIdMapping {

    @Id
    @GeneratedValue
    private Long id;

    private String applicationId;

    private String staffId;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }
}
