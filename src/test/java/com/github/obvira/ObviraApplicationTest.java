/*
 * Boots the full application with a mocked chat model and drives it through MockMvc: one test
 * checks the query endpoint's JSON round trip, and the other calls the extra endpoints declared in
 * Limited to see which calls the interceptor refuses. Limiters live in the shared context, so each
 * path and header value here is used by one assertion only.
 */
package com.github.obvira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import com.github.obvira.annotation.*;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.ai.chat.messages.AssistantMessage;
import org.springframework.ai.chat.model.*;
import org.springframework.ai.chat.prompt.Prompt;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.bean.override.mockito.MockitoBean;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.*;

/**
 * The dummy API key lets the OpenAI auto-configuration start; the two rate-limit entries supply
 * the rates for group db and nameLimit slow.
 */
@SpringBootTest(properties = { "spring.ai.openai.api-key=test", "rate-limit.db=0.2", "rate-limit.slow=0.2" })
@AutoConfigureMockMvc
@Import(ObviraApplicationTest.Limited.class)
class ObviraApplicationTest {

    @Autowired
    private MockMvc mockMvc;

    @MockitoBean
    private ChatModel chatModel;

    @Test
    void queryAsksTheModel() throws Exception {
        // Echoes the prompt's user text prefixed by "re: ", so the expected body proves the query
        // reached the model.
        when(chatModel.call(any(Prompt.class))).thenAnswer(call -> new ChatResponse(List.of(new Generation(
                new AssistantMessage("re: " + call.<Prompt>getArgument(0).getUserMessage().getText())))));
        assertEquals("{\"response\":\"re: hello\"}", mockMvc.perform(post("/query").contentType("application/json")
                .content("{\"query\":\"hello\"}")).andReturn().getResponse().getContentAsString());
    }

    @Test
    void rateLimits() throws Exception {
        // At 0.2 per second, the second call, made at once, finds no permit.
        assertEquals(List.of(200, 429), List.of(status("/rps", "C1"), status("/rps", "C1")));
        // db1 and db2 share the group db limiter, so db2 is refused after db1 has used its permit.
        assertEquals(List.of(200, 429), List.of(status("/db1", "C1"), status("/db2", "C1")));
        // C1 has its own 0.2 limiter; C9 is not listed, so it is never limited.
        assertEquals(List.of(200, 429, 200, 200), List.of(status("/client", "C1"), status("/client", "C1"),
                status("/client", "C9"), status("/client", "C9")));
        // C2 uses the named limiter slow, rated 0.2 by the property above.
        assertEquals(List.of(200, 429), List.of(status("/client", "C2"), status("/client", "C2")));
    }

    private int status(String uri, String clientId) throws Exception {
        // Every request carries the header; only /client reads it.
        return mockMvc.perform(get(uri).header("X-Client-Id", clientId)).andReturn().getResponse().getStatus();
    }

    @RestController
    static class Limited {

        @RateLimit(ratePerSecond = 0.2D)
        @GetMapping("/rps")
        void rps() {}

        @RateLimitByGroup("db")
        @GetMapping("/db1")
        void db1() {}

        @RateLimitByGroup("db")
        @GetMapping("/db2")
        void db2() {}

        @RateLimitByHeader(header = "X-Client-Id", rateLimits = {
            @HeaderValue(value = "C1", ratePerSecond = 0.2D), @HeaderValue(value = "C2", nameLimit = "slow") })
        @GetMapping("/client")
        void client() {}
    }
}
