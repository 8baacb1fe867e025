package com.github.obvira.model;

/**
 * The AI chat model's answer to a query.
 */
public record QueryResponse(String response) {
}
