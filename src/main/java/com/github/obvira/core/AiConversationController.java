/*
 * Exposes one POST endpoint that passes the request body's query text to the chat model as the
 * user prompt and wraps the model's reply text in a response record.
 */
package com.github.obvira.core;

import com.github.obvira.model.QueryRequest;
import com.github.obvira.model.QueryResponse;
import org.springframework.ai.chat.client.ChatClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves {@link EndPoint#QUERY}: asks the AI chat model the request's query.
 */
@RestController
public class AiConversationController implements AiConversationService {

    private final ChatClient chatClient;

    public AiConversationController(ChatClient.Builder chatClientBuilder) {
        // The client is built once here and reused for every request.
        this.chatClient = chatClientBuilder.build();
    }

    @Override
    @PostMapping(EndPoint.QUERY)
    public QueryResponse processConversation(@RequestBody QueryRequest input) {
        // call() blocks until the model answers; content() takes the reply's text.
        return new QueryResponse(chatClient.prompt(input.query()).call().content());
    }
}
