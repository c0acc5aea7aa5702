/*
 * A JPA entity holding one allowed IP address per row. AuthTablesTest shows a stored row replacing
 * the configured list.
 */
package com.ai.bss.iot.auth.white.list.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class AuthWhiteList {

    @Id
    @GeneratedValue
    private Long id;

    private String ipAddress;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
