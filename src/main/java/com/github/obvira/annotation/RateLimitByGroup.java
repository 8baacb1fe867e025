package com.github.obvira.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to rate limit over a group. Group should be unique in a project. Recommended to use same value it as hystrix
 * command key and group key. This can be used when multiple API(s) are served by same downstream and rate limiting needs
 * to be enforced over all API(s).
 * <br/>
 *
 * Ex,
 * <pre><code>@RateLimitByGroup(value = "Spring-DB")
 * @GetMapping({ URI })
 * @HystrixCommand(commandKey = "employee-command", groupKey = "Spring-DB")
 * public ResponseEntity<Employees> getEmployees() { }</code></pre>
 *
 * Here, <code>@RateLimitByGroup</code> uses `Spring-DB`. And `@HystrixCommand` uses `employee-command` as commandKey and
 * `Spring-DB` as groupKey. Rate limit enforced over group key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface RateLimitByGroup {

  /**
   * @return Group name
   */
  String value();
}
