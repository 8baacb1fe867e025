package com.github.obvira.core;

import com.github.obvira.model.QueryRequest;
import com.github.obvira.model.QueryResponse;

public interface AiConversationService {

    /**
     * Turns one query request into one response.
     */
    QueryResponse processConversation(QueryRequest input);
}
