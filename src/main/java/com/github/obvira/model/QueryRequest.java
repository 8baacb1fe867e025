package com.github.obvira.model;

/**
 * The query sent to the AI chat model.
 */
public record QueryRequest(String query) {
}
