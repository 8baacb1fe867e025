/*
 * Checks each annotated handler call against Guava rate limiters before the handler runs, and
 * registers itself as a Spring MVC interceptor to do so. Limiters are created lazily and kept for
 * the life of the bean in one map shared by all requests, keyed by kind and name, so handlers or
 * header values that map to the same key draw from one limiter. A refused call gets status 429 and
 * its handler is not invoked.
 */
package com.github.obvira.core;

import com.github.obvira.annotation.*;
import com.google.common.util.concurrent.RateLimiter;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.DoubleSupplier;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Enforces the rate limit annotations on every handler; a request that a limiter refuses gets 429.
 */
@Configuration
public class RateLimitInterceptor implements HandlerInterceptor, WebMvcConfigurer {

  /**
   * A key is the kind, Constant.COLON, then the name, so the group db on two endpoints shares one
   * limiter; entries are never removed.
   */
  private final Map<String, RateLimiter> limiters = new ConcurrentHashMap<>();

  private final Environment environment;

  public RateLimitInterceptor(Environment environment) {
    this.environment = environment;
  }

  @Override
  public void addInterceptors(InterceptorRegistry registry) {
    registry.addInterceptor(this);
  }

  @Override
  public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
    // Handlers that are not controller methods, such as static resources, pass unchecked.
    if (!(handler instanceof HandlerMethod method)) {
      return true;
    }
    RateLimit rateLimit = method.getMethodAnnotation(RateLimit.class);
    RateLimitByGroup group = method.getMethodAnnotation(RateLimitByGroup.class);
    RateLimitByHeader byHeader = method.getMethodAnnotation(RateLimitByHeader.class);
    // The && short-circuits, so once a check refuses, the later checks are skipped and spend no
    // permit; a per-method limit uses the handler method's string form as its name.
    boolean allowed = (rateLimit == null || acquire(RateLimitAttribute.RPS, method.toString(), rateLimit::ratePerSecond))
        && (group == null || acquire(RateLimitAttribute.GROUP, group.value()))
        && (byHeader == null || acquire(byHeader, request.getHeader(byHeader.header())));
    if (!allowed) {
      response.setStatus(HttpStatus.TOO_MANY_REQUESTS.value());
    }
    return allowed;
  }

  /**
   * Uses the first listed value equal to the header; a missing header (null) or an unlisted value
   * matches nothing and passes with no limit. A value with an empty nameLimit gets its own limiter
   * at its ratePerSecond, keyed by header and value; otherwise it shares the named limiter.
   */
  private boolean acquire(RateLimitByHeader byHeader, String value) {
    for (HeaderValue headerValue : byHeader.rateLimits()) {
      if (headerValue.value().equals(value)) {
        return headerValue.nameLimit().isEmpty()
            ? acquire(RateLimitAttribute.HEADER, byHeader.header() + Constant.COLON + value, headerValue::ratePerSecond)
            : acquire(RateLimitAttribute.NAMED, headerValue.nameLimit());
      }
    }
    return true;
  }

  /**
   * The rate is read only when the key's limiter is first created, so a later rate change for that
   * key has no effect; tryAcquire never waits. At rate 0.2 one permit comes every 5 seconds, so a
   * first call passes and an immediate second call is refused.
   */
  private boolean acquire(RateLimitAttribute kind, String name, DoubleSupplier rate) {
    return limiters.computeIfAbsent(kind + Constant.COLON + name, key -> RateLimiter.create(rate.getAsDouble()))
        .tryAcquire();
  }

  private boolean acquire(RateLimitAttribute kind, String name) {
    // Named and group rates come from the property rate-limit.<name>; if the property is missing,
    // getRequiredProperty throws when the limiter is first needed.
    return acquire(kind, name, () -> environment.getRequiredProperty("rate-limit." + name, Double.class));
  }
}
