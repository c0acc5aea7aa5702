/*
 * Gives the test contexts a boot configuration rooted at com.ai.bss.iot to scan from.
 */
package com.ai.bss.iot;

import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class AuthTestApplication {
}
