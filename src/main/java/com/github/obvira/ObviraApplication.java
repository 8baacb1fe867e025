/*
 * Starts the Spring Boot service; auto-configuration and component scanning cover this package and
 * its subpackages.
 */
package com.github.obvira;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the obvira web service.
 */
@SpringBootApplication
public class ObviraApplication {

    public static void main(String[] args) {
        SpringApplication.run(ObviraApplication.class, args);
    }
}
