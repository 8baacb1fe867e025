package com.github.obvira.core;

import com.github.obvira.model.QueryRequest;
import com.github.obvira.model.QueryResponse;

public interface AiConversationService {

    /**
     * Implementations turn one query request into one response; the shown code sets no rule on
     * null input.
     */
    QueryResponse processConversation(QueryRequest input);
}
