/*
 * Holds string constants for endpoint names; the private constructor blocks instantiation.
 */
package com.github.obvira.core;

public class EndPoint {

    public static final String QUERY = "query";

    private EndPoint() {

    }

}
